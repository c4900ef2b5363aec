package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPCReversal allows merchants to reverse a payment transaction made with a card.
 */
public class IPCReversal extends Method {

    /**
     * onError receives the server's nonzero Status, -2 for a malformed response, or -3 when no
     * transaction reference is set.
     */
    public interface OnCommandCompleteListener
    {
        void onCommandComplete(String TransacionRef);
        void onError(int responseCode);
    }

    /**
     * Used both for the reference of the transaction to reverse in the request and for the
     * reference returned in the response.
     */
    private static final String TAG_TRAN_REF = "IPC_Trnref";

    private OnCommandCompleteListener mListener;

    /** Unique transaction reference for the requested reversal.
     * Will be provided in the response of the original transaction.
     */
    private String mTransactionRef = "";

    public void setOnCommandCompleteListener(OnCommandCompleteListener listener){
        mListener = listener;
    }

    /**
     * Sets the original transaction reference
     * @param transactionRef The original transaction reference
     */
    public void setTransactionRef(String transactionRef){
        mTransactionRef = transactionRef;
    }

    /**
     * Validate if mandatory parameters are set
     * @return true if transaction reference is set, false otherwise
     */
    private boolean validate(){
        // The transaction reference is the only parameter this command needs; nothing else is
        // checked or sent.
        return ( mTransactionRef != null && !mTransactionRef.equalsIgnoreCase("") );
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

            // A successful response without IPC_Trnref is reported as -2 and onCommandComplete is
            // not called.
            String transactionRef = jsonObject.getString(TAG_TRAN_REF);
            if (mListener != null)
                mListener.onCommandComplete(transactionRef);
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

        mPostParams.add(new Pair<>(IPCProtocol.TAG_METHOD, IPCProtocol.METHOD_REVERSAL));
        mPostParams.add(new Pair<>(TAG_TRAN_REF, mTransactionRef));

        IPCHttpCommunication.getInstance().sendPostRequest(this);
    }
}
