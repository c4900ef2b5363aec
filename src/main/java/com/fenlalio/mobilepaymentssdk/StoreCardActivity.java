/*
 * Collects card details on a form, validates them, looks up the card's BIN data and then stores
 * the card, returning a StoredCardModel to the caller. Pressing pay runs validCardData and then
 * getBins. The getBins callback either launches Secure3DActivity, whose result comes back through
 * onActivityResult, or calls storeCard directly. Text watchers keep mPAN and mExpDate as
 * digit-only copies of the formatted fields, and those copies, not the field text, are what
 * validation and the requests use. The request callbacks and the uninitialized-SDK check end with
 * setResult(-1, ...) carrying a status extra (0 on store success), then finish().
 */
package com.fenlalio.mobilepaymentssdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StoreCardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for Secure3DActivity, matched again in onActivityResult to pick up the 3-D
     * Secure values.
     */
    private static final int REQUEST_CODE_SECURE_3D = 1;
    private EditText mCardCvcEdt;
    private EditText mCardExpDateEdt;
    private EditText mCardPanEdt;
    /**
     * Card type code delivered by the BIN lookup. It is set before storeCard runs, which uses it
     * for the ECI choice, the store request and the display name.
     */
    private String mCardType;
    private EditText mCustomNameEdt;
    private EditText mEmbossNameEdt;
    /**
     * Sent to the 3-D Secure screen as "amount" and, after Utils.formatAmount, to the store
     * request.
     */
    private float mVerificationAmount;
    /**
     * When true, the custom-name field is hidden and not validated, and storeCard generates the
     * name instead.
     */
    private boolean mWithoutCustomName;

    private boolean mAutoReverse = false;

    /**
     * Card expiration date digits in MMYY order - for example 0119 is January 2019
     */
    private String mExpDate = "";

    /**
     * PAN of the card
     */
    private String mPAN = "";

    /**
     * Shows the progress bar and asks IPCTdsBin for the card's BIN data using mPAN and the SDK
     * currency. The callback decides whether 3-D Secure is needed before the card is stored.
     */
    private void getBins() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        IPCTdsBin IPCTdsBin = new IPCTdsBin();
        IPCTdsBin.setmCurrency(MyPos.getInstance().getCurrency());
        IPCTdsBin.setCardPan(mPAN);
        IPCTdsBin.setOnCommandCompleteListener(new IPCTdsBin.OnCommandCompleteListener() {
            public void onCommandComplete(String mid, String bin, String billingDescriptor, String walletId, String cardType, boolean secure3D) {
                StoreCardActivity.this.mCardType = cardType;
                // In sandbox mode 3-D Secure is skipped even when the lookup asks for it.
                if (secure3D && !IPCProtocol.isSandbox) {
                    Intent intent = new Intent(StoreCardActivity.this, Secure3DActivity.class);
                    intent.putExtra("card_pan", StoreCardActivity.this.mPAN);
                    intent.putExtra("exp_date", StoreCardActivity.this.mExpDate);
                    intent.putExtra("amount", StoreCardActivity.this.mVerificationAmount);
                    intent.putExtra("currency", MyPos.getInstance().getCurrency());
                    intent.putExtra("bin", bin);
                    intent.putExtra("mid", mid);
                    intent.putExtra("billing_descriptor", billingDescriptor);
                    intent.putExtra("wallet_id", walletId);
                    // The return stops storeCard from running here, because the flow resumes in
                    // onActivityResult once the 3-D Secure screen finishes.
                    StoreCardActivity.this.startActivityForResult(intent, REQUEST_CODE_SECURE_3D);
                    return;
                }
                // Card type "1" or "2" gives ECI "00", any other type gives "07". AVV and XID are
                // empty because no 3-D Secure step ran.
                String eci = (StoreCardActivity.this.mCardType.equalsIgnoreCase("2") || StoreCardActivity.this.mCardType.equalsIgnoreCase("1")) ? "00" : "07";
                StoreCardActivity.this.storeCard("", eci, "");
            }

            public void onError(int status) {
                StoreCardActivity.this.hideProgress();
                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, status);
                // -1 is RESULT_OK, so callers must read the status extra to tell a failure from a
                // success.
                StoreCardActivity.this.setResult(-1, intent);
                StoreCardActivity.this.finish();
            }
        });
        IPCTdsBin.sendRequest();
    }

    /**
     * Posts to the UI thread so the request callbacks can call it whatever thread they run on.
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                StoreCardActivity.this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        });
    }

    private void init() {
        this.mWithoutCustomName = getIntent().getBooleanExtra(MyPos.INTENT_EXTRA_WITHOUT_CUSTOM_NAME, false);
        // When the caller leaves out the extras, the amount defaults to 1.0 and auto reverse to
        // false.
        this.mVerificationAmount = getIntent().getFloatExtra(MyPos.INTENT_EXTRA_VERIFICATION_AMOUNT, 1.0f);
        this.mAutoReverse = getIntent().getBooleanExtra(MyPos.INTENT_EXTRA_AUTO_REVERSE, false);
        this.mCardPanEdt = (EditText) findViewById(R.id.pan_edt);
        this.mCardExpDateEdt = (EditText) findViewById(R.id.exp_date_edt);
        this.mCardCvcEdt = (EditText) findViewById(R.id.cvc_edt);
        this.mEmbossNameEdt = (EditText) findViewById(R.id.emboss_name_edt);
        this.mCustomNameEdt = (EditText) findViewById(R.id.custom_name_edt);
        Utils.addFocusChangeListener(this, (TextView) findViewById(R.id.pan_title), this.mCardPanEdt, findViewById(R.id.pan_underline));
        Utils.addFocusChangeListener(this, (TextView) findViewById(R.id.exp_date_title), this.mCardExpDateEdt, findViewById(R.id.exp_date_underline));
        Utils.addFocusChangeListener(this, (TextView) findViewById(R.id.cvc_title), this.mCardCvcEdt, findViewById(R.id.cvc_underline));
        Utils.addFocusChangeListener(this, (TextView) findViewById(R.id.emboss_name_title), this.mEmbossNameEdt, findViewById(R.id.emboss_name_underline));
        // The emboss name may hold only letters, apostrophes, periods, spaces and hyphens.
        Utils.addEdiTextInputDigits(this.mEmbossNameEdt, findViewById(R.id.emboss_name_error_text), this, "^[a-zA-Z'. -]+$");
        if (!this.mWithoutCustomName) {
            Utils.addFocusChangeListener(this, (TextView) findViewById(R.id.custom_name_title), this.mCustomNameEdt, findViewById(R.id.custom_name_underline));
        } else {
            findViewById(R.id.custom_name_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.pay_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.toolbar_title_text_view)).setText(getString(R.string.store_new_card));
        ((TextView) findViewById(R.id.button_title)).setText(getString(R.string.store_card));
        // 0 means no custom logo. Any other id hides the toolbar title and shows that drawable
        // instead.
        int resourceId = getIntent().getIntExtra(MyPos.INTENT_EXTRA_CUSTOM_LOGO_RESOURCE, 0);
        if (resourceId != 0) {
            findViewById(R.id.toolbar_title_text_view).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.custom_logo)).setImageResource(resourceId);
        }
        this.mCardPanEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The listener is removed so the setText calls below do not re-enter
                // afterTextChanged. It is added back at the end.
                StoreCardActivity.this.mCardPanEdt.removeTextChangedListener(this);
                String text = s.toString().replaceAll("[^0-9]+", "");
                // A change in digit count means a digit was typed or deleted, so the text is
                // reformatted. Equal counts mean only a character inserted by Utils.formatPan was
                // deleted, so the last digit is dropped instead. For example, with mPAN "41111",
                // deleting that character leaves "41111", which becomes "4111".
                if (text.length() > StoreCardActivity.this.mPAN.length() || text.length() < StoreCardActivity.this.mPAN.length()) {
                    StoreCardActivity.this.mCardPanEdt.setText(Utils.formatPan(text));
                } else {
                    text = StoreCardActivity.this.mPAN.substring(0, StoreCardActivity.this.mPAN.length() - 1);
                    StoreCardActivity.this.mCardPanEdt.setText(Utils.formatPan(text));
                }
                StoreCardActivity.this.mPAN = text;
                // Keeps the cursor at the end after the text is replaced.
                StoreCardActivity.this.mCardPanEdt.setSelection(StoreCardActivity.this.mCardPanEdt.getText().toString().length());
                StoreCardActivity.this.mCardPanEdt.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.mCardExpDateEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                StoreCardActivity.this.mCardExpDateEdt.removeTextChangedListener(this);
                String text = s.toString().replaceAll("[^0-9]+", "");
                // An empty field resets mExpDate and re-adds the watcher before returning early.
                if (text.length() == 0) {
                    StoreCardActivity.this.mCardExpDateEdt.setText("");
                    StoreCardActivity.this.mExpDate = "";
                    StoreCardActivity.this.mCardExpDateEdt.addTextChangedListener(this);
                    return;
                }
                // A first digit above 1 can only be a single-digit month, so "5" becomes "05". A
                // month starting with 1 may not go past 2, so "13" is cut back to "1".
                if (text.length() == 1 && Integer.parseInt(text) > 1) {
                    text = TextUtils.concat(new CharSequence[]{"0", text}).toString();
                } else if (text.length() == 2 && Integer.parseInt(text.substring(0, 1)) == 1 && Integer.parseInt(text.substring(1, 2)) > 2) {
                    text = text.substring(0, 1);
                }
                // When the digit count changed, two or more digits are shown as "MM / YY", so
                // "0119" displays as "01 / 19". Equal counts mean part of the separator was
                // deleted: "01 / " edited to "01 /" still yields "01", which is cut to "0".
                if (text.length() > StoreCardActivity.this.mExpDate.length() || text.length() < StoreCardActivity.this.mExpDate.length()) {
                    StoreCardActivity.this.mCardExpDateEdt.setText(text.length() >= 2 ? TextUtils.concat(new CharSequence[]{text.substring(0, 2), " / ", text.substring(2)}) : text);
                } else {
                    text = text.substring(0, 1);
                    StoreCardActivity.this.mCardExpDateEdt.setText(text);
                }
                StoreCardActivity.this.mExpDate = text;
                StoreCardActivity.this.mCardExpDateEdt.setSelection(StoreCardActivity.this.mCardExpDateEdt.getText().toString().length());
                StoreCardActivity.this.mCardExpDateEdt.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Builds and sends the store request from the validated fields and the 3-D Secure values
     * (empty avv and xid when no 3-D Secure ran). On success it returns a StoredCardModel, status
     * 0 and the transaction reference.
     */
    private void storeCard(String avv, String eci, String xid) {
        String localExpDate = this.mExpDate;
        String customName = this.mCustomNameEdt.getText().toString();
        if (this.mWithoutCustomName) {
            try {
                // The generated name is the card type name, " *" and the last four digits, so a
                // PAN ending 4242 gives "<type name> *4242". validCardData guarantees at least 14
                // digits here.
                customName = Utils.getCardTypeName(this.mCardType) + " *" + this.mPAN.substring(this.mPAN.length() - 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String finalCustomName = customName;
        IPCStoreCard ipcStoreCard = new IPCStoreCard();
        ipcStoreCard.setCardType(this.mCardType);
        ipcStoreCard.setPan(this.mPAN);
        ipcStoreCard.setCardHolderName(this.mEmbossNameEdt.getText().toString());
        ipcStoreCard.setCustomName(customName);
        // mExpDate is MMYY, but the request gets YYMM: "0119" is sent as "1901". This depends on
        // validCardData having checked for exactly four digits.
        ipcStoreCard.setExpDate(localExpDate.substring(2, 4) + localExpDate.substring(0, 2));
        ipcStoreCard.setCVC(this.mCardCvcEdt.getText().toString());
        ipcStoreCard.setECI(eci);
        ipcStoreCard.setAVV(avv);
        ipcStoreCard.setXID(xid);
        ipcStoreCard.setAmount(Utils.formatAmount(this.mVerificationAmount));
        ipcStoreCard.setCurrency(MyPos.getInstance().getCurrency());
        ipcStoreCard.setAutoReverse(this.mAutoReverse);
        ipcStoreCard.setOnCommandCompleteListener(new IPCStoreCard.OnCommandCompleteListener() {
            public void onCommandComplete(String cardToken, String reference) {
                StoreCardActivity.this.hideProgress();
                String lastDigits = "";
                // For a PAN of four digits or fewer, lastDigits stays empty.
                if (StoreCardActivity.this.mPAN.length() > 4) {
                    lastDigits = StoreCardActivity.this.mPAN.substring(StoreCardActivity.this.mPAN.length() - 4);
                }

                StoredCardModel storedCardModel = new StoredCardModel();
                storedCardModel.setCardToken(cardToken);
                storedCardModel.setCardPanLastDigits(lastDigits);
                storedCardModel.setCardCustomName(finalCustomName);
                // The model keeps the expiry in MMYY order, unlike the request.
                storedCardModel.setCardExpDate(localExpDate);
                storedCardModel.setCardType(Utils.getCardTypeName(StoreCardActivity.this.mCardType));

                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STORED_CARD, storedCardModel);
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, 0);
                intent.putExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE, reference);
                StoreCardActivity.this.setResult(-1, intent);
                StoreCardActivity.this.finish();
            }

            public void onError(int status) {
                StoreCardActivity.this.hideProgress();
                Intent intent = new Intent();
                intent.putExtra(MyPos.INTENT_EXTRA_STATUS, status);
                StoreCardActivity.this.setResult(-1, intent);
                StoreCardActivity.this.finish();
            }
        });
        ipcStoreCard.sendRequest();
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one that fails. The
     * PAN needs at least 14 digits, the expiry exactly 4, the CVC exactly 3 characters, and the
     * emboss name must not be empty.
     */
    private boolean validCardData() {
        if (this.mPAN.length() < 14) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_pan));
            return false;
        } else if (this.mExpDate.length() != 4) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_exp_date));
            return false;
        } else if (this.mCardCvcEdt.getText().toString().length() != 3) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_cvc));
            return false;
        } else if (this.mEmbossNameEdt.getText().toString().length() == 0) {
            Utils.showErrorToast(this, getString(R.string.invalid_card_emboss_name));
            return false;
        } else if (this.mWithoutCustomName || this.mCustomNameEdt.getText().toString().length() != 0) {
            return true;
        }
        Utils.showErrorToast(this, getString(R.string.invalid_card_custom_name));
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues to storeCard with the returned avv, eci and xid. Any other
        // result hides the progress bar and leaves the form open for another try.
        if (requestCode == REQUEST_CODE_SECURE_3D && resultCode == -1) {
            storeCard(data.getStringExtra("avv"), data.getStringExtra("eci"), data.getStringExtra("xid"));
        } else if (requestCode == REQUEST_CODE_SECURE_3D) {
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            super.onBackPressed();
        } else if (v.getId() == R.id.pay_button && validCardData()) {
            getBins();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_data);
        init();
        // init has already run at this point. If MyPos is not initialized, the activity finishes
        // straight away with status -6.
        if (!MyPos.getInstance().isInitialized()) {
            Intent intent = new Intent();
            intent.putExtra(MyPos.INTENT_EXTRA_STATUS, -6);
            setResult(-1, intent);
            finish();
        }
    }
}
