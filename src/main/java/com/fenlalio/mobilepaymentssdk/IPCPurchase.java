package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPCPurchase allows the merchant to perform a one-step payment transaction with a card.
 */
class IPCPurchase extends Method {

    /**
     * transactionRef is the IPC_Trnref from the response. The refund and reversal commands take
     * this value as their transaction reference.
     */
    public interface OnCommandCompleteListener
    {
        void onCommandCompleted(String transactionRef);
        void onError(int responseCode);
    }

    private static final String TAG_ORDER_ID = "OrderID";
    private static final String TAG_AMOUNT = "Amount";
    private static final String TAG_CURRENCY = "Currency";
    private static final String TAG_CARD_TYPE = "CardType";
    private static final String TAG_PAN = "PAN";
    private static final String TAG_CARDHOLDER_NAME = "CardholderName";
    private static final String TAG_EXP_DATE = "ExpDate";
    private static final String TAG_CVC = "CVC";
    private static final String TAG_CARD_ITEMS = "CartItems";
    private static final String TAG_ECI = "ECI";
    private static final String TAG_AVV = "AVV";
    private static final String TAG_TRAN_REF = "IPC_Trnref";
    private static final String TAG_XID = "XID";
    private static final String TAG_CARD_TOKEN = "CardToken";
    private static final String TAG_ACCOUNT_SETTLEMENT = "AccountSettlement";

	private OnCommandCompleteListener mListener;

    /** Order identifier from the merchant.
     */
    private String mOrderId = "";

    /** Currency code (ISO 4217)
    */
    private String mCurrency = "";

    /** Card type. Valid values:
     * 1 - Mastercard
     * 2 - Maestro
     * 3 - Visa
     * 4 - Visa Electron
     * 5 - VPAY
     * 6 - JCB
     */
    private String mCardType = "";

    /** Card number.
     */
    private String mPan = "";

    /** Card holder name.
     */
    private String mCardHolderName = "";

    /** Card expiry date.
     */
    private String mExpDate = "";

    /** Card verification code. 3 or 4 digit security code printed on the back of the card.
     */
    private String mCVC = "";

    /** Electronic Commerce Indicator. Depends on card's scheme operator.
     * Two digit numeric value.
     */
    private String mECI = "";

    /** Authentication Verification Value.
     */
    private String mAVV = "";

    /** Transaction Identifier, returned from 3D-Secure.
     */
    private String mXID = "";

    /** CardToken
     */
    private String mCardToken = "";

    /** Cart Items
     */
    private ArrayList<CartItem> mCartItems = new ArrayList<CartItem>();

    /**
     * This determines the account for the amount settlement
     */
    private String mAccountSettlement = "";

    public IPCPurchase(){}

    public void setAVV(String vAVV)
    {
    	mAVV = vAVV;
    }
    
    public void setAccountSettlement(String accountSettlement)
    {
        mAccountSettlement = accountSettlement;
    }

    public void setCVC(String CVC)
    {
        mCVC = CVC;
    }

    public void setCardHolderName(String cardHolderName)
    {
    	mCardHolderName = cardHolderName;
    }

    public void setCardToken(String CardToken)
    {
    	mCardToken = CardToken;
    }

    public void setCardType(String cardType)
    {
        mCardType = cardType;
    }

    public String getCardType()
    {
        return mCardType;
    }

    /**
     * Add CartItem
     * @param item CartItem representing a product, service, donation, etc.
     */
    public void addCartItem (CartItem item)
    {
    	mCartItems.add(item);
    }

    /**
     * Add CartItems list
     * @param items ArrayList of CartItem representing a product, service, donation, etc.
     */
    public void addCartItems (ArrayList<CartItem> items)
    {
    	// Items only accumulate; nothing in this class clears the list. Reusing an instance
    	// resends earlier items and adds them to the total.
    	mCartItems.addAll(items);
    }

    /**
     * Sets the currency of the transaction
     * @param currency Transaction currency code (ISO 4217)
     */
    public void setCurrency(String currency){ mCurrency = currency; }

    /**
     * Sets the electronic commerce indicator
     * @param eCI Electronic Commerce Indicator. Depends on card's scheme operator
     */
    public void setECI(String eCI)
    {
    	mECI = eCI;
    }

    /**
     * Sets the card expiration date
     * @param expDate card expiration date
     */
    public void setExpDate(String expDate)
    {
        mExpDate = expDate;
    }

    public void setOnCommandCompleteListener(OnCommandCompleteListener listener){
        mListener = listener;
    }

    /**
     * Sets the transaction order ID
     * @param orderId Unique Transaction Order ID
     */
    public void setOrderId(String orderId){
        mOrderId = orderId;
    }

    /**
     * Sets the card PAN
     */
    public void setPan(String PAN)
    {
    	mPan = PAN;
    }

    /**
     * This is the Transaction Identifier, returned from 3D-Secure
     */
    public void setXID(String xid)
    {
    	mXID = xid;
    }
    /**
     * Validate if mandatory parameters are set
     * @return true if currency, OrderId and either the card token or the card details are set, false otherwise
     */
    private boolean validate(){
        // Currency and OrderID are always required. Then either a non-empty card token, or all of
        // card type, holder name, expiry, CVC and ECI. PAN, AVV and XID are not checked here.
        boolean isValid = false;

        if (mCurrency != null && !mCurrency.equalsIgnoreCase("")){
        	// orderid is always mandatory
        	if (mOrderId != null && !mOrderId.equalsIgnoreCase("")){
        		// A token alone satisfies validation. Card fields that are also set are still sent
        		// alongside it.
        		if (mCardToken != null && !mCardToken.equalsIgnoreCase("")){
        			// Card token is not null.
        			// no need for additional check
        			isValid = true;
        		}
        		else{
        			// if Card token is not used, then the card type, cardholder name, exp date, cvc and eci are mandatory
        			if (mCardType != null && !mCardType.equalsIgnoreCase("")){
        				if (mCardHolderName != null && !mCardHolderName.equalsIgnoreCase("")){
        					if (mExpDate != null && !mExpDate.equalsIgnoreCase("")){
        						if (mCVC != null && !mCVC.equalsIgnoreCase("")){
                                    if (mECI != null && !mECI.equalsIgnoreCase("")){
                                        isValid = true;
                                    }
        						}
        					}
        				}
        			}
        		}
        	}
        }

        //TODO: Handle case where there are no Cartitems - think about what should be the default MOTO cart item.

        return isValid;
    }

    @Override
    public void onError(int resultCode) {
        if (mListener != null) mListener.onError(resultCode);
    }

    @Override
    public void processResponse(JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt(IPCProtocol.TAG_STATUS);
            jsonObject.getString(IPCProtocol.TAG_STATUS_MSG);

            if (status != 0){
                onError(status);
                return;
            }

            // A successful response must include IPC_Trnref; without it the listener gets -2
            // instead of a completion.
            String transactionRef = jsonObject.getString(TAG_TRAN_REF);

            // Notify that the command is completed
            if (mListener != null) mListener.onCommandCompleted(transactionRef);
        }
        catch (JSONException e){
            e.printStackTrace();
            onError(-2);
        }

    }

    public void sendRequest() {

        // Validate mandatory params
        if (!validate()){
            onError(-3);
            return;
        }

        mPostParams = new ArrayList<>();
        addBasicParams();

        mPostParams.add(new Pair<>(IPCProtocol.TAG_METHOD, IPCProtocol.METHOD_PURCHASE));

        mPostParams.add(new Pair<>(TAG_ORDER_ID, mOrderId));

        // Optional fields are sent only when non-empty. They are expected to be non-null, because
        // equalsIgnoreCase is called on them directly without the null guard used in validate.
        if (!mCardType.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_CARD_TYPE, mCardType));
	    }
        if (!mPan.equalsIgnoreCase("")){
	        // PAN, expiry date and CVC are encrypted and Base64-encoded through CryptoHandler.
	        // Every other field goes in plain.
	        mPostParams.add(new Pair<>(TAG_PAN, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mPan)));
	    }
    
	    if (!mCardHolderName.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_CARDHOLDER_NAME, mCardHolderName));
	    }
    
	    if (!mExpDate.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_EXP_DATE, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mExpDate)));
	    }
    
	    if (!mCVC.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_CVC, CryptoHandler.getInstance().encryptPKCS1PaddingEncodeBase64(mCVC)));
	    }
    
	    if (!mECI.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_ECI, mECI));
	    }
    
	    if (!mAVV.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_AVV, mAVV));
	    }
    
	    if (!mXID.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_XID, mXID));
	    }
    
	    if (!mCardToken.equalsIgnoreCase("")){
	        mPostParams.add(new Pair<>(TAG_CARD_TOKEN, mCardToken));
	    }

        // Account settlement is null-checked here, unlike the fields above.
        if (mAccountSettlement!=null && !mAccountSettlement.equalsIgnoreCase("")) {
            mPostParams.add(new Pair<>(TAG_ACCOUNT_SETTLEMENT, mAccountSettlement));
        }
        // adding cart items prams and calculating total amount summary
        mPostParams.add(new Pair<>(TAG_CARD_ITEMS, String.valueOf(mCartItems.size())));
        // The Amount sent is the sum of the cart items; this class has no amount setter. For
        // example, items of 10.50 and 4.25 give 14.75 before formatAmount. An empty cart sends
        // CartItems "0" and a zero amount.
        float amount=0;
        for(int i=0; i<mCartItems.size(); i++)
        {
            amount += mCartItems.get(i).getAmount();
	    // Each item's currency is overwritten with the purchase currency before serialising, so
	    // all items go out in one currency.
	    mCartItems.get(i).setCurrency(mCurrency);
            // The position i is passed to the item's serialiser, and the item count is sent first
            // under CartItems.
            mPostParams.addAll(mCartItems.get(i).getCartItemToHTTPPostFormat(i));

        }
        // Amount and Currency are added after all item parameters, once the sum is complete.
        mPostParams.add(new Pair<>(TAG_AMOUNT, Utils.formatAmount(amount)));
        mPostParams.add(new Pair<>(TAG_CURRENCY, mCurrency));
       
        IPCHttpCommunication.getInstance().sendPostRequest(this);
    }
}
