// Stand-in for the myPOS-like SDK's helpers (com.fenlalio.mobilepaymentssdk.Utils): amounts, PAN grouping,
// card type names, field focus marks, the emboss-name character filter and the error toast.
package com.fenlalio.mobilepaymentssdk;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

final class Utils {
    static String formatAmount(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String formatAmount(String amount) {
        return formatAmount(Float.parseFloat(amount));
    }

    /** Digits in groups of four. */
    static String formatPan(String pan) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pan.length(); i++) {
            if (i > 0 && i % 4 == 0) out.append(' ');
            out.append(pan.charAt(i));
        }
        return out.toString();
    }

    static String getCardTypeName(String cardType) {
        switch (cardType) {
            case IPCProtocol.CARD_TYPE_MASTERCARD: return "Mastercard";
            case IPCProtocol.CARD_TYPE_MAESTRO: return "Maestro";
            case IPCProtocol.CARD_TYPE_VISA: return "Visa";
            case IPCProtocol.CARD_TYPE_VISA_ELECTRON: return "Visa Electron";
            case IPCProtocol.CARD_TYPE_VPAY: return "V Pay";
            case IPCProtocol.CARD_TYPE_JCB: return "JCB";
            default: return "";
        }
    }

    /** Marks the field's title and underline as selected while the field has focus. */
    static void addFocusChangeListener(Context context, final TextView title, EditText editText, final View underline) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            title.setSelected(hasFocus);
            underline.setSelected(hasFocus);
        });
    }

    /** Lets through only input matching the pattern; shows the error text when input is refused. */
    static void addEdiTextInputDigits(EditText editText, final View errorText, Context context, final String pattern) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            boolean allowed = typed.isEmpty() || typed.matches(pattern);
            errorText.setVisibility(allowed ? View.GONE : View.VISIBLE);
            return allowed ? null : "";
        }});
    }

    static void showErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
