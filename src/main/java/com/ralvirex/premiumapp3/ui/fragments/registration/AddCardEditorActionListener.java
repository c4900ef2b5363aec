/*
 * Routes TextView editor actions to one of nine AddCardFragment handlers, picked by a fixed
 * selector, and hands back the handler's result. Unlike the other listeners it captures a
 * three-argument Kotlin function instead of a fragment, and passes that function on with the text
 * view, action code and key event.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

// Forwards editor actions to the AddCardFragment handler chosen by the selector.
public final class AddCardEditorActionListener implements TextView.OnEditorActionListener {
    public final int selector;
    public final Function3 function;

    public AddCardEditorActionListener(Function3 function, int selector) {
        this.selector = selector;
        this.function = function;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int action, KeyEvent event) {
        // The boolean goes straight back to the TextView, where true marks the action as handled;
        // selectors above 7 or below 0 all reach the phone handler.
        return switch (selector) {
            case 0 -> AddCardFragment.onEditorDone(function, textView, action, event);
            case 1 -> AddCardFragment.onCardNumberEditorAction(function, textView, action, event);
            case 2 -> AddCardFragment.onExpiryEditorAction(function, textView, action, event);
            case 3 -> AddCardFragment.onCvvEditorAction(function, textView, action, event);
            case 4 -> AddCardFragment.onNameEditorAction(function, textView, action, event);
            case 5 -> AddCardFragment.onPostCodeEditorAction(function, textView, action, event);
            case 6 -> AddCardFragment.onAddressEditorAction(function, textView, action, event);
            case 7 -> AddCardFragment.onEmailEditorAction(function, textView, action, event);
            default -> AddCardFragment.onPhoneEditorAction(function, textView, action, event);
        };
    }
}
