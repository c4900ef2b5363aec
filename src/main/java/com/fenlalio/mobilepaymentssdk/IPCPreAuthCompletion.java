package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPCPreAuthCompletion allows the confirmation of the pre-authorized transaction -
 * card authorization was made and the amount can now be debited.
 */
public class IPCPreAuthCompletion extends Method {

    public interface OnCommandCompleteListener
    {
        void onCommandCompleted(String amount);
        void onError(int responseCode);
    }

    private static final String TAG_ORDER_ID = "OrderID";
    private static final String TAG_AMOUNT = "Amount";
    private static final String TAG_CURRENCY = "Currency";

    private OnCommandCompleteListener mListener;

    /** Order identifier from the merchant.
     * This is the OrderID of the pre-authorized transaction.
     */
    private String mOrderId = "";

    /** Currency code (ISO 4217)
     */
    private String mCurrency = "";

    /** Amount for the transaction debit.
     */
    private String mAmount = "";

    /**
     * Sets the currency of the transaction
     * @param currency Transaction currency code (ISO 4217)
     */
    public void setCurrency(String currency){ mCurrency = currency; }

    /**
     * Kept as a string and only formatted at send time through Utils.formatAmount.
     */
    public void setAmount(String amount){ mAmount = amount; }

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
     * Validate if mandatory parameters are set
     * @return true if orderId, amount and currency are set, false otherwise
     */
    private boolean validate(){
        // All three fields must be non-null and non-empty. equalsIgnoreCase("") only rejects the
        // empty string, so a blank string of spaces passes.
        return ( !(mOrderId == null || mOrderId.equalsIgnoreCase(""))
                    && !(mAmount == null || mAmount.equalsIgnoreCase(""))
                    && !(mCurrency == null || mCurrency.equalsIgnoreCase("")) );
    }

    @Override
    public void onError(int resultCode) {
        if (mListener != null) mListener.onError(resultCode);
    }

    @Override
    public void processResponse(JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt(IPCProtocol.TAG_STATUS);
            // The value is discarded, but the read makes StatusMsg mandatory. A response without
            // it is reported as -2 even when Status is nonzero.
            jsonObject.getString(IPCProtocol.TAG_STATUS_MSG);

            if (status != 0){
                onError(status);
                return;
            }

            // The amount passed to the listener is the server's string, not the locally set
            // mAmount.
            String amount = jsonObject.getString(TAG_AMOUNT);

            // Notify that the command is completed
            if (mListener != null) mListener.onCommandCompleted(amount);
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

        mPostParams.add(new Pair<>(IPCProtocol.TAG_METHOD, IPCProtocol.METHOD_PRE_AUTHORIZATION_COMPLETION));
        mPostParams.add(new Pair<>(TAG_ORDER_ID, mOrderId));
        // Only the amount is normalised; OrderID and Currency are sent exactly as set.
        mPostParams.add(new Pair<>(TAG_AMOUNT, Utils.formatAmount(mAmount)));
        mPostParams.add(new Pair<>(TAG_CURRENCY, mCurrency));


        IPCHttpCommunication.getInstance().sendPostRequest(this);
    }
}
