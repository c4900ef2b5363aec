/*
 * Card-payment screen: it collects card details (or takes a saved card token from the launching
 * intent) and sends a purchase, returning the outcome to the caller as a result intent. On Pay,
 * validCardData gates getBins, whose BIN lookup either calls purchaseWithCard directly or first
 * opens Secure3DActivity, whose result comes back through onActivityResult into purchaseWithCard.
 * The text watchers keep mPAN and mExpDate as digits-only copies of the formatted fields, and the
 * validation and purchase code read those copies rather than the field text. Every outcome
 * finishes with RESULT_OK, and the status extra carries success (0) or an error code.
 */
package com.fenlalio.mobilepaymentssdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the 3D Secure screen's result.
     */
    private static final int REQUEST_CODE_SECURE_3D = 1;

    private EditText mCardPanEdt, mCardExpDateEdt, mCardCvcEdt, mEmbossNameEdt;
    /**
     * mPAN and mExpDate start empty because the text watchers compare new input lengths against
     * them. mExpDate holds up to four MMYY digits.
     */
    private String mExpDate = "", mPAN = "", mOrderId, mCardToken, mAccountSettlement, mCardType;
    private ArrayList<CartItem> mCartItems;

    /**
     * Looks up the card's BIN details for the current PAN and currency, then chooses between a
     * direct purchase and the 3D Secure screen. The progress bar is shown here and hidden only by
     * a later error or completion path.
     */
    private void getBins() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        IPCTdsBin request = new IPCTdsBin();
        request.setmCurrency(MyPos.getInstance().getCurrency());
        request.setCardPan(mPAN);

        request.setOnCommandCompleteListener(new IPCTdsBin.OnCommandCompleteListener() {
            @Override
            public void onCommandComplete(String mid, String bin, String billingDescriptor, String walletId, String cardType, boolean is3DS) {

                // Stored so purchaseWithCard can send it and so the ECI choice below can use it.
                mCardType = cardType;

                // Sandbox mode skips 3D Secure even when the lookup reports it. A direct purchase
                // sends empty AVV and XID and an ECI of "07", or "00" when the card type is "1" or
                // "2".
                if ((!is3DS) || (IPCProtocol.isSandbox)) {
                    String eci = "07";
                    if ((mCardType.equalsIgnoreCase("2")) || (mCardType.equals("1"))) {
                        eci = "00";
                    }
                    purchaseWithCard("", eci, "");
                } else {
                    // Total passed to the 3D Secure screen, summed from the cart items. For
                    // example, items of 2.50 and 7.00 give 9.50.
                    float txAmount = 0;
                    for (int i = 0; i < mCartItems.size(); i++) {
                        txAmount += mCartItems.get(i).getAmount();
                    }

                    Intent secure3DIntent = new Intent(PurchaseActivity.this, Secure3DActivity.class);
                    secure3DIntent.putExtra("card_pan", mPAN); //Plain and unencrypted card PAN
                    secure3DIntent.putExtra("exp_date", mExpDate);
                    secure3DIntent.putExtra("amount", txAmount);
                    secure3DIntent.putExtra("currency", MyPos.getInstance().getCurrency());
                    secure3DIntent.putExtra("bin", bin);
                    secure3DIntent.putExtra("mid", mid);
                    secure3DIntent.putExtra("billing_descriptor", billingDescriptor);
                    secure3DIntent.putExtra("wallet_id", walletId);
                    startActivityForResult(secure3DIntent, REQUEST_CODE_SECURE_3D);
                }
            }

            @Override
            public void onError(int statusCode) {
                hideProgressBar();
                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, statusCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        request.sendRequest();
    }

    /**
     * Reads the launch extras. mCardToken is optional and selects the token path in onCreate.
     * onCreate rejects a missing cart list or order id.
     */
    private void getDataFromIntent() {
        mCartItems = getIntent().getParcelableArrayListExtra(MyPos.INTENT_EXTRA_CART_ITEMS);
        mOrderId = getIntent().getStringExtra(MyPos.INTENT_EXTRA_ORDER_ID);
        mCardToken = getIntent().getStringExtra(MyPos.INTENT_EXTRA_CARD_TOKEN);
        mAccountSettlement = getIntent().getStringExtra(MyPos.INTENT_EXTRA_ACCOUNT_SETTLEMENT);
    }

    /**
     * Posts the change through runOnUiThread, so request callbacks can call it regardless of the
     * thread they run on.
     */
    private void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the four card fields, their focus styling, the buttons, the optional logo, and the
     * watchers that format the PAN and expiry fields as they are typed.
     */
    private void init() {
        mCardPanEdt = (EditText) findViewById(R.id.pan_edt);
        mCardExpDateEdt = (EditText) findViewById(R.id.exp_date_edt);
        mCardCvcEdt = (EditText) findViewById(R.id.cvc_edt);
        mEmbossNameEdt = (EditText) findViewById(R.id.emboss_name_edt);

        //Focus listeners for the Pan, Exp Date, Cvc and Emboss Name fields
        Utils.addFocusChangeListener(this, ((TextView) findViewById(R.id.pan_title)), mCardPanEdt, findViewById(R.id.pan_underline));
        Utils.addFocusChangeListener(this, ((TextView) findViewById(R.id.exp_date_title)), mCardExpDateEdt, findViewById(R.id.exp_date_underline));
        Utils.addFocusChangeListener(this, ((TextView) findViewById(R.id.cvc_title)), mCardCvcEdt, findViewById(R.id.cvc_underline));
        Utils.addFocusChangeListener(this, ((TextView) findViewById(R.id.emboss_name_title)), mEmbossNameEdt, findViewById(R.id.emboss_name_underline));

        // The emboss-name field is given a pattern allowing only letters, apostrophe, period,
        // space and hyphen, together with its error text view.
        Utils.addEdiTextInputDigits(mEmbossNameEdt, findViewById(R.id.emboss_name_error_text), this, "^[a-zA-Z'. -]+$");
        mEmbossNameEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);

        findViewById(R.id.custom_name_layout).setVisibility(View.GONE);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.pay_button).setOnClickListener(this);

        // 0 is the default when no logo extra is passed, and it leaves the toolbar title in place.
        int customLogoResource = getIntent().getIntExtra(MyPos.INTENT_EXTRA_CUSTOM_LOGO_RESOURCE, 0);
        if (customLogoResource != 0) {
            findViewById(R.id.toolbar_title_text_view).setVisibility(View.GONE);
            ImageView customLogoImageView = (ImageView) findViewById(R.id.custom_logo);
            customLogoImageView.setImageResource(customLogoResource);
        }

        mCardPanEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The watcher is detached before setText and re-attached afterwards, because setText
            // would otherwise call afterTextChanged again.
            @Override
            public void afterTextChanged(Editable editable) {
                mCardPanEdt.removeTextChangedListener(this);
                // pan holds only the digits. If the digit count has not grown but equals the
                // stored count, a separator was deleted, so the last digit is dropped instead. For
                // example, with stored "4111" and text "4111" after deleting a space, the new PAN
                // is "411".
                String pan = editable.toString().replaceAll("[^0-9]+", "");
                if (pan.length() <= mPAN.length()) {
                    if (pan.length() >= mPAN.length()) {
                        String newPan = mPAN.substring(0, mPAN.length() - 1);
                        mCardPanEdt.setText(Utils.formatPan(newPan));
                        pan = newPan;
                    } else {
                        mCardPanEdt.setText(Utils.formatPan(pan));
                    }
                } else {
                    mCardPanEdt.setText(Utils.formatPan(pan));
                }

                mPAN = pan;
                // Puts the cursor at the end, since setText replaces the whole content.
                mCardPanEdt.setSelection(mCardPanEdt.getText().toString().length());

                // re-attach the watcher
                mCardPanEdt.addTextChangedListener(this);
            }
        });

        mCardExpDateEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mCardExpDateEdt.removeTextChangedListener(this);

                // Works on digits only, so the " / " separator is ignored when counting.
                String expDate = editable.toString().replaceAll("[^0-9]+", "");

                if (expDate.length() == 0) {
                    mCardExpDateEdt.setText("");
                    mExpDate = "";
                    // Re-attached here as well, because this branch skips the re-attach at the end
                    // of the else branch.
                    mCardExpDateEdt.addTextChangedListener(this);
                } else {

                    // A first digit above 1 becomes a padded month, so "5" becomes "05". "1"
                    // followed by a digit above 2 drops the second digit, so "13" becomes "1".
                    if ((expDate.length() == 1) && (Integer.parseInt(expDate) > 1)) {
                        //Allow only month numbers between 01 and 12
                        expDate = TextUtils.concat("0", expDate).toString();
                    } else if ((expDate.length() == 2) && (Integer.parseInt(expDate.substring(0, 1)) == 1) && (Integer.parseInt(expDate.substring(1, 2)) > 2)) {
                        //Allow only month numbers between 01 and 12
                        expDate = expDate.substring(0, 1);
                    }

                    // As with the PAN, an unchanged digit count means a separator was deleted, and
                    // only the first digit is kept. Otherwise a separator goes after the month, so
                    // "1225" shows as "12 / 25".
                    if (expDate.length() <= mExpDate.length()) {
                        if (expDate.length() >= mExpDate.length()) {
                            String newExpDate = expDate.substring(0, 1);
                            mCardExpDateEdt.setText(newExpDate);
                            expDate = newExpDate;
                        } else {
                            if (expDate.length() >= 2)
                                mCardExpDateEdt.setText(TextUtils.concat(expDate.substring(0, 2), " / ", expDate.substring(2)));
                            else
                                mCardExpDateEdt.setText(expDate);
                        }
                    } else {
                        if (expDate.length() >= 2)
                            mCardExpDateEdt.setText(TextUtils.concat(expDate.substring(0, 2), " / ", expDate.substring(2)));
                        else
                            mCardExpDateEdt.setText(expDate);
                    }

                    mExpDate = expDate;
                    mCardExpDateEdt.setSelection(mCardExpDateEdt.getText().toString().length());

                    // re-attach the watcher
                    mCardExpDateEdt.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * Sends a card purchase using the stored PAN, expiry, card type and the current field values.
     * It relies on validCardData having ensured that mExpDate has four digits.
     */
    private void purchaseWithCard(String avv, String eci, String xid) {
        IPCPurchase purchase = new IPCPurchase();
        purchase.setCurrency(MyPos.getInstance().getCurrency());
        purchase.setOrderId(mOrderId);
        purchase.setAccountSettlement(mAccountSettlement);
        purchase.setCardType(mCardType);
        purchase.setPan(mPAN); //Plain and unencrypted card PAN
        purchase.setCardHolderName(mEmbossNameEdt.getText().toString());
        // Reorders MMYY into YYMM, so "1225" is sent as "2512".
        purchase.setExpDate(mExpDate.substring(2, 4) + mExpDate.substring(0, 2));
        purchase.setCVC(mCardCvcEdt.getText().toString());
        purchase.setECI(eci);

        /* AVV and XID come from the 3D Secure screen; empty for non-3D purchases */
        purchase.setAVV(avv);
        purchase.setXID(xid);

        // The same cart list read from the launching intent is attached to the purchase.
        purchase.addCartItems(mCartItems);

        purchase.setOnCommandCompleteListener(new IPCPurchase.OnCommandCompleteListener() {

            @Override
            public void onCommandCompleted(String transactionRef) {
                hideProgressBar();

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE, transactionRef);
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, 0);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int statusCode) {
                hideProgressBar();

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, statusCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        purchase.sendRequest();
    }

    /**
     * Pays with the saved card token instead of card fields. It runs from onCreate, before any
     * user input.
     */
    private void purchaseWithCardToken() {
        IPCPurchase purchase = new IPCPurchase();
        purchase.setCurrency(MyPos.getInstance().getCurrency());
        purchase.setOrderId(mOrderId);
        purchase.setCardToken(mCardToken);
        purchase.setAccountSettlement(mAccountSettlement);

        purchase.addCartItems(mCartItems);

        purchase.setOnCommandCompleteListener(new IPCPurchase.OnCommandCompleteListener() {

            @Override
            public void onCommandCompleted(String transactionRef) {
                hideProgressBar();

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE, transactionRef);
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, 0);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int statusCode) {
                hideProgressBar();

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, statusCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        purchase.sendRequest();
    }

    /**
     * Checks in order, and the first failure shows its own toast: PAN at least 14 digits, expiry
     * exactly 4 digits, CVC exactly 3 characters, and a non-empty name.
     */
    private boolean validCardData() {
        if (mPAN.length() < 14) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_pan));
            return false;
        } else if (mExpDate.length() != 4) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_exp_date));
            return false;
        } else if (mCardCvcEdt.getText().toString().length() != 3) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_cvc));
            return false;
        } else if (mEmbossNameEdt.getText().toString().length() == 0) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_emboss_name));
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful 3D Secure result continues the payment, with the AVV, ECI and XID it
        // returns.
        if ((requestCode == REQUEST_CODE_SECURE_3D) && (resultCode == RESULT_OK)) {

            String avv = data.getStringExtra("avv");
            String eci = data.getStringExtra("eci");
            String xid = data.getStringExtra("xid");

            purchaseWithCard(avv, eci, xid); //Perform secured card payment using AVV, ECI and XID received from the 3D Secure screen

        } else if (requestCode == REQUEST_CODE_SECURE_3D) {
            hideProgressBar();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            super.onBackPressed();
        } else if (v.getId() == R.id.pay_button) {
            // The BIN lookup starts only after local validation passes.
            if (validCardData()) {
                getBins();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_data);

        getDataFromIntent();

        // Missing cart items or order id, or an uninitialised MyPos instance, end the screen at
        // once with status -6.
        if ((mCartItems == null) || (mOrderId == null) || (!MyPos.getInstance().isInitialized())) {
            Intent intent = new Intent();
            intent.putExtra(MyPos.INTENT_EXTRA_STATUS, -6);
            setResult(RESULT_OK, intent);
            finish();

            return;
        }

        init();

        // When a token is supplied, the form and Pay button are hidden and the purchase is sent at
        // once.
        if (mCardToken != null) {
            findViewById(R.id.pay_button).setVisibility(View.GONE);
            findViewById(R.id.activity_body).setVisibility(View.GONE);
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

            purchaseWithCardToken();
        }
    }
}
