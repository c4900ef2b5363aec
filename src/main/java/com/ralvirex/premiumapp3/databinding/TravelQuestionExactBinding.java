/*
 * Binds a question row whose layout has a title text view and a CardViewEditText input card.
 * inflate builds the LinearLayout-rooted tree and hands it to bind, which requires both children
 * and returns a holder with them and the root.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText;

public final class TravelQuestionExactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardViewEditText cardExact;

  @NonNull
  public final TextView questionTitleExact;

  private TravelQuestionExactBinding(@NonNull LinearLayout rootView,
      @NonNull CardViewEditText cardExact, @NonNull TextView questionTitleExact) {
    this.rootView = rootView;
    this.cardExact = cardExact;
    this.questionTitleExact = questionTitleExact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelQuestionExactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelQuestionExactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's root view whichever way attachToParent is
    // set; attaching, if asked, is done right after.
    View root = inflater.inflate(R.layout.travel_question_exact, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelQuestionExactBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cardExact;
      CardViewEditText cardExact = ViewBindings.findChildViewById(rootView, id);
      if (cardExact == null) {
        break missingId;
      }

      id = R.id.questionTitleExact;
      TextView questionTitleExact = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleExact == null) {
        break missingId;
      }

      // Reached only when both views exist; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TravelQuestionExactBinding((LinearLayout) rootView, cardExact, questionTitleExact);
    }
    // For example, if cardExact is missing, id is R.id.cardExact and questionTitleExact is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
