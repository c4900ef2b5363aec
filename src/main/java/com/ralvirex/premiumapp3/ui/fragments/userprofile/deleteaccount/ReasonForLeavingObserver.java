/*
 * Forwards LiveData updates to one of nine static handlers on ReasonForLeavingFragment, selected
 * by the index fixed at construction. onChanged casts each value to the handler's parameter type,
 * which ranges over kotlin.Pair, String, Boolean, Map, kotlin.Unit and Integer. Pair and Map are
 * cast without type arguments, so their contents are not checked at this point.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount;

import androidx.lifecycle.Observer;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

public final class ReasonForLeavingObserver
implements Observer {
    /**
     * Values 1 to 7 have returning cases and 0 falls out of the switch. Everything else, such as
     * 8, reaches the default branch.
     */
    public final int index;
    public final ReasonForLeavingFragment fragment;

    public ReasonForLeavingObserver(ReasonForLeavingFragment reasonForLeavingFragment, int index) {
        this.index = index;
        this.fragment = reasonForLeavingFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // index selects which fragment handler receives the update
        switch (this.index) {
            default: {
                // Only the default branch casts to Pair.
                ReasonForLeavingFragment.onViewCreated$lambda$8$lambda$7$lambda$6(this.fragment, (Pair)value);
                return;
            }
            case 7: {
                ReasonForLeavingFragment.onTextValueChanged(this.fragment, (String)value);
                return;
            }
            case 6: {
                ReasonForLeavingFragment.onViewCreated$lambda$8$lambda$7$lambda$5(this.fragment, (String)value);
                return;
            }
            case 5: {
                ReasonForLeavingFragment.onViewCreated$lambda$8$lambda$4(this.fragment, (Boolean)value);
                return;
            }
            case 4: {
                ReasonForLeavingFragment.onViewCreated$lambda$3(this.fragment, (Boolean)value);
                return;
            }
            case 3: {
                ReasonForLeavingFragment.onViewCreated$lambda$2(this.fragment, (Boolean)value);
                return;
            }
            case 2: {
                // Index 2 is the only case that casts to Map.
                ReasonForLeavingFragment.onViewCreated$lambda$1(this.fragment, (Map)value);
                return;
            }
            case 1: {
                ReasonForLeavingFragment.onViewCreated$lambda$0(this.fragment, (Unit)value);
                return;
            }
            // An empty case 0 exits the switch, so index 0 alone reaches the Integer handler
            // below.
            case 0: 
        }
        ReasonForLeavingFragment.onViewCreated$lambda$14(this.fragment, (Integer)value);
    }
}
