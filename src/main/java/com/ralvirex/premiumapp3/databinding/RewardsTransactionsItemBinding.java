/*
 * Binds R.layout.rewards_transactions_item, whose root is a LinearLayout holding three required
 * TextViews, to an object exposing them as final fields. Both inflate overloads inflate the layout
 * without attaching it and then call bind. bind looks up each view by id and throws a
 * NullPointerException naming the first one not found.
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

public final class RewardsTransactionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardsTransactionsAmount;

  @NonNull
  public final TextView rewardsTransactionsBalance;

  @NonNull
  public final TextView rewardsTransactionsDate;

  private RewardsTransactionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardsTransactionsAmount, @NonNull TextView rewardsTransactionsBalance,
      @NonNull TextView rewardsTransactionsDate) {
    this.rootView = rootView;
    this.rewardsTransactionsAmount = rewardsTransactionsAmount;
    this.rewardsTransactionsBalance = rewardsTransactionsBalance;
    this.rewardsTransactionsDate = rewardsTransactionsDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsTransactionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsTransactionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rewards_transactions_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the layout's snake_case ids and stores the views in camelCase fields, so renaming an
   * id in the layout means changing the matching R.id reference here as well.
   */
  @NonNull
  public static RewardsTransactionsItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id still set to the missing view's id. Success returns
    // from inside the block, so the lines after it run only on failure.
    missingId: {
      id = R.id.rewards_transactions_amount;
      TextView rewardsTransactionsAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTransactionsAmount == null) {
        break missingId;
      }

      id = R.id.rewards_transactions_balance;
      TextView rewardsTransactionsBalance = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTransactionsBalance == null) {
        break missingId;
      }

      id = R.id.rewards_transactions_date;
      TextView rewardsTransactionsDate = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTransactionsDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new RewardsTransactionsItemBinding((LinearLayout) rootView, rewardsTransactionsAmount,
          rewardsTransactionsBalance, rewardsTransactionsDate);
    }
    // The first missing id in lookup order is reported: amount, then balance, then date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
