package com.ralvirex.premiumapp3.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.services.SettingsController;

/**
 * The app's text field: a card holding one EditText. An error (null = none, "" = error without a
 * message) outlines the card in red; focus outlines it in the secondary colour.
 * Java, so that callers can use both {@code error = x} and {@code setError(x)}.
 */
public class CardViewEditText extends MaterialCardView implements View.OnFocusChangeListener {
    private final EditText editText;
    private TextWatcher customTextWatcher;
    private String error;

    public CardViewEditText(Context context) {
        this(context, null);
    }

    public CardViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setBackground(null);
        editText.setOnFocusChangeListener(this);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the layout's hint and input type are the field's
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        if (a.hasValue(1)) { editText.setInputType(a.getInt(1, 0)); editText.setTypeface(Typeface.DEFAULT); }
        a.recycle();
        setStrokeWidth(Math.round(2 * getResources().getDisplayMetrics().density));
        updateStroke();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public int getLength() {
        return editText.length();
    }

    public Typeface getTypeface() {
        return editText.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public int getImeOptions() {
        return editText.getImeOptions();
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
        updateStroke();
    }

    /** Shows the error state without a message. */
    public void setError() {
        setError("");
    }

    public void clearError() {
        setError(null);
    }

    /** Sets the one text watcher of the field, replacing the previous one (null removes it). */
    public void setCustomTextWatcher(TextWatcher watcher) {
        if (customTextWatcher != null) editText.removeTextChangedListener(customTextWatcher);
        customTextWatcher = watcher;
        if (watcher != null) editText.addTextChangedListener(watcher);
    }

    public void setCustomEditorAction(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateStroke();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
        super.clearFocus();
    }

    private void updateStroke() {
        if (error != null) {
            setStrokeColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (editText.hasFocus()) {
            setStrokeColor(SettingsController.INSTANCE.getSecondaryColour());
        } else {
            setStrokeColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
