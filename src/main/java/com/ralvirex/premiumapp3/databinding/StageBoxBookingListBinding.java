/*
 * Holds fixed references to seven children of a RelativeLayout row: two TextViews, a plain View,
 * three RelativeLayouts and a DottedLine. Instances come only from bind, reached directly or
 * through either inflate method. bind checks every child before the private constructor runs and
 * throws an exception naming the first one that is absent.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.DottedLine;

public final class StageBoxBookingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries this id without any
   * cast failing.
   */
  @NonNull
  public final View div;

  @NonNull
  public final RelativeLayout dot;

  @NonNull
  public final RelativeLayout dotHollow;

  @NonNull
  public final DottedLine dottedLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  private StageBoxBookingListBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull View div, @NonNull RelativeLayout dot, @NonNull RelativeLayout dotHollow,
      @NonNull DottedLine dottedLine, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.address = address;
    this.div = div;
    this.dot = dot;
    this.dotHollow = dotHollow;
    this.dottedLine = dottedLine;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the caller is responsible for placing getRoot into a
   * hierarchy.
   */
  @NonNull
  public static StageBoxBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params and never attaches; the root is added to
   * parent only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static StageBoxBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stage_box_booking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order, and id is overwritten before each lookup. For example, if only
   * dottedLine is missing, address through dotHollow are found, the break leaves id at
   * R.id.dottedLine, and title and titleContainer are never looked up.
   */
  @NonNull
  public static StageBoxBookingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.dot;
      RelativeLayout dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dotHollow;
      RelativeLayout dotHollow = ViewBindings.findChildViewById(rootView, id);
      if (dotHollow == null) {
        break missingId;
      }

      id = R.id.dottedLine;
      DottedLine dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a root of the
      // wrong type fails here with ClassCastException.
      return new StageBoxBookingListBinding((RelativeLayout) rootView, address, div, dot, dotHollow,
          dottedLine, title, titleContainer);
    }
    // Resolves the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
