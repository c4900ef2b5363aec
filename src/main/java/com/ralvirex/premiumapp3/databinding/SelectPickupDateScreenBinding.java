/*
 * Gives typed access to sixteen child views of the select_pickup_date_screen layout, under a
 * RelativeLayout root. The inflate methods build the tree from the layout and pass its root to
 * bind. bind resolves each child by ID in a fixed order and then constructs the instance, after
 * which every reference is final. The first child that cannot be found stops construction with an
 * exception naming that child's ID.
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
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SelectPickupDateScreenBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addDateCard;

  @NonNull
  public final IconicsImageView asapIcon;

  @NonNull
  public final MaterialCardView confirmAsapPick;

  @NonNull
  public final IconicsImageView dateArrow;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView orAsap;

  @NonNull
  public final IconicsImageView timeArrow;

  @NonNull
  public final MaterialCardView timeConfirm;

  @NonNull
  public final TextView timeConfirmText;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextView txtSelectDateDescText;

  @NonNull
  public final TextView txtSelectDateTitleText;

  /**
   * Private, so instances come only from bind. It stores references and does no checking, relying
   * on bind to have rejected nulls.
   */
  private SelectPickupDateScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addDateCard, @NonNull IconicsImageView asapIcon,
      @NonNull MaterialCardView confirmAsapPick, @NonNull IconicsImageView dateArrow,
      @NonNull RelativeLayout dateLayout, @NonNull TextView dateTitle, @NonNull TextView dateValue,
      @NonNull TextView orAsap, @NonNull IconicsImageView timeArrow,
      @NonNull MaterialCardView timeConfirm, @NonNull TextView timeConfirmText,
      @NonNull RelativeLayout timeLayout, @NonNull TextView timeTitle,
      @NonNull TextView timeValue, @NonNull TextView txtSelectDateDescText,
      @NonNull TextView txtSelectDateTitleText) {
    this.rootView = rootView;
    this.addDateCard = addDateCard;
    this.asapIcon = asapIcon;
    this.confirmAsapPick = confirmAsapPick;
    this.dateArrow = dateArrow;
    this.dateLayout = dateLayout;
    this.dateTitle = dateTitle;
    this.dateValue = dateValue;
    this.orAsap = orAsap;
    this.timeArrow = timeArrow;
    this.timeConfirm = timeConfirm;
    this.timeConfirmText = timeConfirmText;
    this.timeLayout = timeLayout;
    this.timeTitle = timeTitle;
    this.timeValue = timeValue;
    this.txtSelectDateDescText = txtSelectDateDescText;
    this.txtSelectDateTitleText = txtSelectDateTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPickupDateScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPickupDateScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a true value leads to parent.addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.select_pickup_date_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPickupDateScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each null check into a jump to the error code after it. id is
    // assigned before each lookup, so it always names the view being searched when the jump
    // happens.
    missingId: {
      id = R.id.addDateCard;
      // findChildViewById returns null rather than throwing when nothing under rootView carries
      // the ID, and the check below relies on that.
      MaterialCardView addDateCard = ViewBindings.findChildViewById(rootView, id);
      if (addDateCard == null) {
        break missingId;
      }

      id = R.id.asapIcon;
      IconicsImageView asapIcon = ViewBindings.findChildViewById(rootView, id);
      if (asapIcon == null) {
        break missingId;
      }

      id = R.id.confirmAsapPick;
      MaterialCardView confirmAsapPick = ViewBindings.findChildViewById(rootView, id);
      if (confirmAsapPick == null) {
        break missingId;
      }

      id = R.id.dateArrow;
      IconicsImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.orAsap;
      TextView orAsap = ViewBindings.findChildViewById(rootView, id);
      if (orAsap == null) {
        break missingId;
      }

      id = R.id.timeArrow;
      IconicsImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }

      id = R.id.timeConfirm;
      MaterialCardView timeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (timeConfirm == null) {
        break missingId;
      }

      id = R.id.timeConfirmText;
      TextView timeConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (timeConfirmText == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.timeValue;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.txtSelectDateDescText;
      TextView txtSelectDateDescText = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDateDescText == null) {
        break missingId;
      }

      // This is the last check, so its ID is reported only if all fifteen earlier lookups
      // succeeded.
      id = R.id.txtSelectDateTitleText;
      TextView txtSelectDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDateTitleText == null) {
        break missingId;
      }

      // All sixteen lookups passed. Arguments follow the constructor's order, so swapping two
      // same-typed views such as dateTitle and dateValue would compile but bind the wrong views.
      return new SelectPickupDateScreenBinding((RelativeLayout) rootView, addDateCard, asapIcon,
          confirmAsapPick, dateArrow, dateLayout, dateTitle, dateValue, orAsap, timeArrow,
          timeConfirm, timeConfirmText, timeLayout, timeTitle, timeValue, txtSelectDateDescText,
          txtSelectDateTitleText);
    }
    // Reached only on a break. With addDateCard and asapIcon found but confirmAsapPick missing, id
    // is R.id.confirmAsapPick, and the message reads "Missing required view with ID:" followed by
    // its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
