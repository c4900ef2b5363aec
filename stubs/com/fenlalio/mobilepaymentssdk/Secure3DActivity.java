// Stand-in for the myPOS-like SDK's 3-D Secure screen (com.fenlalio.mobilepaymentssdk.Secure3DActivity):
// no card issuer is reachable, so the cardholder is never authenticated: it answers RESULT_CANCELED.
package com.fenlalio.mobilepaymentssdk;

import android.app.Activity;
import android.os.Bundle;

public class Secure3DActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
