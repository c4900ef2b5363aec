/*
 * Binds a question row layout holding a CardViewEditText card and a title text view, exposing both
 * as final fields. inflate builds the LinearLayout-rooted view and calls bind, which looks up the
 * card first, then the title, and creates the holder only when both are found.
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

public final class TravelQuestionExactHiddenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardViewEditText cardExactHidden;

  @NonNull
  public final TextView questionTitleExactHidden;

  private TravelQuestionExactHiddenBinding(@NonNull LinearLayout rootView,
      @NonNull CardViewEditText cardExactHidden, @NonNull TextView questionTitleExactHidden) {
    this.rootView = rootView;
    this.cardExactHidden = cardExactHidden;
    this.questionTitleExactHidden = questionTitleExactHidden;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelQuestionExactHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout attributes into parent params,
    // so the caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelQuestionExactHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_question_exact_hidden, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelQuestionExactHiddenBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cardExactHidden;
      // Returns null for every ID when rootView is not a ViewGroup, since only its descendants are
      // searched; that case fails on cardExactHidden.
      CardViewEditText cardExactHidden = ViewBindings.findChildViewById(rootView, id);
      if (cardExactHidden == null) {
        break missingId;
      }

      id = R.id.questionTitleExactHidden;
      TextView questionTitleExactHidden = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleExactHidden == null) {
        break missingId;
      }

      return new TravelQuestionExactHiddenBinding((LinearLayout) rootView, cardExactHidden,
          questionTitleExactHidden);
    }
    // id is the ID whose lookup came back null, so the message names exactly that view and no
    // later one is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
