/*
 * Holds the views of the free-type question row: a CardViewEditText card and its title text view
 * under a LinearLayout root. The inflate overloads create the tree and defer to bind, which
 * resolves both children by ID and reports the first one missing instead of returning a partial
 * holder.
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

public final class TravelQuestionFreeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardViewEditText cardFreeType;

  @NonNull
  public final TextView questionTitleFreeType;

  private TravelQuestionFreeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull CardViewEditText cardFreeType, @NonNull TextView questionTitleFreeType) {
    this.rootView = rootView;
    this.cardFreeType = cardFreeType;
    this.questionTitleFreeType = questionTitleFreeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelQuestionFreeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelQuestionFreeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the layout's own root and
    // bind receives the right view to search.
    View root = inflater.inflate(R.layout.travel_question_free_type, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelQuestionFreeTypeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cardFreeType;
      CardViewEditText cardFreeType = ViewBindings.findChildViewById(rootView, id);
      if (cardFreeType == null) {
        break missingId;
      }

      id = R.id.questionTitleFreeType;
      TextView questionTitleFreeType = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleFreeType == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; another root type throws
      // ClassCastException.
      return new TravelQuestionFreeTypeBinding((LinearLayout) rootView, cardFreeType,
          questionTitleFreeType);
    }
    // If cardFreeType is found but questionTitleFreeType is not, id at this point is
    // R.id.questionTitleFreeType, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
