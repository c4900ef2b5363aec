/*
 * Gives typed access to the travel program questions screen: a scroll view, a questions container,
 * three header text views, a confirm card with its text, and a covering view. inflate builds the
 * layout and delegates to bind, which resolves the eight child views in a fixed order and
 * constructs the holder only when all are present. The fields are final and set once in the
 * private constructor, so a holder can only come from bind and refers to the views of the one root
 * it was given.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class TravelProgramQuestionsScreenBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot returns it with that type, so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout questions;

  @NonNull
  public final MaterialCardView travelProgramConfirm;

  @NonNull
  public final TextView travelProgramConfirmText;

  @NonNull
  public final ScrollView travelProgramQuestions;

  @NonNull
  public final TextView txtTravelProgramQuestionsBudgetText;

  @NonNull
  public final TextView txtTravelProgramQuestionsDescriptionText;

  @NonNull
  public final TextView txtTravelProgramQuestionsTitleText;

  @NonNull
  public final View whiteCoverTravelProgramQuestions;

  private TravelProgramQuestionsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout questions, @NonNull MaterialCardView travelProgramConfirm,
      @NonNull TextView travelProgramConfirmText, @NonNull ScrollView travelProgramQuestions,
      @NonNull TextView txtTravelProgramQuestionsBudgetText,
      @NonNull TextView txtTravelProgramQuestionsDescriptionText,
      @NonNull TextView txtTravelProgramQuestionsTitleText,
      @NonNull View whiteCoverTravelProgramQuestions) {
    this.rootView = rootView;
    this.questions = questions;
    this.travelProgramConfirm = travelProgramConfirm;
    this.travelProgramConfirmText = travelProgramConfirmText;
    this.travelProgramQuestions = travelProgramQuestions;
    this.txtTravelProgramQuestionsBudgetText = txtTravelProgramQuestionsBudgetText;
    this.txtTravelProgramQuestionsDescriptionText = txtTravelProgramQuestionsDescriptionText;
    this.txtTravelProgramQuestionsTitleText = txtTravelProgramQuestionsTitleText;
    this.whiteCoverTravelProgramQuestions = whiteCoverTravelProgramQuestions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelProgramQuestionsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params for; the caller
    // supplies them when the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelProgramQuestionsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is the layout's own root view and can be
    // handed to bind; the optional attach happens next.
    View root = inflater.inflate(R.layout.travel_program_questions_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelProgramQuestionsScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.questions;
      // findChildViewById searches below rootView, not rootView itself, and returns null for every
      // ID if rootView is not a ViewGroup, so such a view fails here with the questions ID.
      LinearLayout questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.travelProgramConfirm;
      MaterialCardView travelProgramConfirm = ViewBindings.findChildViewById(rootView, id);
      if (travelProgramConfirm == null) {
        break missingId;
      }

      id = R.id.travelProgramConfirmText;
      TextView travelProgramConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (travelProgramConfirmText == null) {
        break missingId;
      }

      id = R.id.travelProgramQuestions;
      ScrollView travelProgramQuestions = ViewBindings.findChildViewById(rootView, id);
      if (travelProgramQuestions == null) {
        break missingId;
      }

      id = R.id.txtTravelProgramQuestionsBudgetText;
      TextView txtTravelProgramQuestionsBudgetText = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelProgramQuestionsBudgetText == null) {
        break missingId;
      }

      id = R.id.txtTravelProgramQuestionsDescriptionText;
      TextView txtTravelProgramQuestionsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelProgramQuestionsDescriptionText == null) {
        break missingId;
      }

      id = R.id.txtTravelProgramQuestionsTitleText;
      TextView txtTravelProgramQuestionsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelProgramQuestionsTitleText == null) {
        break missingId;
      }

      id = R.id.whiteCoverTravelProgramQuestions;
      View whiteCoverTravelProgramQuestions = ViewBindings.findChildViewById(rootView, id);
      if (whiteCoverTravelProgramQuestions == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after all eight lookups succeed; a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new TravelProgramQuestionsScreenBinding((RelativeLayout) rootView, questions,
          travelProgramConfirm, travelProgramConfirmText, travelProgramQuestions,
          txtTravelProgramQuestionsBudgetText, txtTravelProgramQuestionsDescriptionText,
          txtTravelProgramQuestionsTitleText, whiteCoverTravelProgramQuestions);
    }
    // id holds the ID whose lookup returned null, because each step assigns id before searching.
    // Example: with questions, travelProgramConfirm and travelProgramConfirmText present but
    // travelProgramQuestions absent, the message names travelProgramQuestions and the four later
    // views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
