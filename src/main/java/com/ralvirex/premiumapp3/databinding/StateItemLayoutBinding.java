/*
 * Wraps a layout whose root is itself a TextView, so there are no child lookups and the binding
 * holds nothing but the root.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvirex.premiumapp3.R;

public final class StateItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private StateItemLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StateItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only checks for null and casts; a root that is not a TextView fails with ClassCastException,
   * and no missing-view error can occur because no children are required.
   */
  @NonNull
  public static StateItemLayoutBinding bind(@NonNull View rootView) {
    // Gives an explicit exception with the message rootView when a caller passes null despite the
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StateItemLayoutBinding((TextView) rootView);
  }
}
