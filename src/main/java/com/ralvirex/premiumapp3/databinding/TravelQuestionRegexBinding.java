/*
 * Binds the regex question row, whose LinearLayout root contains a CardViewEditText card and a
 * title text view. inflate produces the tree and passes it to bind, which requires both children
 * and builds the holder from them and the root.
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

public final class TravelQuestionRegexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardViewEditText cardRegex;

  @NonNull
  public final TextView questionTitleRegex;

  private TravelQuestionRegexBinding(@NonNull LinearLayout rootView,
      @NonNull CardViewEditText cardRegex, @NonNull TextView questionTitleRegex) {
    this.rootView = rootView;
    this.cardRegex = cardRegex;
    this.questionTitleRegex = questionTitleRegex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelQuestionRegexBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root's layout params from the layout
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelQuestionRegexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_question_regex, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelQuestionRegexBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cardRegex;
      CardViewEditText cardRegex = ViewBindings.findChildViewById(rootView, id);
      if (cardRegex == null) {
        break missingId;
      }

      id = R.id.questionTitleRegex;
      TextView questionTitleRegex = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleRegex == null) {
        break missingId;
      }

      // Only reached when both lookups return views; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TravelQuestionRegexBinding((LinearLayout) rootView, cardRegex, questionTitleRegex);
    }
    // id is the ID of the first view not found; with cardRegex missing it is R.id.cardRegex and
    // questionTitleRegex is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
