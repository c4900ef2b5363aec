/*
 * Binds a ConstraintLayout root with a single required TextView child, using the same
 * inflate-then-bind path as the spinner binding. The layout and the child id it looks up are
 * different, so each binding only works with its own layout.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class TravelAccountSpinnerDropDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView travelAccountSpinnerNameDropDown;

  private TravelAccountSpinnerDropDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView travelAccountSpinnerNameDropDown) {
    this.rootView = rootView;
    this.travelAccountSpinnerNameDropDown = travelAccountSpinnerNameDropDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and without container layout params.
   */
  @NonNull
  public static TravelAccountSpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation, and attaching happens separately; when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static TravelAccountSpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_account_spinner_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so the break can only leave id at
   * travelAccountSpinnerNameDropDown, and the exception always names that resource.
   */
  @NonNull
  public static TravelAccountSpinnerDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.travelAccountSpinnerNameDropDown;
      TextView travelAccountSpinnerNameDropDown = ViewBindings.findChildViewById(rootView, id);
      if (travelAccountSpinnerNameDropDown == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type surfaces here
      // as ClassCastException.
      return new TravelAccountSpinnerDropDownBinding((ConstraintLayout) rootView,
          travelAccountSpinnerNameDropDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
