package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the IPCIAStoredCardUpdate request for an existing card token. The listener
 * receives either the returned card token or an error code.
 */
class IPCStoredCardUpdate extends Method {
	private static final String TAG_CARD_TOKEN = "CardToken";
	private static final String TAG_CARDHOLDER_NAME = "CardholderName";
	private static final String TAG_PAN = "PAN";
	private static final String TAG_CARD_TYPE = "CardType";
	private static final String TAG_CUSTOM_NAME = "CustomName";
	private static final String TAG_EXP_DATE = "ExpDate";
	private static final String TAG_CVC = "CVC";
	private static final String TAG_ECI = "ECI";
	private static final String TAG_AVV = "AVV";
	private static final String TAG_XID = "XID";
	private static final String TAG_CARD_VERIFICATION = "CardVerification";
	private static final String TAG_AMOUNT = "Amount";
	private static final String TAG_CURRENCY = "Currency";
	private static final String TAG_NOTE = "Note";
	
	/**
	 * Fields start as empty strings, so an optional field that is never set is left out of the
	 * request.
	 */
	private String mCardToken = "";
	private String mCardPan = "";
	private String mCardHolderName = "";
	private String mCustomName = "";
	private String mExpDate = "";
	private String mCardType = "";
	private String mCVC = "";
	private String mECI = "";
	private String mAVV = "";
	private String mXID = "";
	private String mCardVerification = "";
	private String mAmount = "";
	private String mCurrency = "";
	private String mNote = "";
	
	private OnCommandCompleteListener mListener;
	
	public IPCStoredCardUpdate() {
		super();
	}
	
	/**
	 * Checks all mandatory parameters for null and empty string.
	 * If CardVerification is "2", checks also the amount and currency.
	 * @return true if all mandatory parameters are valid, false otherwise.
	 */
	private boolean validate() {
		// The else-if chain stops at the first missing mandatory field. The Amount and Currency
		// check below runs either way and can only turn the result to false.
		boolean res = true;
		if (mCardToken == null || mCardToken.equalsIgnoreCase("")) res = false;
		else if (mCardPan == null || mCardPan.equalsIgnoreCase("")) res = false;
		else if (mCardHolderName == null || mCardHolderName.equalsIgnoreCase("")) res = false;
		else if (mCustomName == null || mCustomName.equalsIgnoreCase("")) res = false;
		else if (mExpDate == null || mExpDate.equalsIgnoreCase("")) res = false;
		else if (mCardType == null || mCardType.equalsIgnoreCase("")) res = false;
		else if (mCVC == null || mCVC.equalsIgnoreCase("")) res = false;
		else if (mECI == null || mECI.equalsIgnoreCase("")) res = false;
		else if (mCardVerification == null || mCardVerification.equalsIgnoreCase("")) res = false;
		
		// Unlike IPCStoreCard, CardVerification comes from the caller and is not derived from the
		// amount. Only "2" requires Amount and Currency; "1" or any other non-empty value passes
		// without them. The constant comes first, so a null value gives false.
		if ("2".equalsIgnoreCase(mCardVerification)) {
			if (mAmount == null || mAmount.equalsIgnoreCase("")) res = false;
			if (mCurrency == null || mCurrency.equalsIgnoreCase("")) res = false;
		}		
		
		return res;
	}
	
	@Override
	public void onError(int errorCode) {
		if (mListener != null) mListener.onError(errorCode);
	}

	@Override
	public void processResponse(JSONObject jObj) {
		try {
			int status = jObj.getInt("Status");
			// StatusMsg must be present even though it is not used. A response without it ends in
			// error -2.
			jObj.getString("StatusMsg");
			
			if (status != 0) {
				// A non-zero Status is passed to the listener as the error code.
				onError(status);
				return;
			}
			
			// Only CardToken is read on success, and this listener gets no transaction reference.
			String cardToken = jObj.getString(TAG_CARD_TOKEN);
			if (mListener != null) mListener.onCommandComplete(cardToken);
		} catch (JSONException e) {
			e.printStackTrace();
			onError(-2);
		}		
	}
	
	/**
	 * Sends the StoredCardUpdate request.
	 * CardVerification must be set. If it is "2", the amount and currency must be set too.
	 */
	public void sendRequest() {
		if (!validate()) {
			// -3 means a mandatory field is missing, and nothing is sent.
			onError(-3);
			return;
		}
		
		// A new list on every call keeps parameters from an earlier send out of this one.
		mPostParams = new ArrayList<Pair<String,String>>();
		
		addBasicParams();	
		
		mPostParams.add(new Pair<String, String>("IPCMethod", "IPCIAStoredCardUpdate"));
		mPostParams.add(new Pair<String, String>(TAG_CARD_TOKEN, mCardToken));
		mPostParams.add(new Pair<String, String>(TAG_CARDHOLDER_NAME, mCardHolderName));
		mPostParams.add(new Pair<String, String>(TAG_CARD_TYPE, mCardType));
		// PAN, ExpDate and CVC are encrypted here, so their setters expect plain values.
		mPostParams.add(new Pair<String, String>(TAG_PAN, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mCardPan)));
		mPostParams.add(new Pair<String, String>(TAG_EXP_DATE, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mExpDate)));
		mPostParams.add(new Pair<String, String>(TAG_CVC, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mCVC)));
		mPostParams.add(new Pair<String, String>(TAG_ECI, mECI));
		mPostParams.add(new Pair<String, String>(TAG_CARD_VERIFICATION, mCardVerification));
		
		if (!mCustomName.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_CUSTOM_NAME, mCustomName));
		// Amount and Currency are sent whenever they are non-empty, whatever the CardVerification
		// value. IPCStoreCard, by contrast, drops Amount for verification "1".
		if (!mAmount.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_AMOUNT, mAmount));
		if (!mCurrency.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_CURRENCY, mCurrency));
		if (!mAVV.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_AVV, mAVV));
		if (!mXID.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_XID, mXID));
		if (!mNote.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_NOTE, mNote));
		
		IPCHttpCommunication.getInstance().sendPostRequest(this);
	}

	/**
	 * Sets the AVV code. Optional.
	 * @param AVV - AVV code
	 */
	public void setAVV(String AVV) {
		mAVV = AVV;
	}

	/**
	 * Sets the amount for authorization. Required when CardVerification is "2".
	 * @param amount
	 */
	public void setAmount(String amount) {
		mAmount = amount;
	}

	/**
	 * Sets the CVC code. Mandatory.
	 * @param CVC. Cannot be encrypted before set.
	 */
	public void setCVC(String CVC) {
		mCVC = CVC;
	}

	/**
	 * Sets the card holder name. Mandatory.
	 * @param cardHolderName
	 */
	public void setCardHolderName(String cardHolderName) {
		mCardHolderName = cardHolderName;
	}

	/**
	 * Sets the card PAN. Mandatory.
	 * @param cardPan. Cannot be encrypted before set.
	 */
	public void setCardPan(String cardPan) {
		mCardPan = cardPan;
	}

	/**
	 * Sets the card token. Mandatory.
	 * @param cardToken
	 */
	public void setCardToken(String cardToken) {
		mCardToken = cardToken;
	}

	/**
	 * Sets the card type. Mandatory.
	 * @param cardType
	 */
	public void setCardType(String cardType) {
		mCardType = cardType;
	}

	/**
	 * Sets the card verification flag. Mandatory.
	 * @param cardVerification "1" or "2"
	 */
	public void setCardVerification(String cardVerification) {
		mCardVerification = cardVerification;
	}

	/**
	 * Sets the currency of the authorization. Required when CardVerification is "2".
	 * @param currency
	 */
	public void setCurrency(String currency) {
		mCurrency = currency;
	}

	/**
	 * Sets the card's custom name. Mandatory.
	 * @param customName
	 */
	public void setCustomName(String customName) {
		mCustomName = customName;
	}

	/**
	 * Sets ECI value. Mandatory.
	 * @param ECI
	 */
	public void setECI(String ECI) {
		mECI = ECI;
	}

	/**
	 * Sets the expiry date of the card. Mandatory.
	 * @param expDate. Cannot be encrypted before set.
	 */
	public void setExpDate(String expDate) {
		mExpDate = expDate;
	}

	/**
	 * Sets Note field. Optional. 
	 * @param note
	 */
	public void setNote(String note) {
		mNote = note;
	}

	/**
	 * Sets the listener for the response.
	 * @param onCardUpdatedListener
	 */
	public void setOnCommandCompleteListener(OnCommandCompleteListener onCardUpdatedListener) {
		mListener = onCardUpdatedListener;
	}

	/**
	 * Sets the XID. Optional.
	 * @param XID
	 */
	public void setXID(String XID) {
		mXID = XID;
	}

	/**
	 * Listener for the response of the request.
	 * onError is called in the case of an error.
	 */
	public interface OnCommandCompleteListener {
		/**
		 * Returns the response data.
		 * @param cardToken - the card token
		 */
		public void onCommandComplete(String cardToken);

		/**
		 * Called with the error code when the request fails.
		 * @param errorCode
		 */
		public void onError(int errorCode);
	}
}
