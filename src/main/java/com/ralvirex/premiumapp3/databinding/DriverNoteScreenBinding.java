/*
 * Holds typed references to the seven child views of the driver_note_screen layout and to its
 * RelativeLayout root, so callers can reach them without repeated lookups. A caller either
 * inflates the layout through one of the two inflate methods or passes an already inflated view to
 * bind. Both inflate methods end in bind, which looks up each view by id and builds the holder.
 * Every field is final and is set once in the private constructor, so a holder never refers to a
 * partly bound layout.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class DriverNoteScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText driverNote;

  @NonNull
  public final MaterialCardView driverNoteContainer;

  @NonNull
  public final TextView driverNoteCount;

  @NonNull
  public final MaterialCardView noteConfirm;

  @NonNull
  public final IconicsImageView noteConfirmIcon;

  @NonNull
  public final TextView txtDriverNoteDescriptionText;

  @NonNull
  public final TextView txtDriverNoteTitleText;

  private DriverNoteScreenBinding(@NonNull RelativeLayout rootView, @NonNull EditText driverNote,
      @NonNull MaterialCardView driverNoteContainer, @NonNull TextView driverNoteCount,
      @NonNull MaterialCardView noteConfirm, @NonNull IconicsImageView noteConfirmIcon,
      @NonNull TextView txtDriverNoteDescriptionText, @NonNull TextView txtDriverNoteTitleText) {
    this.rootView = rootView;
    this.driverNote = driverNote;
    this.driverNoteContainer = driverNoteContainer;
    this.driverNoteCount = driverNoteCount;
    this.noteConfirm = noteConfirm;
    this.noteConfirmIcon = noteConfirmIcon;
    this.txtDriverNoteDescriptionText = txtDriverNoteDescriptionText;
    this.txtDriverNoteTitleText = txtDriverNoteTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverNoteScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the inflated root gets no layout
    // params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverNoteScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout params match that container, but always with
    // attach false. Attaching is done separately below so that bind receives this layout's own
    // root; LayoutInflater returns the parent instead when it attaches.
    View root = inflater.inflate(R.layout.driver_note_screen, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverNoteScreenBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labelled block on its first null, so only the first missing
    // view in this order is reported. Reaching the return means all seven were found.
    missingId: {
      id = R.id.driverNote;
      // findChildViewById searches the views beneath rootView, so it finds the view only when the
      // id sits inside this layout.
      EditText driverNote = ViewBindings.findChildViewById(rootView, id);
      if (driverNote == null) {
        break missingId;
      }

      id = R.id.driverNoteContainer;
      MaterialCardView driverNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverNoteContainer == null) {
        break missingId;
      }

      id = R.id.driverNoteCount;
      TextView driverNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (driverNoteCount == null) {
        break missingId;
      }

      id = R.id.noteConfirm;
      MaterialCardView noteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (noteConfirm == null) {
        break missingId;
      }

      id = R.id.noteConfirmIcon;
      IconicsImageView noteConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteConfirmIcon == null) {
        break missingId;
      }

      id = R.id.txtDriverNoteDescriptionText;
      TextView txtDriverNoteDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverNoteDescriptionText == null) {
        break missingId;
      }

      id = R.id.txtDriverNoteTitleText;
      TextView txtDriverNoteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverNoteTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new DriverNoteScreenBinding((RelativeLayout) rootView, driverNote,
          driverNoteContainer, driverNoteCount, noteConfirm, noteConfirmIcon,
          txtDriverNoteDescriptionText, txtDriverNoteTitleText);
    }
    // Example: if noteConfirm is absent, the chain stops at its lookup with id equal to
    // R.id.noteConfirm. getResourceName then turns that id into a name of the form
    // package:id/noteConfirm for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
