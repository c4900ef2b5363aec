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

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.DottedLine;
import com.ralvirex.premiumapp3.ui.controls.RippleBackground;

public final class StageBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconicsImageView addViaIcon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View div;

  @NonNull
  public final DottedLine dottedLine;

  @NonNull
  public final EditText editAddress;

  @NonNull
  public final IconicsImageView editIcon;

  @NonNull
  public final IconicsImageView moveIcon;

  @NonNull
  public final IconicsImageView removeViaIcon;

  @NonNull
  public final RippleBackground selected;

  @NonNull
  public final View selectedBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final View unselected;

  private StageBoxBinding(@NonNull RelativeLayout rootView, @NonNull IconicsImageView addViaIcon, @NonNull MaterialCardView card, @NonNull View div, @NonNull DottedLine dottedLine, @NonNull EditText editAddress, @NonNull IconicsImageView editIcon, @NonNull IconicsImageView moveIcon, @NonNull IconicsImageView removeViaIcon, @NonNull RippleBackground selected, @NonNull View selectedBox, @NonNull TextView title, @NonNull TextView txtAddress, @NonNull View unselected) {
    this.rootView = rootView;
    this.addViaIcon = addViaIcon;
    this.card = card;
    this.div = div;
    this.dottedLine = dottedLine;
    this.editAddress = editAddress;
    this.editIcon = editIcon;
    this.moveIcon = moveIcon;
    this.removeViaIcon = removeViaIcon;
    this.selected = selected;
    this.selectedBox = selectedBox;
    this.title = title;
    this.txtAddress = txtAddress;
    this.unselected = unselected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stage_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StageBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addViaIcon;
      IconicsImageView addViaIcon = ViewBindings.findChildViewById(rootView, id);
      if (addViaIcon == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.dottedLine;
      DottedLine dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editIcon;
      IconicsImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.moveIcon;
      IconicsImageView moveIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveIcon == null) {
        break missingId;
      }

      id = R.id.removeViaIcon;
      IconicsImageView removeViaIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeViaIcon == null) {
        break missingId;
      }

      id = R.id.selected;
      RippleBackground selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.selectedBox;
      View selectedBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.unselected;
      View unselected = ViewBindings.findChildViewById(rootView, id);
      if (unselected == null) {
        break missingId;
      }

      return new StageBoxBinding((RelativeLayout) rootView, addViaIcon, card, div, dottedLine, editAddress, editIcon, moveIcon, removeViaIcon, selected, selectedBox, title, txtAddress, unselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
