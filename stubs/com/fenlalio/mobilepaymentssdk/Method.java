// Stand-in for the myPOS-like SDK's base of IPC commands (com.fenlalio.mobilepaymentssdk.Method):
// the parameters a command posts, the fields every request carries, and the two answers.
package com.fenlalio.mobilepaymentssdk;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

abstract class Method {
    protected ArrayList<Pair<String, String>> mPostParams;

    protected void addBasicParams() {
        MyPos myPos = MyPos.getInstance();
        mPostParams.add(new Pair<>(IPCProtocol.TAG_IPC_VERSION, IPCProtocol.IPC_VERSION));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_SID, myPos.getSid()));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_WALLET_NUMBER, myPos.getWalletNumber()));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_KEY_INDEX, myPos.getKeyIndex()));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_LANGUAGE, myPos.getLanguage()));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_OUTPUT_FORMAT, "json"));
        mPostParams.add(new Pair<>(IPCProtocol.TAG_SDK_VERSION, IPCProtocol.SDK_VERSION));
    }

    abstract void onError(int errorCode);

    abstract void processResponse(JSONObject response);
}
