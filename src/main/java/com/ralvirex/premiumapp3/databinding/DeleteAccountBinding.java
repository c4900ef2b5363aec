/*
 * Gives typed access to the views of the delete_account layout: its text blocks, the two card
 * controls cancelAccount and deleteAccount, and the container and title tied to cancelling.
 * inflate loads the layout, optionally attaches it to a parent, then calls bind. bind resolves
 * each child by id in declaration order and throws on the first one absent. The FrameLayout root
 * is stored twice, as rootView and deleteAccountBackground.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class DeleteAccountBinding implements ViewBinding {
  /**
   * Same object as deleteAccountBackground; bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountDeletionSecondTextBottom;

  @NonNull
  public final TextView accountDeletionSecondTitle;

  @NonNull
  public final TextView accountDeletionThreeText;

  @NonNull
  public final TextView accountDeletionThreeTitle;

  /**
   * Both cancelAccount and deleteAccount are MaterialCardView, so swapping either for another view
   * class in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialCardView cancelAccount;

  /**
   * Declared as LinearLayout, so the element with this id must be a LinearLayout or subclass for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout cancelTextHolder;

  @NonNull
  public final TextView cancelTextTitle;

  @NonNull
  public final MaterialCardView deleteAccount;

  /**
   * Not found by id but taken from the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final FrameLayout deleteAccountBackground;

  @NonNull
  public final TextView deleteAccountTopText;

  @NonNull
  public final TextView privacy;

  /**
   * Only bind calls this, after every lookup succeeded, which keeps the non-null promise on each
   * field.
   */
  private DeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountDeletionSecondTextBottom,
      @NonNull TextView accountDeletionSecondTitle, @NonNull TextView accountDeletionThreeText,
      @NonNull TextView accountDeletionThreeTitle, @NonNull MaterialCardView cancelAccount,
      @NonNull LinearLayout cancelTextHolder, @NonNull TextView cancelTextTitle,
      @NonNull MaterialCardView deleteAccount, @NonNull FrameLayout deleteAccountBackground,
      @NonNull TextView deleteAccountTopText, @NonNull TextView privacy) {
    this.rootView = rootView;
    this.accountDeletionSecondTextBottom = accountDeletionSecondTextBottom;
    this.accountDeletionSecondTitle = accountDeletionSecondTitle;
    this.accountDeletionThreeText = accountDeletionThreeText;
    this.accountDeletionThreeTitle = accountDeletionThreeTitle;
    this.cancelAccount = cancelAccount;
    this.cancelTextHolder = cancelTextHolder;
    this.cancelTextTitle = cancelTextTitle;
    this.deleteAccount = deleteAccount;
    this.deleteAccountBackground = deleteAccountBackground;
    this.deleteAccountTopText = deleteAccountTopText;
    this.privacy = privacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-resolved layout params; the caller decides where
    // to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here defers attachment to the explicit addView below; parent is still passed so layout
    // params fit its type.
    View root = inflater.inflate(R.layout.delete_account, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if the first four text views exist but cancelAccount does not, id is left as
    // R.id.cancelAccount and the error names that entry.
    missingId: {
      id = R.id.accountDeletionSecondTextBottom;
      TextView accountDeletionSecondTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionSecondTextBottom == null) {
        break missingId;
      }

      id = R.id.accountDeletionSecondTitle;
      TextView accountDeletionSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionSecondTitle == null) {
        break missingId;
      }

      id = R.id.accountDeletionThreeText;
      TextView accountDeletionThreeText = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionThreeText == null) {
        break missingId;
      }

      id = R.id.accountDeletionThreeTitle;
      TextView accountDeletionThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionThreeTitle == null) {
        break missingId;
      }

      id = R.id.cancelAccount;
      MaterialCardView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.cancelTextHolder;
      LinearLayout cancelTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextHolder == null) {
        break missingId;
      }

      id = R.id.cancelTextTitle;
      TextView cancelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextTitle == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      MaterialCardView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // Cast of the root placed among the lookups: a non-FrameLayout root throws
      // ClassCastException here, after the earlier children were already found.
      FrameLayout deleteAccountBackground = (FrameLayout) rootView;

      id = R.id.deleteAccountTopText;
      TextView deleteAccountTopText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTopText == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root is cast again for the rootView
      // argument.
      return new DeleteAccountBinding((FrameLayout) rootView, accountDeletionSecondTextBottom,
          accountDeletionSecondTitle, accountDeletionThreeText, accountDeletionThreeTitle,
          cancelAccount, cancelTextHolder, cancelTextTitle, deleteAccount, deleteAccountBackground,
          deleteAccountTopText, privacy);
    }
    // getResourceName yields the full package:type/entry name of the failing id, throwing
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since checking stops at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
