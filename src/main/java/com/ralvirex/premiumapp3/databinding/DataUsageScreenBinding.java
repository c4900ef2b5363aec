/*
 * Holds typed references to the views of the data_usage_screen layout so callers can reach its
 * cards, texts and icons without repeated lookups. Either inflate overload loads the layout and
 * passes the root to bind. bind looks up each required child by id and fails fast, naming the
 * first id it cannot find. Callers that already hold an inflated view call bind directly. All
 * fields are final and set once in the private constructor, so an instance always reflects one
 * fully resolved view tree. dataUsageBackground and the root are the same ConstraintLayout object.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class DataUsageScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in
   * dataUsageBackground.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialCardView, so the layout element with this id must be that class or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView agreeButton;

  @NonNull
  public final TextView agreeButtonText;

  @NonNull
  public final TextView consentDescription;

  /**
   * Never looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the identical object.
   */
  @NonNull
  public final ConstraintLayout dataUsageBackground;

  @NonNull
  public final TextView dataUsageBottomDescription;

  @NonNull
  public final TextView dataUsageDescription;

  @NonNull
  public final TextView dataUsageSubDescription;

  @NonNull
  public final MaterialCardView disagreeButton;

  @NonNull
  public final TextView emailDescription;

  /**
   * Each icon here and its card below are resolved separately in bind, so removing either one from
   * the layout makes binding fail, not just the visual.
   */
  @NonNull
  public final IconicsImageView iconConsent;

  @NonNull
  public final MaterialCardView iconConsentCard;

  @NonNull
  public final IconicsImageView iconEmail;

  @NonNull
  public final MaterialCardView iconEmailCard;

  @NonNull
  public final IconicsImageView iconName;

  @NonNull
  public final MaterialCardView iconNameCard;

  @NonNull
  public final IconicsImageView iconPhone;

  @NonNull
  public final MaterialCardView iconPhoneCard;

  @NonNull
  public final TextView nameDescription;

  @NonNull
  public final TextView phoneDescription;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private DataUsageScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView agreeButton, @NonNull TextView agreeButtonText,
      @NonNull TextView consentDescription, @NonNull ConstraintLayout dataUsageBackground,
      @NonNull TextView dataUsageBottomDescription, @NonNull TextView dataUsageDescription,
      @NonNull TextView dataUsageSubDescription, @NonNull MaterialCardView disagreeButton,
      @NonNull TextView emailDescription, @NonNull IconicsImageView iconConsent,
      @NonNull MaterialCardView iconConsentCard, @NonNull IconicsImageView iconEmail,
      @NonNull MaterialCardView iconEmailCard, @NonNull IconicsImageView iconName,
      @NonNull MaterialCardView iconNameCard, @NonNull IconicsImageView iconPhone,
      @NonNull MaterialCardView iconPhoneCard, @NonNull TextView nameDescription,
      @NonNull TextView phoneDescription) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreeButtonText = agreeButtonText;
    this.consentDescription = consentDescription;
    this.dataUsageBackground = dataUsageBackground;
    this.dataUsageBottomDescription = dataUsageBottomDescription;
    this.dataUsageDescription = dataUsageDescription;
    this.dataUsageSubDescription = dataUsageSubDescription;
    this.disagreeButton = disagreeButton;
    this.emailDescription = emailDescription;
    this.iconConsent = iconConsent;
    this.iconConsentCard = iconConsentCard;
    this.iconEmail = iconEmail;
    this.iconEmailCard = iconEmailCard;
    this.iconName = iconName;
    this.iconNameCard = iconNameCard;
    this.iconPhone = iconPhone;
    this.iconPhoneCard = iconPhoneCard;
    this.nameDescription = nameDescription;
    this.phoneDescription = phoneDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant ConstraintLayout return spares callers a cast, since ViewBinding itself only
    // promises a View.
    return rootView;
  }

  @NonNull
  public static DataUsageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container
    // and the view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataUsageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so attaching happens explicitly below; still passing parent lets
    // the inflater build layout params matching that parent's type.
    View root = inflater.inflate(R.layout.data_usage_screen, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a child is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DataUsageScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if agreeButton is found but agreeButtonText is not, the break leaves id equal to
    // R.id.agreeButtonText and the later lookups never run.
    missingId: {
      id = R.id.agreeButton;
      // findChildViewById searches the root's descendants, not the root itself; its generic result
      // is checked at this assignment, so a view with the right id but the wrong class throws
      // ClassCastException instead of the missing-id error.
      MaterialCardView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreeButtonText;
      TextView agreeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (agreeButtonText == null) {
        break missingId;
      }

      id = R.id.consentDescription;
      TextView consentDescription = ViewBindings.findChildViewById(rootView, id);
      if (consentDescription == null) {
        break missingId;
      }

      // A cast, not a lookup: if the root is not a ConstraintLayout this throws ClassCastException
      // before any of the following children are checked.
      ConstraintLayout dataUsageBackground = (ConstraintLayout) rootView;

      id = R.id.dataUsageBottomDescription;
      TextView dataUsageBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageBottomDescription == null) {
        break missingId;
      }

      id = R.id.dataUsageDescription;
      TextView dataUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageDescription == null) {
        break missingId;
      }

      id = R.id.dataUsageSubDescription;
      TextView dataUsageSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageSubDescription == null) {
        break missingId;
      }

      id = R.id.disagreeButton;
      MaterialCardView disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.emailDescription;
      TextView emailDescription = ViewBindings.findChildViewById(rootView, id);
      if (emailDescription == null) {
        break missingId;
      }

      id = R.id.iconConsent;
      IconicsImageView iconConsent = ViewBindings.findChildViewById(rootView, id);
      if (iconConsent == null) {
        break missingId;
      }

      id = R.id.iconConsentCard;
      MaterialCardView iconConsentCard = ViewBindings.findChildViewById(rootView, id);
      if (iconConsentCard == null) {
        break missingId;
      }

      id = R.id.iconEmail;
      IconicsImageView iconEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconEmail == null) {
        break missingId;
      }

      id = R.id.iconEmailCard;
      MaterialCardView iconEmailCard = ViewBindings.findChildViewById(rootView, id);
      if (iconEmailCard == null) {
        break missingId;
      }

      id = R.id.iconName;
      IconicsImageView iconName = ViewBindings.findChildViewById(rootView, id);
      if (iconName == null) {
        break missingId;
      }

      id = R.id.iconNameCard;
      MaterialCardView iconNameCard = ViewBindings.findChildViewById(rootView, id);
      if (iconNameCard == null) {
        break missingId;
      }

      id = R.id.iconPhone;
      IconicsImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.iconPhoneCard;
      MaterialCardView iconPhoneCard = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoneCard == null) {
        break missingId;
      }

      id = R.id.nameDescription;
      TextView nameDescription = ViewBindings.findChildViewById(rootView, id);
      if (nameDescription == null) {
        break missingId;
      }

      id = R.id.phoneDescription;
      TextView phoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (phoneDescription == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no constructor argument can be
      // null.
      return new DataUsageScreenBinding((ConstraintLayout) rootView, agreeButton, agreeButtonText,
          consentDescription, dataUsageBackground, dataUsageBottomDescription,
          dataUsageDescription, dataUsageSubDescription, disagreeButton, emailDescription,
          iconConsent, iconConsentCard, iconEmail, iconEmailCard, iconName, iconNameCard, iconPhone,
          iconPhoneCard, nameDescription, phoneDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // identifies the layout element; it throws Resources.NotFoundException if the id is not known
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Because checks stop at the first miss, only one id is reported even when several views are
    // absent; fixing it may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
