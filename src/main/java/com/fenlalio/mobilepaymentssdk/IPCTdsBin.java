package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the IPCIATdsBin request for a card PAN and currency. The listener receives the MID, BIN,
 * billing descriptor, wallet ID, card type and 3DS flag, or an error code.
 */
class IPCTdsBin extends Method {	
	private static final String TAG_CURRENCY = "Currency";
	/**
	 * The key here is "Pan", while the store and update requests use "PAN".
	 */
	private static final String TAG_PAN = "Pan";
	private static final String TAG_MID = "MID";
	private static final String TAG_BIN = "BIN";
	private static final String TAG_BILLING_DESCRIPTOR = "BillingDescriptor";
	private static final String TAG_WALLET_ID = "WalletID";
	private static final String TAG_CARD_TYPE = "CardType";
	private static final String TAG_3DS_ENABLED_FOR_MID = "Enabled3DS";		
	
	/**
	 * These fields start as null, and only the currency is checked before sending.
	 */
	private String	 mCurrency;
	private String mCardPan;	
	
	private OnCommandCompleteListener mListener;
	
	public IPCTdsBin() {
		super();
	}

	/**
	 * Checks the currency for null and empty string.
	 * @return true if the currency is valid, false otherwise.
	 */
	private boolean validate() {
		if (mCurrency == null || mCurrency.equalsIgnoreCase("")) return false;
		
		return true;
	}
	
	@Override
	public void onError(int errorCode) {
		if (mListener != null) mListener.onError(errorCode);
	}

	@Override
	public void processResponse(JSONObject jObj) {
		try {
			int status = jObj.getInt("Status");
			jObj.getString("StatusMsg");
			
			if (status != 0) {
				onError(status);
				return;
			}
			
			// All six fields are required; if any one is missing, the whole response ends in error
			// -2.
			String mid = jObj.getString(TAG_MID);
			String bin = jObj.getString(TAG_BIN);
			String billingDescriptor = jObj.getString(TAG_BILLING_DESCRIPTOR);
			String walletId = jObj.getString(TAG_WALLET_ID);
			String cardType = jObj.getString(TAG_CARD_TYPE);
			// Enabled3DS is read as an integer. Only 1 means true, and any other number means
			// false.
			boolean enabled3DS = jObj.getInt(TAG_3DS_ENABLED_FOR_MID) == 1;			
			
			if (mListener != null) mListener.onCommandComplete(mid, bin, billingDescriptor, walletId, cardType, enabled3DS);
		} catch (JSONException e) {
			e.printStackTrace();
			onError(-2);
		}		
	}	
	
	/**
	 * Sends the TdsBin request.
	 * The currency is checked for null or empty string first.
	 */
	public void sendRequest() {		
		if (!validate()) {
			// -3 means the currency is null or empty, and nothing is sent.
			onError(-3);
			return;
		}
		
		mPostParams = new ArrayList<Pair<String,String>>();
		
		addBasicParams();
		
		mPostParams.add(new Pair<String, String>("IPCMethod", "IPCIATdsBin"));		
		mPostParams.add(new Pair<String, String>(TAG_CURRENCY, mCurrency));
		// The PAN is encrypted here, so setCardPan takes the plain value.
		mPostParams.add(new Pair<String, String>(TAG_PAN, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mCardPan)));
		
		IPCHttpCommunication.getInstance().sendPostRequest(this);
	}

	/**
	 * Sets the card PAN.
	 * @param PAN - Cannot be encrypted before set.
	 */
	public void setCardPan(String PAN) {
		mCardPan = PAN;
	}

	/**
	 * Sets the listener for the response.
	 * @param onCommandCompleteListener
	 * @see OnCommandCompleteListener
	 */
	public void setOnCommandCompleteListener(OnCommandCompleteListener onCommandCompleteListener) {
		mListener = onCommandCompleteListener;
	}

	/**
	 * Sets the currency. Mandatory.
	 * @param currency
	 */
	public void setmCurrency(String currency) {
		mCurrency = currency;
	}	
	
	/**
	 * Listener for the response of the request.
	 * onError is called in the case of an error.
	 */
	public interface OnCommandCompleteListener {
		/**
		 * Returns the response data.
		 * @param mid - the merchant ID
		 * @param bin - the BIN number of the card
		 * @param billingDescriptor - the billing descriptor
		 * @param walletId - the wallet ID
		 * @param cardType - the card type
		 * @param enabled3DS - whether 3DS is enabled for the merchant
		 */
		public void onCommandComplete(String mid,String bin,String billingDescriptor,String walletId, String cardType, boolean enabled3DS);

		/**
		 * Called with the error code when the request fails.
		 * @param errorCode
		 */
		public void onError(int errorCode);
	}
}
