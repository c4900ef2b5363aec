package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralvirex.premiumapp3.R;

public final class BookingListScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookingListEntriesError;

  @NonNull
  public final LinearLayout bookingListNoEntriesCompleted;

  @NonNull
  public final LinearLayout bookingListNoEntriesUpcoming;

  @NonNull
  public final RecyclerView bookingListRecyclerView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final FrameLayout tabContents;

  @NonNull
  public final TabLayout tabManager;

  @NonNull
  public final LinearLayout topLayout;

  private BookingListScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bookingListEntriesError, @NonNull LinearLayout bookingListNoEntriesCompleted, @NonNull LinearLayout bookingListNoEntriesUpcoming, @NonNull RecyclerView bookingListRecyclerView, @NonNull LinearLayout header, @NonNull SwipeRefreshLayout refresher, @NonNull FrameLayout tabContents, @NonNull TabLayout tabManager, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bookingListEntriesError = bookingListEntriesError;
    this.bookingListNoEntriesCompleted = bookingListNoEntriesCompleted;
    this.bookingListNoEntriesUpcoming = bookingListNoEntriesUpcoming;
    this.bookingListRecyclerView = bookingListRecyclerView;
    this.header = header;
    this.refresher = refresher;
    this.tabContents = tabContents;
    this.tabManager = tabManager;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bookingListEntriesError;
      LinearLayout bookingListEntriesError = ViewBindings.findChildViewById(rootView, id);
      if (bookingListEntriesError == null) {
        break missingId;
      }

      id = R.id.bookingListNoEntriesCompleted;
      LinearLayout bookingListNoEntriesCompleted = ViewBindings.findChildViewById(rootView, id);
      if (bookingListNoEntriesCompleted == null) {
        break missingId;
      }

      id = R.id.bookingListNoEntriesUpcoming;
      LinearLayout bookingListNoEntriesUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (bookingListNoEntriesUpcoming == null) {
        break missingId;
      }

      id = R.id.bookingListRecyclerView;
      RecyclerView bookingListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingListRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.tabContents;
      FrameLayout tabContents = ViewBindings.findChildViewById(rootView, id);
      if (tabContents == null) {
        break missingId;
      }

      id = R.id.tabManager;
      TabLayout tabManager = ViewBindings.findChildViewById(rootView, id);
      if (tabManager == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new BookingListScreenBinding((RelativeLayout) rootView, bookingListEntriesError, bookingListNoEntriesCompleted, bookingListNoEntriesUpcoming, bookingListRecyclerView, header, refresher, tabContents, tabManager, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
