package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the IPCIAStoreCard request. The listener receives either the card token and
 * transaction reference or an error code.
 */
class IPCStoreCard extends Method {
	private static final String TAG_CARD_TYPE = "CardType";
	private static final String TAG_PAN = "PAN";
	private static final String TAG_CARDHOLDER_NAME = "CardholderName";
	private static final String TAG_CUSTOM_NAME = "CustomName";
	private static final String TAG_EXP_DATE = "ExpDate";
	private static final String TAG_CVC = "CVC";
	private static final String TAG_ECI = "ECI";
	private static final String TAG_AVV = "AVV";
	private static final String TAG_XID = "XID";
	private static final String TAG_CARD_VERIFICATION = "CardVerification";
	private static final String TAG_AMOUNT = "Amount";
	private static final String TAG_CURRENCY = "Currency";
	private static final String TAG_CARD_TOKEN = "CardToken";
	private static final String TAG_TRN_REF = "IPC_Trnref";
	private static final String TAG_AUTO_REVERSE = "auto_reverse";
	
	/**
	 * Fields start as empty strings, so an optional field that is never set is left out of the
	 * request.
	 */
	private String mCardType = "";
	private String mPan = "";
	private String mCardHolderName = "";
	private String mCustomName = "";
	private String mExpDate = "";
	private String mCVC = "";
	private String mECI = "";
	private String mAVV = "";
	private String mXID = "";
	private String mCardVerification = "";
	private String mAmount = "";
	private String mCurrency = "";
	private String mTrnRef = "";
	private boolean mIsAutoReverse = false;
	
	private OnCommandCompleteListener mListener;
	
	public IPCStoreCard() {
		super();
	}

	/**
	 * Checks all mandatory parameters for null and empty string.
	 * @return true if all mandatory parameters are valid, false otherwise.
	 */
	private boolean validate() {
		// Amount, AVV and XID are optional and are not checked here. A value made only of
		// whitespace passes.
		if (mCardType == null || mCardType.equalsIgnoreCase("")) return false;
		if (mPan == null || mPan.equalsIgnoreCase("")) return false;
		if (mCardHolderName == null || mCardHolderName.equalsIgnoreCase("")) return false;
		if (mCustomName == null || mCustomName.equalsIgnoreCase("")) return false;
		if (mExpDate == null || mExpDate.equalsIgnoreCase("")) return false;
		if (mCVC == null || mCVC.equalsIgnoreCase("")) return false;
		if (mECI == null || mECI.equalsIgnoreCase("")) return false;
		if (mCurrency == null || mCurrency.equalsIgnoreCase("")) return false;
		
		return true;
	}
	
	@Override
	public void onError(int errorCode) {
		// Without a listener, errors are dropped.
		if (mListener != null) mListener.onError(errorCode);
	}

	@Override
	public void processResponse(JSONObject jObj) {
		try {
			int status = jObj.getInt("Status");
			// The value is not used, but getString throws when StatusMsg is missing. Such a
			// response ends in error -2 even when Status is 0.
			jObj.getString("StatusMsg");
			
			// A non-zero Status is passed to the listener as the error code.
			if (status != 0) {
				onError(status);
				return;
			}
			
			String cardToken = jObj.getString(TAG_CARD_TOKEN);
			String trnRef = jObj.getString(TAG_TRN_REF);
			
			if (mListener != null) mListener.onCommandComplete(cardToken, trnRef);
		} catch (JSONException e) {
			e.printStackTrace();
			// -2 means the response lacked a field or had a field of the wrong type.
			onError(-2);
		}		
	}	
	
	/**
	 * Sends the StoreCard request.
	 * CardVerification is sent as "2" when an amount other than "0.00" is set, otherwise as "1".
	 */
	public void sendRequest() {
		if (!validate()) {
			// -3 means a mandatory field was null or empty, and nothing is sent.
			onError(-3);
			return;
		}
		
		// Only the exact string "0.00" counts as zero. "0.00" gives "1" and "10.00" gives "2", but
		// "0" and "0.0" also give "2".
		if (mAmount == null || mAmount.equalsIgnoreCase("") || mAmount.equalsIgnoreCase("0.00")) mCardVerification = "1";
		else mCardVerification = "2";		
		
		// A new list on every call keeps parameters from an earlier send out of this one.
		mPostParams = new ArrayList<Pair<String,String>>();
		
		addBasicParams();
		
		mPostParams.add(new Pair<String, String>("IPCMethod", "IPCIAStoreCard"));
		mPostParams.add(new Pair<String, String>(TAG_CARD_TYPE, mCardType));
		// PAN, ExpDate and CVC are encrypted here, so their setters take plain values.
		mPostParams.add(new Pair<String, String>(TAG_PAN, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mPan)));
		mPostParams.add(new Pair<String, String>(TAG_CARDHOLDER_NAME, mCardHolderName));
		mPostParams.add(new Pair<String, String>(TAG_EXP_DATE, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mExpDate)));
		mPostParams.add(new Pair<String, String>(TAG_CVC, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mCVC)));
		mPostParams.add(new Pair<String, String>(TAG_ECI, mECI));
		mPostParams.add(new Pair<String, String>(TAG_CARD_VERIFICATION, mCardVerification));
		
		if (!mCustomName.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_CUSTOM_NAME, mCustomName));
		// Amount is sent only with verification "2", so an empty or "0.00" amount is never sent.
		if (mAmount != null && !mAmount.equalsIgnoreCase("") && mCardVerification.equalsIgnoreCase("2")) mPostParams.add(new Pair<String, String>(TAG_AMOUNT, mAmount));
		if (!mCurrency.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_CURRENCY, mCurrency));
		if (!mAVV.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_AVV, mAVV));
		if (!mXID.equalsIgnoreCase("")) mPostParams.add(new Pair<String, String>(TAG_XID, mXID));
		
		// auto_reverse is always sent, as "1" or "0".
		mPostParams.add(new Pair<String, String>(TAG_AUTO_REVERSE, mIsAutoReverse ? "1" : "0"));		
		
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
	 * Sets the amount for authorization. Optional.
	 * @param amount
	 */
	public void setAmount(String amount) {
		mAmount = amount;
	}

	/**
	 * Sets the auto reverse flag. Default false.
	 * @param autoReverse 
	 */
	public void setAutoReverse(boolean autoReverse) {
		mIsAutoReverse = autoReverse;
	}

	/**
	 * Sets the CVC code. Mandatory.
	 * @param CVC. Cannot be encrypted before set.
	 */
	public void setCVC(String CVC) {
		mCVC = CVC;
	}

	/**
	 *	Sets the card holder name. Mandatory.
	 * @param cardHolderName
	 */
	public void setCardHolderName(String cardHolderName) {
		mCardHolderName = cardHolderName;
	}

	/**
	 * Sets the card type. Mandatory.
	 * @param cardType
	 */
	public void setCardType(String cardType) {
		mCardType = cardType;
	}

	/**
	 * Sets the currency. Mandatory.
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
	 * Sets the listener for the response.
	 * @param onCardStoredListener
	 */	
	public void setOnCommandCompleteListener(OnCommandCompleteListener onCardStoredListener) {
		mListener = onCardStoredListener;
	}

	/**
	 * Sets the card PAN. Mandatory.
	 * @param pan. Cannot be encrypted before set.
	 */
	public void setPan(String pan) {
		mPan = pan;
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
		 * @param trnRef - the transaction reference
		 */
		public void onCommandComplete(String cardToken,String trnRef);

		/**
		 * Called with the error code when the request fails.
		 * @param errorCode
		 */
		public void onError(int errorCode);
	}
}
