/*
 * Binds the select question row: a LinearLayout root with a MaterialCardView, a title text view
 * and a Spinner. inflate builds the layout and calls bind, which looks up the card, title and
 * spinner in that order and returns a holder only if all three exist; bind also works on an
 * already inflated view.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class TravelQuestionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardSelect;

  @NonNull
  public final TextView questionTitleSelect;

  @NonNull
  public final Spinner select;

  private TravelQuestionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardSelect, @NonNull TextView questionTitleSelect,
      @NonNull Spinner select) {
    this.rootView = rootView;
    this.cardSelect = cardSelect;
    this.questionTitleSelect = questionTitleSelect;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelQuestionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelQuestionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.travel_question_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelQuestionSelectBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cardSelect;
      MaterialCardView cardSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardSelect == null) {
        break missingId;
      }

      id = R.id.questionTitleSelect;
      TextView questionTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleSelect == null) {
        break missingId;
      }

      id = R.id.select;
      Spinner select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The cast follows all three lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TravelQuestionSelectBinding((LinearLayout) rootView, cardSelect, questionTitleSelect,
          select);
    }
    // id names the failed lookup: with cardSelect and questionTitleSelect found but select
    // missing, the message names select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
