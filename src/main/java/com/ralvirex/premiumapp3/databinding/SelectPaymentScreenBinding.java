/*
 * Binds the select_payment_screen layout, whose root is a ConstraintLayout, to four typed child
 * fields: a RecyclerView, a PopUpFab, a TextView and a plain View. inflate builds the tree and
 * delegates to bind, which resolves each child by ID and throws on the first one it cannot find.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.PopUpFab;

public final class SelectPaymentScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView paymentRecyclerView;

  @NonNull
  public final PopUpFab popUpFab;

  @NonNull
  public final TextView txtSelectPaymentTitleText;

  @NonNull
  public final View whiteCover;

  private SelectPaymentScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView paymentRecyclerView, @NonNull PopUpFab popUpFab,
      @NonNull TextView txtSelectPaymentTitleText, @NonNull View whiteCover) {
    this.rootView = rootView;
    this.paymentRecyclerView = paymentRecyclerView;
    this.popUpFab = popUpFab;
    this.txtSelectPaymentTitleText = txtSelectPaymentTitleText;
    this.whiteCover = whiteCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added with addView only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_payment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.paymentRecyclerView;
      RecyclerView paymentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecyclerView == null) {
        break missingId;
      }

      // The ID name pop_up_fab differs in form from the field name popUpFab; search the layout for
      // the ID by this spelling.
      id = R.id.pop_up_fab;
      PopUpFab popUpFab = ViewBindings.findChildViewById(rootView, id);
      if (popUpFab == null) {
        break missingId;
      }

      id = R.id.txtSelectPaymentTitleText;
      TextView txtSelectPaymentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectPaymentTitleText == null) {
        break missingId;
      }

      id = R.id.whiteCover;
      // Looked up as a generic View, so any view type under this ID satisfies the check.
      View whiteCover = ViewBindings.findChildViewById(rootView, id);
      if (whiteCover == null) {
        break missingId;
      }

      // All four lookups succeeded; the root cast requires a ConstraintLayout at the top of the
      // tree.
      return new SelectPaymentScreenBinding((ConstraintLayout) rootView, paymentRecyclerView,
          popUpFab, txtSelectPaymentTitleText, whiteCover);
    }
    // If, for example, the first three views are present but whiteCover is not, id still holds
    // R.id.whiteCover here, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
