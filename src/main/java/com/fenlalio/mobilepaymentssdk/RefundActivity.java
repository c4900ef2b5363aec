/*
 * Screen with no input that refunds a previous transaction as soon as it opens, using the
 * transaction reference, order id and amount from the launching intent. It reports the outcome
 * through a RESULT_OK result whose status extra holds 0 or an error code, and on success it adds
 * the refunded amount, currency and reference.
 */
package com.fenlalio.mobilepaymentssdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RefundActivity extends AppCompatActivity implements View.OnClickListener {

    private String mTransactionReference, mOrderId;
    private float mAmount;

    private void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        });
    }

    private void init() {
        mTransactionReference = getIntent().getStringExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE);
        mOrderId = getIntent().getStringExtra(MyPos.INTENT_EXTRA_ORDER_ID);
        // Defaults to 0, which onCreate treats the same as a missing amount.
        mAmount = getIntent().getFloatExtra(MyPos.INTENT_EXTRA_AMOUNT, 0f);

        findViewById(R.id.back_button).setOnClickListener(this);

        ((TextView) findViewById(R.id.toolbar_title_text_view)).setText(getString(R.string.refund));
    }

    /**
     * Shows progress and sends the refund. Either callback hides progress and finishes the screen.
     */
    private void refund() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        IPCRefund refund = new IPCRefund();
        refund.setTransactionRef(mTransactionReference);
        refund.setCurrency(MyPos.getInstance().getCurrency());
        // The float amount is converted to a string through Utils.formatAmount before sending.
        refund.setAmount(Utils.formatAmount(mAmount));
        refund.setOrderId(mOrderId);

        refund.setOnCommandCompleteListener(new IPCRefund.OnCommandCompleteListener() {

            @Override
            public void onCommandComplete(String ref, String amount, String currency) {
                hideProgress();

                Intent intent = new Intent();
                // The amount comes back as a string and is parsed with Float.valueOf before it is
                // returned.
                intent.putExtra(MyPos.INTENT_EXTRA_AMOUNT, Float.valueOf(amount));
                intent.putExtra(MyPos.INTENT_EXTRA_CURRENCY, currency);
                intent.putExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE, ref);
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, 0);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int statusCode) {
                hideProgress();

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, statusCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        refund.sendRequest();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank);

        init();

        // A missing reference, a zero amount, or an uninitialised MyPos instance ends the screen
        // with status -6 and sends no request.
        if ((mTransactionReference == null) || (mAmount == 0f) || (!MyPos.getInstance().isInitialized())) {
            Intent intent = new Intent();
            intent.putExtra(MyPos.INTENT_EXTRA_STATUS, -6);
            setResult(RESULT_OK, intent);
            finish();

            return;
        }

        refund();
    }
}
