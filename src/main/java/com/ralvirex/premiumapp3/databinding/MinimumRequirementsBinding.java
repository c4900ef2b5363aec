/*
 * Gives typed access to the five child views of the minimum_requirements layout: two text views, a
 * progress bar, a button and a WebView under a RelativeLayout root. The inflate overloads build
 * the tree unattached, add it to the parent only on request, and pass the root to bind. bind looks
 * up each child by id in order and either returns a binding or throws, naming the first one
 * missing.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

/**
 * Instances exist only through bind, since the constructor is private. The final fields keep each
 * binding tied to the tree it was made from.
 */
public final class MinimumRequirementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView minRequirementsErrorDescription;

  @NonNull
  public final TextView minRequirementsErrorTitle;

  @NonNull
  public final ProgressBar minRequirementsProgress;

  @NonNull
  public final Button minRequirementsRetry;

  @NonNull
  public final WebView minRequirementsWebView;

  private MinimumRequirementsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView minRequirementsErrorDescription, @NonNull TextView minRequirementsErrorTitle,
      @NonNull ProgressBar minRequirementsProgress, @NonNull Button minRequirementsRetry,
      @NonNull WebView minRequirementsWebView) {
    this.rootView = rootView;
    this.minRequirementsErrorDescription = minRequirementsErrorDescription;
    this.minRequirementsErrorTitle = minRequirementsErrorTitle;
    this.minRequirementsProgress = minRequirementsProgress;
    this.minRequirementsRetry = minRequirementsRetry;
    this.minRequirementsWebView = minRequirementsWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimumRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinimumRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params here; attaching, if wanted,
    // is done by the addView below.
    View root = inflater.inflate(R.layout.minimum_requirements, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup and the labeled block is left on the first null. The throw after
   * the block therefore reports that view. For example, if both minRequirementsRetry and
   * minRequirementsWebView are absent, the message names minRequirementsRetry, because it is
   * looked up fourth and the WebView fifth.
   */
  @NonNull
  public static MinimumRequirementsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.minRequirementsErrorDescription;
      TextView minRequirementsErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (minRequirementsErrorDescription == null) {
        break missingId;
      }

      id = R.id.minRequirementsErrorTitle;
      TextView minRequirementsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (minRequirementsErrorTitle == null) {
        break missingId;
      }

      id = R.id.minRequirementsProgress;
      ProgressBar minRequirementsProgress = ViewBindings.findChildViewById(rootView, id);
      if (minRequirementsProgress == null) {
        break missingId;
      }

      id = R.id.minRequirementsRetry;
      Button minRequirementsRetry = ViewBindings.findChildViewById(rootView, id);
      if (minRequirementsRetry == null) {
        break missingId;
      }

      id = R.id.minRequirementsWebView;
      WebView minRequirementsWebView = ViewBindings.findChildViewById(rootView, id);
      if (minRequirementsWebView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The RelativeLayout cast comes after them, so a
      // missing child is reported before a root of the wrong type.
      return new MinimumRequirementsBinding((RelativeLayout) rootView,
          minRequirementsErrorDescription, minRequirementsErrorTitle, minRequirementsProgress,
          minRequirementsRetry, minRequirementsWebView);
    }
    // getResourceName gives the readable name of the stored id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
