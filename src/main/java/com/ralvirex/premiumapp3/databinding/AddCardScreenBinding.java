/*
 * Holds typed references to the views of the add-card screen layout that bind looks up, so callers
 * reach them through fields instead of repeated lookups. Callers get an instance from one of the
 * inflate methods, which inflate the layout and hand its root to bind, or by calling bind directly
 * on a root that is already inflated. bind looks up each required child by ID in a fixed order
 * inside a labeled block, and the first lookup that returns null jumps out to throw a
 * NullPointerException naming that ID. An instance therefore exists only once every reference has
 * been found. The travel-accounts section is wrapped in its own nested binding, and the root
 * RelativeLayout is stored twice, as rootView and as cardsBackground.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.CardAutoCompleteTextView;
import com.ralvirex.premiumapp3.ui.controls.CustomPayWebView;
import com.ralvirex.premiumapp3.ui.controls.PayPalWebView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Implements ViewBinding so code can call getRoot without knowing the layout. Every public field
 * is final and set once in the private constructor, so a binding never points at a different view
 * later. A re-inflated layout needs a new binding.
 */
public final class AddCardScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same RelativeLayout object that
   * cardsBackground refers to, because bind passes the given root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addCardConfirm;

  @NonNull
  public final IconicsImageView addCardConfirmIcon;

  /**
   * This field is a nested binding rather than a view. It is built by
   * AddCardTravelAccountsBinding.bind from the included section's root view, so that section's
   * views are reached through this object's own fields.
   */
  @NonNull
  public final AddCardTravelAccountsBinding addCardTravelAccountsLayout;

  @NonNull
  public final LinearLayout cardConfirmContainer;

  @NonNull
  public final MaterialCardView cardDetails;

  @NonNull
  public final EditText cardName;

  @NonNull
  public final MaterialCardView cardNameContainer;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final MaterialCardView cardNumberContainer;

  @NonNull
  public final TextView cardNumberDesc;

  @NonNull
  public final Button cardSkip;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView cardType;

  /**
   * Unlike the other fields, this one is not found by ID. bind casts the root itself, so it can
   * never be reported missing and is always the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout cardsBackground;

  @NonNull
  public final LinearLayout cardsLayout;

  @NonNull
  public final EditText city;

  @NonNull
  public final MaterialCardView cityContainer;

  @NonNull
  public final TextView consentSubheading;

  @NonNull
  public final IconicsImageView countryArrow;

  @NonNull
  public final LinearLayout countryChildContainer;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final CardView countryIconContainer;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final MaterialCardView countryParentContainer;

  @NonNull
  public final ProgressBar countryProgressBar;

  @NonNull
  public final CustomPayWebView customPayWebView;

  @NonNull
  public final EditText cvv;

  @NonNull
  public final MaterialCardView cvvContainer;

  @NonNull
  public final TextView cvvDesc;

  @NonNull
  public final EditText expiryDate;

  @NonNull
  public final MaterialCardView expiryDateContainer;

  @NonNull
  public final TextView expiryDateDesc;

  @NonNull
  public final EditText firstAddress;

  @NonNull
  public final MaterialCardView firstAddressContainer;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final MaterialCardView firstNameContainer;

  @NonNull
  public final EditText issue;

  @NonNull
  public final MaterialCardView issueContainer;

  @NonNull
  public final TextView issueDesc;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final MaterialCardView lastNameContainer;

  @NonNull
  public final LinearLayout optionalContainer;

  @NonNull
  public final PayPalWebView payPalWebView;

  @NonNull
  public final EditText postcode;

  @NonNull
  public final MaterialCardView postcodeContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText secondAddress;

  @NonNull
  public final MaterialCardView secondAddressContainer;

  @NonNull
  public final EditText startDate;

  @NonNull
  public final MaterialCardView startDateContainer;

  @NonNull
  public final TextView startDateDesc;

  /**
   * Typed as CardAutoCompleteTextView, so the view with ID state must be that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CardAutoCompleteTextView state;

  @NonNull
  public final MaterialCardView stateContainer;

  /**
   * Declared as a plain View, so bind accepts any view class under this ID and checks only that it
   * is present.
   */
  @NonNull
  public final View webViewCover;

  /**
   * Private, so instances come only from bind, which has already checked each view argument
   * against null. The constructor stores the references as given and checks nothing itself.
   */
  private AddCardScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addCardConfirm, @NonNull IconicsImageView addCardConfirmIcon,
      @NonNull AddCardTravelAccountsBinding addCardTravelAccountsLayout,
      @NonNull LinearLayout cardConfirmContainer, @NonNull MaterialCardView cardDetails,
      @NonNull EditText cardName, @NonNull MaterialCardView cardNameContainer,
      @NonNull EditText cardNumber, @NonNull MaterialCardView cardNumberContainer,
      @NonNull TextView cardNumberDesc, @NonNull Button cardSkip, @NonNull TextView cardTitle,
      @NonNull ImageView cardType, @NonNull RelativeLayout cardsBackground,
      @NonNull LinearLayout cardsLayout, @NonNull EditText city,
      @NonNull MaterialCardView cityContainer, @NonNull TextView consentSubheading,
      @NonNull IconicsImageView countryArrow, @NonNull LinearLayout countryChildContainer,
      @NonNull ImageView countryIcon, @NonNull CardView countryIconContainer,
      @NonNull TextView countryName, @NonNull MaterialCardView countryParentContainer,
      @NonNull ProgressBar countryProgressBar, @NonNull CustomPayWebView customPayWebView,
      @NonNull EditText cvv, @NonNull MaterialCardView cvvContainer, @NonNull TextView cvvDesc,
      @NonNull EditText expiryDate, @NonNull MaterialCardView expiryDateContainer,
      @NonNull TextView expiryDateDesc, @NonNull EditText firstAddress,
      @NonNull MaterialCardView firstAddressContainer, @NonNull EditText firstName,
      @NonNull MaterialCardView firstNameContainer, @NonNull EditText issue,
      @NonNull MaterialCardView issueContainer, @NonNull TextView issueDesc,
      @NonNull EditText lastName, @NonNull MaterialCardView lastNameContainer,
      @NonNull LinearLayout optionalContainer, @NonNull PayPalWebView payPalWebView,
      @NonNull EditText postcode, @NonNull MaterialCardView postcodeContainer,
      @NonNull ScrollView scrollView, @NonNull EditText secondAddress,
      @NonNull MaterialCardView secondAddressContainer, @NonNull EditText startDate,
      @NonNull MaterialCardView startDateContainer, @NonNull TextView startDateDesc,
      @NonNull CardAutoCompleteTextView state, @NonNull MaterialCardView stateContainer,
      @NonNull View webViewCover) {
    this.rootView = rootView;
    this.addCardConfirm = addCardConfirm;
    this.addCardConfirmIcon = addCardConfirmIcon;
    this.addCardTravelAccountsLayout = addCardTravelAccountsLayout;
    this.cardConfirmContainer = cardConfirmContainer;
    this.cardDetails = cardDetails;
    this.cardName = cardName;
    this.cardNameContainer = cardNameContainer;
    this.cardNumber = cardNumber;
    this.cardNumberContainer = cardNumberContainer;
    this.cardNumberDesc = cardNumberDesc;
    this.cardSkip = cardSkip;
    this.cardTitle = cardTitle;
    this.cardType = cardType;
    this.cardsBackground = cardsBackground;
    this.cardsLayout = cardsLayout;
    this.city = city;
    this.cityContainer = cityContainer;
    this.consentSubheading = consentSubheading;
    this.countryArrow = countryArrow;
    this.countryChildContainer = countryChildContainer;
    this.countryIcon = countryIcon;
    this.countryIconContainer = countryIconContainer;
    this.countryName = countryName;
    this.countryParentContainer = countryParentContainer;
    this.countryProgressBar = countryProgressBar;
    this.customPayWebView = customPayWebView;
    this.cvv = cvv;
    this.cvvContainer = cvvContainer;
    this.cvvDesc = cvvDesc;
    this.expiryDate = expiryDate;
    this.expiryDateContainer = expiryDateContainer;
    this.expiryDateDesc = expiryDateDesc;
    this.firstAddress = firstAddress;
    this.firstAddressContainer = firstAddressContainer;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.issue = issue;
    this.issueContainer = issueContainer;
    this.issueDesc = issueDesc;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.optionalContainer = optionalContainer;
    this.payPalWebView = payPalWebView;
    this.postcode = postcode;
    this.postcodeContainer = postcodeContainer;
    this.scrollView = scrollView;
    this.secondAddress = secondAddress;
    this.secondAddressContainer = secondAddressContainer;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateDesc = startDateDesc;
    this.state = state;
    this.stateContainer = stateContainer;
    this.webViewCover = webViewCover;
  }

  /**
   * Returns the same RelativeLayout given to bind on every call. Callers attach or detach this
   * view; the binding object itself is not a view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached. With a null
   * parent, LayoutInflater builds no layout parameters from the root's layout_ attributes, so the
   * root gets parameters only when the caller adds it somewhere.
   */
  @NonNull
  public static AddCardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates add_card_screen and then binds it. When a parent is given, the inflater can build
   * layout parameters of the parent's type for the root even if it is not attached.
   */
  @NonNull
  public static AddCardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. With true,
    // LayoutInflater would return the parent, and bind would then cast and search from the wrong
    // view.
    View root = inflater.inflate(R.layout.add_card_screen, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true; otherwise addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing ID is reported only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with a view of the declared type below it for every ID
   * looked up. Lookups run in a fixed order and stop at the first missing one, so when several IDs
   * are absent only the first is named in the exception.
   */
  @NonNull
  public static AddCardScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so when a
    // lookup fails and control leaves the block, this variable names exactly the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump. break missingId skips the constructor call and falls
    // through to the error path below, while a complete pass returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.addCardConfirm;
      // findChildViewById returns null when no view below rootView carries the ID. Its result is
      // cast to the declared type, so a view with the right ID but the wrong class throws
      // ClassCastException here rather than reaching the null check.
      MaterialCardView addCardConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addCardConfirm == null) {
        break missingId;
      }

      id = R.id.addCardConfirmIcon;
      IconicsImageView addCardConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCardConfirmIcon == null) {
        break missingId;
      }

      id = R.id.add_card_travel_accounts_layout;
      // Looked up as a plain View because only the included section's root is needed here; that
      // section's children are resolved next by the nested binding.
      View addCardTravelAccountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCardTravelAccountsLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups in this method. If a later ID in this layout turns out
      // to be missing, the nested binding built here is simply discarded along with everything
      // else.
      AddCardTravelAccountsBinding binding_addCardTravelAccountsLayout = AddCardTravelAccountsBinding.bind(addCardTravelAccountsLayout);

      id = R.id.cardConfirmContainer;
      LinearLayout cardConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardConfirmContainer == null) {
        break missingId;
      }

      id = R.id.cardDetails;
      MaterialCardView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.cardName;
      EditText cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardNameContainer;
      MaterialCardView cardNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardNameContainer == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardNumberContainer;
      MaterialCardView cardNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberContainer == null) {
        break missingId;
      }

      id = R.id.cardNumberDesc;
      TextView cardNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberDesc == null) {
        break missingId;
      }

      id = R.id.cardSkip;
      Button cardSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardSkip == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardType;
      ImageView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched for, and needs no null check because
      // it is the argument itself. A root that is not a RelativeLayout throws ClassCastException
      // here, after the lookups above have already succeeded.
      RelativeLayout cardsBackground = (RelativeLayout) rootView;

      id = R.id.cardsLayout;
      LinearLayout cardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsLayout == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityContainer;
      MaterialCardView cityContainer = ViewBindings.findChildViewById(rootView, id);
      if (cityContainer == null) {
        break missingId;
      }

      id = R.id.consentSubheading;
      TextView consentSubheading = ViewBindings.findChildViewById(rootView, id);
      if (consentSubheading == null) {
        break missingId;
      }

      id = R.id.countryArrow;
      IconicsImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.countryChildContainer;
      LinearLayout countryChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryChildContainer == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryIconContainer;
      CardView countryIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryIconContainer == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countryParentContainer;
      MaterialCardView countryParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryParentContainer == null) {
        break missingId;
      }

      id = R.id.countryProgressBar;
      ProgressBar countryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (countryProgressBar == null) {
        break missingId;
      }

      id = R.id.customPayWebView;
      CustomPayWebView customPayWebView = ViewBindings.findChildViewById(rootView, id);
      if (customPayWebView == null) {
        break missingId;
      }

      id = R.id.cvv;
      EditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.cvvContainer;
      MaterialCardView cvvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvvContainer == null) {
        break missingId;
      }

      id = R.id.cvvDesc;
      TextView cvvDesc = ViewBindings.findChildViewById(rootView, id);
      if (cvvDesc == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      EditText expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiryDateContainer;
      MaterialCardView expiryDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateContainer == null) {
        break missingId;
      }

      id = R.id.expiryDateDesc;
      TextView expiryDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateDesc == null) {
        break missingId;
      }

      id = R.id.firstAddress;
      EditText firstAddress = ViewBindings.findChildViewById(rootView, id);
      if (firstAddress == null) {
        break missingId;
      }

      id = R.id.firstAddressContainer;
      MaterialCardView firstAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstAddressContainer == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      MaterialCardView firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.issue;
      EditText issue = ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }

      id = R.id.issueContainer;
      MaterialCardView issueContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueContainer == null) {
        break missingId;
      }

      id = R.id.issueDesc;
      TextView issueDesc = ViewBindings.findChildViewById(rootView, id);
      if (issueDesc == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      MaterialCardView lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.optionalContainer;
      LinearLayout optionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionalContainer == null) {
        break missingId;
      }

      id = R.id.payPalWebView;
      PayPalWebView payPalWebView = ViewBindings.findChildViewById(rootView, id);
      if (payPalWebView == null) {
        break missingId;
      }

      id = R.id.postcode;
      EditText postcode = ViewBindings.findChildViewById(rootView, id);
      if (postcode == null) {
        break missingId;
      }

      id = R.id.postcodeContainer;
      MaterialCardView postcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (postcodeContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondAddress;
      EditText secondAddress = ViewBindings.findChildViewById(rootView, id);
      if (secondAddress == null) {
        break missingId;
      }

      id = R.id.secondAddressContainer;
      MaterialCardView secondAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondAddressContainer == null) {
        break missingId;
      }

      id = R.id.startDate;
      EditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      MaterialCardView startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateDesc;
      TextView startDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDateDesc == null) {
        break missingId;
      }

      id = R.id.state;
      CardAutoCompleteTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateContainer;
      MaterialCardView stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every null check in the block has
      // passed.
      id = R.id.webViewCover;
      View webViewCover = ViewBindings.findChildViewById(rootView, id);
      if (webViewCover == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and again as cardsBackground. The nested
      // binding is passed in place of the raw included view.
      return new AddCardScreenBinding((RelativeLayout) rootView, addCardConfirm, addCardConfirmIcon,
          binding_addCardTravelAccountsLayout, cardConfirmContainer, cardDetails, cardName,
          cardNameContainer, cardNumber, cardNumberContainer, cardNumberDesc, cardSkip, cardTitle,
          cardType, cardsBackground, cardsLayout, city, cityContainer, consentSubheading,
          countryArrow, countryChildContainer, countryIcon, countryIconContainer, countryName,
          countryParentContainer, countryProgressBar, customPayWebView, cvv, cvvContainer, cvvDesc,
          expiryDate, expiryDateContainer, expiryDateDesc, firstAddress, firstAddressContainer,
          firstName, firstNameContainer, issue, issueContainer, issueDesc, lastName,
          lastNameContainer, optionalContainer, payPalWebView, postcode, postcodeContainer,
          scrollView, secondAddress, secondAddressContainer, startDate, startDateContainer,
          startDateDesc, state, stateContainer, webViewCover);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so an absent cvv view, for example, is reported by the entry name
    // cvv rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, and
    // the @NonNull return contract holds for every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
