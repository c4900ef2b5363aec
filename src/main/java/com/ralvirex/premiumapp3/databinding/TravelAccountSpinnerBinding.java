/*
 * Binds a ConstraintLayout root that has one required TextView child. The inflate methods build
 * the hierarchy and delegate to bind, which looks up the child once and throws an exception naming
 * its id when it is absent.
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

public final class TravelAccountSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView travelAccountSpinnerName;

  private TravelAccountSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView travelAccountSpinnerName) {
    this.rootView = rootView;
    this.travelAccountSpinnerName = travelAccountSpinnerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent layout params.
   */
  @NonNull
  public static TravelAccountSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView afterward, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static TravelAccountSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_account_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup the block can only break at travelAccountSpinnerName, so id always names
   * that resource when the exception message is built.
   */
  @NonNull
  public static TravelAccountSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.travelAccountSpinnerName;
      TextView travelAccountSpinnerName = ViewBindings.findChildViewById(rootView, id);
      if (travelAccountSpinnerName == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when the TextView was found.
      return new TravelAccountSpinnerBinding((ConstraintLayout) rootView,
          travelAccountSpinnerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
