/*
 * Binds the rewards_success_screen layout, giving typed access to its divider, no-data text and
 * transactions RecyclerView. inflate resolves the layout, optionally attaches it and hands the
 * root to bind. bind must find all three ids before the private constructor runs. The first id
 * that is absent aborts with a NullPointerException naming it, and the root is cast to
 * RelativeLayout.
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

public final class RewardsSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View rewardsNoDataDivider;

  @NonNull
  public final TextView rewardsNoDataTxt;

  @NonNull
  public final RecyclerView rewardsTransactionsRecycler;

  private RewardsSuccessScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull View rewardsNoDataDivider, @NonNull TextView rewardsNoDataTxt,
      @NonNull RecyclerView rewardsTransactionsRecycler) {
    this.rootView = rootView;
    this.rewardsNoDataDivider = rewardsNoDataDivider;
    this.rewardsNoDataTxt = rewardsNoDataTxt;
    this.rewardsTransactionsRecycler = rewardsTransactionsRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsSuccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root stays the RelativeLayout; a parent
    // passed in still supplies LayoutParams and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsSuccessScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path with id still set to the failing view; only a full
    // pass returns a binding.
    missingId: {
      id = R.id.rewardsNoDataDivider;
      // Typed as plain View, so any view class with this id is accepted, whereas the next two
      // lookups throw ClassCastException on a type mismatch.
      View rewardsNoDataDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNoDataDivider == null) {
        break missingId;
      }

      id = R.id.rewardsNoDataTxt;
      TextView rewardsNoDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNoDataTxt == null) {
        break missingId;
      }

      id = R.id.rewardsTransactionsRecycler;
      RecyclerView rewardsTransactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTransactionsRecycler == null) {
        break missingId;
      }

      // Casting to RelativeLayout after the lookups means a root of another type fails with
      // ClassCastException even if all three ids are present.
      return new RewardsSuccessScreenBinding((RelativeLayout) rootView, rewardsNoDataDivider,
          rewardsNoDataTxt, rewardsTransactionsRecycler);
    }
    // Converts the numeric id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
