package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPCRefund allows merchants to automatically perform the opposite of a successful Payment transactions, in order to reimburse part or the entire effective payment amount.
 */
class IPCRefund extends Method {

    public interface OnCommandCompleteListener
    {
        /**
         * refundTrnRef, refundAmount and refundCurrency are the server's response values, not the
         * ones set on this instance.
         */
        void onCommandComplete(String refundTrnRef, String refundAmount, String refundCurrency);
        void onError(int responseCode);
    }

    private static final String TAG_ORDER_ID = "OrderID";
    /**
     * The same tag carries the original transaction's reference in the request and the refund's
     * reference in the response.
     */
    private static final String TAG_TRAN_REF = "IPC_Trnref";
    private static final String TAG_AMOUNT = "Amount";
    private static final String TAG_CURRENCY = "Currency";

	private OnCommandCompleteListener mListener;

    /** Unique transaction reference that can be used for a Reversal or Payment Refund.
     * Will be provided in the response of the original transaction
     */
    private String mTransactionRef = "";

    /** Amount to refund.
     */
    private String mAmount = "";

    /** Currency code (ISO 4217)
     */
    private String mCurrency = "";

    /** Order identifier from the merchant.
     */
    private String mOrderId = "";

    public IPCRefund(){}

    /**
     * Sets the refund amount
     * @param amount Refund amount
     */
    public void setAmount(String amount){ mAmount = amount; }

    /**
     * Sets the refund currency
     * @param currency Refund currency code (ISO 4217)
     */
    public void setCurrency(String currency){ mCurrency = currency; }

    public void setOnCommandCompleteListener(OnCommandCompleteListener listener){
        mListener = listener;
    }

    /**
     * Sets the transaction order ID
     * @param orderId Unique Transaction Order ID
     */
    public void setOrderId(String orderId){ mOrderId = orderId; }

    public void setTransactionRef(String transactionRef){ mTransactionRef = transactionRef; }

    /**
     * Validate if mandatory parameters are set
     * @return true if transaction reference, amount and currency are set, false otherwise
     */
    private boolean validate(){
        // Transaction reference, amount and currency are required. OrderID is optional and not
        // checked.
        return ( !(mTransactionRef == null || mTransactionRef.equalsIgnoreCase(""))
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
            jsonObject.getString(IPCProtocol.TAG_STATUS_MSG);

            if (status != 0){
                onError(status);
                return;
            }

            String transactionRef = jsonObject.getString(TAG_TRAN_REF);
            String amount = jsonObject.getString(TAG_AMOUNT);
            // All three echo fields are required on success; any missing one turns the result into
            // -2.
            String currency = jsonObject.getString(TAG_CURRENCY);

            // Notify that the command is completed
            if (mListener != null) mListener.onCommandComplete(transactionRef, amount, currency);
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

        mPostParams.add(new Pair<>(IPCProtocol.TAG_METHOD, IPCProtocol.METHOD_REFUND));
        mPostParams.add(new Pair<>(TAG_TRAN_REF, mTransactionRef));
        // The amount is sent exactly as set, without Utils.formatAmount, so the caller supplies
        // the final format.
        mPostParams.add(new Pair<>(TAG_AMOUNT, mAmount));
        mPostParams.add(new Pair<>(TAG_CURRENCY, mCurrency));

        // Only null is skipped. The default empty string is still sent as an empty OrderID.
        if (mOrderId != null)
            mPostParams.add(new Pair<>(TAG_ORDER_ID, mOrderId));

        IPCHttpCommunication.getInstance().sendPostRequest(this);
    }
}
