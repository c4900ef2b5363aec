package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPCPreAuthStatus allows the merchant to get status information for an authorization transaction.
 */
public class IPCPreAuthStatus extends Method {

    public interface OnCommandCompleteListener
    {
        void onCommandCompleted(int status, String expDate);
        void onError(int responseCode);
    }

    private static final String TAG_ORDER_ID = "OrderID";
    private static final String TAG_PREAUTH_STATUS = "PreAuthStatus";
    private static final String TAG_PREAUTH_EXP_DATE = "PreAuthExpDate";

    private OnCommandCompleteListener mListener;

    /** Order identifier from the merchant.
     * This is the OrderID of the pre-auth.
     */
    private String mOrderId = "";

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
     * @return true if OrderId is set, false otherwise
     */
    private boolean validate(){
        return ( mOrderId != null && !mOrderId.equalsIgnoreCase("") );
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

            // Notify that the command is completed
            int preAuthStatus = jsonObject.getInt(TAG_PREAUTH_STATUS);
            String preAuthExpDate = jsonObject.getString(TAG_PREAUTH_EXP_DATE);
            if (mListener != null) mListener.onCommandCompleted(preAuthStatus, preAuthExpDate);
        }
        catch (JSONException e){
            e.printStackTrace();
            onError(-2);
        }

    }

    public void sendRequest() {
        if (!MyPos.getInstance().isInitialized()){
            onError(-6);
            return;
        }

        // Validate mandatory params
        if (!validate()){
            onError(-3);
            return;
        }

        mPostParams = new ArrayList<>();

        addBasicParams();

        mPostParams.add(new Pair<>(IPCProtocol.TAG_METHOD, IPCProtocol.METHOD_PRE_AUTHORIZATION_STATUS));
        mPostParams.add(new Pair<>(TAG_ORDER_ID, mOrderId));

        IPCHttpCommunication.getInstance().sendPostRequest(this);
    }
}
