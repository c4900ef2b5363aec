/*
 * Binds the travel program screen layout, exposing its recycler view, title text view and covering
 * view as fields. inflate produces the view tree and calls bind, which fetches the three children
 * in order, throws on the first that is absent, and otherwise wraps them with the root
 * RelativeLayout in a new holder.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

public final class TravelProgramScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView travelProgramRecyclerView;

  @NonNull
  public final TextView txtTravelProgramTitleText;

  @NonNull
  public final View whiteCoverTravelProgram;

  private TravelProgramScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView travelProgramRecyclerView,
      @NonNull TextView txtTravelProgramTitleText, @NonNull View whiteCoverTravelProgram) {
    this.rootView = rootView;
    this.travelProgramRecyclerView = travelProgramRecyclerView;
    this.txtTravelProgramTitleText = txtTravelProgramTitleText;
    this.whiteCoverTravelProgram = whiteCoverTravelProgram;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelProgramScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelProgramScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_program_screen, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelProgramScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.travelProgramRecyclerView;
      RecyclerView travelProgramRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (travelProgramRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtTravelProgramTitleText;
      TextView txtTravelProgramTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelProgramTitleText == null) {
        break missingId;
      }

      id = R.id.whiteCoverTravelProgram;
      View whiteCoverTravelProgram = ViewBindings.findChildViewById(rootView, id);
      if (whiteCoverTravelProgram == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TravelProgramScreenBinding((RelativeLayout) rootView, travelProgramRecyclerView,
          txtTravelProgramTitleText, whiteCoverTravelProgram);
    }
    // id names the lookup that failed: if the recycler view and title are found but
    // whiteCoverTravelProgram is not, the message names whiteCoverTravelProgram.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
