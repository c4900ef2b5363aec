/*
 * Binds the views of the current_location layout to typed fields, so callers reach each view
 * without looking it up again. Callers either go through inflate, which builds the layout,
 * optionally attaches it to a parent and hands the root to bind, or pass an already inflated root
 * straight to bind. bind looks up each id in a fixed order and wraps four included views in their
 * own binding classes. Only after every lookup succeeds does it call the private constructor, so
 * each field of a built instance is non-null. A lookup that finds nothing stops the sequence and
 * throws, naming that one id.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.FloatingButton;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Every field is final and set once in the constructor, so an instance keeps the views that were
 * in the tree when bind ran. If a view under one of these ids is later removed or replaced, the
 * field still points at the old object; calling bind again gives fresh references.
 */
public final class CurrentLocationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed FrameLayout because bind casts the root
   * it was given to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding that bind built from the view with id addDestination, not that view itself.
   * Code that needs the included layout's inner views goes through this object.
   */
  @NonNull
  public final StageBoxBinding addDestination;

  /**
   * Built the same way as addDestination, from the view with id addPickup, right after that view
   * is found.
   */
  @NonNull
  public final StageBoxBinding addPickup;

  @NonNull
  public final MaterialCardView addressCard;

  @NonNull
  public final RelativeLayout addressesContainer;

  @NonNull
  public final CardView backgroundBookingCard;

  @NonNull
  public final MaterialCardView bottomSheetBackground;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final FrameLayout currentLocationTopFrame;

  @NonNull
  public final FloatingButton deliveryLink;

  @NonNull
  public final IconicsImageView deliveryLinkIcon;

  @NonNull
  public final RecyclerView destinationRecyclerView;

  @NonNull
  public final MaterialCardView enhancedPopularBar;

  @NonNull
  public final RelativeLayout enhancedPopularLayout;

  @NonNull
  public final CoordinatorLayout footer;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final LinearLayout greetingContainer;

  @NonNull
  public final FrameLayout highlightParent;

  @NonNull
  public final IconicsImageView latestBookingArrow;

  @NonNull
  public final CardView latestBookingButton;

  @NonNull
  public final RelativeLayout latestBookingContainer;

  @NonNull
  public final TextView latestBookingDateText;

  @NonNull
  public final IconicsImageView latestBookingIcon;

  @NonNull
  public final TextView latestBookingTimeText;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout locationEnable;

  @NonNull
  public final MaterialCardView locationEnableBar;

  @NonNull
  public final TextView locationEnableBtn;

  @NonNull
  public final FrameLayout locationPinLayout;

  @NonNull
  public final TextView locationPinText;

  @NonNull
  public final FloatingButton myLocation;

  @NonNull
  public final IconicsImageView myLocationIcon;

  /**
   * Typed as plain View, so only View methods are available here without a cast. Any view class
   * under this id satisfies the lookup in bind.
   */
  @NonNull
  public final View pill;

  @NonNull
  public final IconicsImageView popularIcon;

  @NonNull
  public final TextView popularMessage;

  @NonNull
  public final TextView popularTitle;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final RelativeLayout searchDropOff;

  @NonNull
  public final MaterialCardView setOnMapCard;

  @NonNull
  public final IconicsImageView setOnMapIcon;

  @NonNull
  public final RelativeLayout sizeContainer;

  /**
   * Holds a binding built from the view with id suggestion1 rather than the view. suggestion2
   * below is built the same way from its own id.
   */
  @NonNull
  public final AddressSearchListItemBinding suggestion1;

  @NonNull
  public final AddressSearchListItemBinding suggestion2;

  @NonNull
  public final LinearLayout suggestionsContainer;

  @NonNull
  public final IconicsImageView todIcon;

  @NonNull
  public final TextView whereAreWeGoingBtn;

  @NonNull
  public final LinearLayout whereContainer;

  @NonNull
  public final IconicsImageView whereIcon;

  /**
   * Private, so the only ways to get an instance are bind and the two inflate methods. The
   * constructor stores its arguments without checking them; the non-null guarantee comes from bind
   * finding every view before it reaches this call.
   */
  private CurrentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull StageBoxBinding addDestination, @NonNull StageBoxBinding addPickup,
      @NonNull MaterialCardView addressCard, @NonNull RelativeLayout addressesContainer,
      @NonNull CardView backgroundBookingCard,
      @NonNull MaterialCardView bottomSheetBackground,
      @NonNull RelativeLayout bottomSheetLayout,
      @NonNull FrameLayout currentLocationTopFrame, @NonNull FloatingButton deliveryLink,
      @NonNull IconicsImageView deliveryLinkIcon,
      @NonNull RecyclerView destinationRecyclerView,
      @NonNull MaterialCardView enhancedPopularBar,
      @NonNull RelativeLayout enhancedPopularLayout, @NonNull CoordinatorLayout footer,
      @NonNull TextView greeting, @NonNull LinearLayout greetingContainer,
      @NonNull FrameLayout highlightParent, @NonNull IconicsImageView latestBookingArrow,
      @NonNull CardView latestBookingButton,
      @NonNull RelativeLayout latestBookingContainer,
      @NonNull TextView latestBookingDateText, @NonNull IconicsImageView latestBookingIcon,
      @NonNull TextView latestBookingTimeText, @NonNull LottieAnimationView loadingAnim,
      @NonNull RelativeLayout locationEnable, @NonNull MaterialCardView locationEnableBar,
      @NonNull TextView locationEnableBtn, @NonNull FrameLayout locationPinLayout,
      @NonNull TextView locationPinText, @NonNull FloatingButton myLocation,
      @NonNull IconicsImageView myLocationIcon, @NonNull View pill,
      @NonNull IconicsImageView popularIcon, @NonNull TextView popularMessage,
      @NonNull TextView popularTitle, @NonNull RelativeLayout popupLayout,
      @NonNull RelativeLayout searchDropOff, @NonNull MaterialCardView setOnMapCard,
      @NonNull IconicsImageView setOnMapIcon, @NonNull RelativeLayout sizeContainer,
      @NonNull AddressSearchListItemBinding suggestion1,
      @NonNull AddressSearchListItemBinding suggestion2,
      @NonNull LinearLayout suggestionsContainer, @NonNull IconicsImageView todIcon,
      @NonNull TextView whereAreWeGoingBtn, @NonNull LinearLayout whereContainer,
      @NonNull IconicsImageView whereIcon) {
    this.rootView = rootView;
    this.addDestination = addDestination;
    this.addPickup = addPickup;
    this.addressCard = addressCard;
    this.addressesContainer = addressesContainer;
    this.backgroundBookingCard = backgroundBookingCard;
    this.bottomSheetBackground = bottomSheetBackground;
    this.bottomSheetLayout = bottomSheetLayout;
    this.currentLocationTopFrame = currentLocationTopFrame;
    this.deliveryLink = deliveryLink;
    this.deliveryLinkIcon = deliveryLinkIcon;
    this.destinationRecyclerView = destinationRecyclerView;
    this.enhancedPopularBar = enhancedPopularBar;
    this.enhancedPopularLayout = enhancedPopularLayout;
    this.footer = footer;
    this.greeting = greeting;
    this.greetingContainer = greetingContainer;
    this.highlightParent = highlightParent;
    this.latestBookingArrow = latestBookingArrow;
    this.latestBookingButton = latestBookingButton;
    this.latestBookingContainer = latestBookingContainer;
    this.latestBookingDateText = latestBookingDateText;
    this.latestBookingIcon = latestBookingIcon;
    this.latestBookingTimeText = latestBookingTimeText;
    this.loadingAnim = loadingAnim;
    this.locationEnable = locationEnable;
    this.locationEnableBar = locationEnableBar;
    this.locationEnableBtn = locationEnableBtn;
    this.locationPinLayout = locationPinLayout;
    this.locationPinText = locationPinText;
    this.myLocation = myLocation;
    this.myLocationIcon = myLocationIcon;
    this.pill = pill;
    this.popularIcon = popularIcon;
    this.popularMessage = popularMessage;
    this.popularTitle = popularTitle;
    this.popupLayout = popupLayout;
    this.searchDropOff = searchDropOff;
    this.setOnMapCard = setOnMapCard;
    this.setOnMapIcon = setOnMapIcon;
    this.sizeContainer = sizeContainer;
    this.suggestion1 = suggestion1;
    this.suggestion2 = suggestion2;
    this.suggestionsContainer = suggestionsContainer;
    this.todIcon = todIcon;
    this.whereAreWeGoingBtn = whereAreWeGoingBtn;
    this.whereContainer = whereContainer;
    this.whereIcon = whereIcon;
  }

  /**
   * Returns the same root object on every call, and it is the view that was passed to bind. After
   * inflate, that view is the layout's top element, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the top element's layout_ attributes have no parent to build
   * LayoutParams from. A parent that adds this root later falls back to its own default params.
   */
  @NonNull
  public static CurrentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced directly to add
   * the root. With attachToParent false, parent may be null and is only used by the inflater.
   */
  @NonNull
  public static CurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that the returned view is the layout's own root. With
    // true, LayoutInflater returns the parent instead, and the root cast in bind would then be
    // applied to the wrong view. The parent is still passed so the top element's layout attributes
    // are turned into LayoutParams that suit it.
    View root = inflater.inflate(R.layout.current_location, parent, false);
    // The root is added here only after it has been fully inflated, so the parent gains exactly
    // one child, the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already in the parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, and each id below must exist somewhere beneath it, or this
   * method throws. Nothing is bound partially: either every field is found and an instance is
   * returned, or an exception leaves no binding behind.
   */
  @NonNull
  public static CurrentLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message below.
    int id;
    // The labeled block lets each failed lookup jump to the error code after the block. Falling
    // out of the block any other way is impossible, because its last statement returns.
    missingId: {
      // id is assigned before each lookup, not after, so when a break happens it still holds the
      // id that failed. The throw below needs that value to name it.
      id = R.id.addDestination;
      // findChildViewById searches the views beneath rootView. The root itself is not matched even
      // if it carries this id.
      View addDestination = ViewBindings.findChildViewById(rootView, id);
      if (addDestination == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later lookups run. If
      // a later id is missing, this object is simply dropped with the rest.
      StageBoxBinding binding_addDestination = StageBoxBinding.bind(addDestination);

      id = R.id.addPickup;
      View addPickup = ViewBindings.findChildViewById(rootView, id);
      if (addPickup == null) {
        break missingId;
      }
      StageBoxBinding binding_addPickup = StageBoxBinding.bind(addPickup);

      id = R.id.addressCard;
      // findChildViewById is generic, so the assignment's declared type picks the return type. A
      // view of an unrelated class under this id fails with a ClassCastException here rather than
      // with the missing-view error.
      MaterialCardView addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      id = R.id.addressesContainer;
      RelativeLayout addressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.backgroundBookingCard;
      CardView backgroundBookingCard = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBookingCard == null) {
        break missingId;
      }

      id = R.id.bottomSheetBackground;
      MaterialCardView bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      // A failed lookup here, for example, leaves id equal to R.id.bottomSheetLayout. Every
      // earlier lookup has already succeeded at that point.
      RelativeLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.currentLocationTopFrame;
      FrameLayout currentLocationTopFrame = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTopFrame == null) {
        break missingId;
      }

      id = R.id.deliveryLink;
      FloatingButton deliveryLink = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLink == null) {
        break missingId;
      }

      id = R.id.deliveryLinkIcon;
      IconicsImageView deliveryLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLinkIcon == null) {
        break missingId;
      }

      id = R.id.destinationRecyclerView;
      // The RecyclerView is only located here. No adapter or layout manager is set, so callers
      // must configure both before it shows items.
      RecyclerView destinationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (destinationRecyclerView == null) {
        break missingId;
      }

      id = R.id.enhancedPopularBar;
      MaterialCardView enhancedPopularBar = ViewBindings.findChildViewById(rootView, id);
      if (enhancedPopularBar == null) {
        break missingId;
      }

      id = R.id.enhancedPopularLayout;
      RelativeLayout enhancedPopularLayout = ViewBindings.findChildViewById(rootView, id);
      if (enhancedPopularLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      // Found as a CoordinatorLayout, so the element under this id must be that class or a
      // subclass of it.
      CoordinatorLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.greetingContainer;
      LinearLayout greetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingContainer == null) {
        break missingId;
      }

      id = R.id.highlightParent;
      FrameLayout highlightParent = ViewBindings.findChildViewById(rootView, id);
      if (highlightParent == null) {
        break missingId;
      }

      id = R.id.latestBookingArrow;
      IconicsImageView latestBookingArrow = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingArrow == null) {
        break missingId;
      }

      id = R.id.latestBookingButton;
      CardView latestBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingButton == null) {
        break missingId;
      }

      id = R.id.latestBookingContainer;
      RelativeLayout latestBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingContainer == null) {
        break missingId;
      }

      id = R.id.latestBookingDateText;
      TextView latestBookingDateText = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingDateText == null) {
        break missingId;
      }

      id = R.id.latestBookingIcon;
      IconicsImageView latestBookingIcon = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingIcon == null) {
        break missingId;
      }

      id = R.id.latestBookingTimeText;
      TextView latestBookingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (latestBookingTimeText == null) {
        break missingId;
      }

      id = R.id.loadingAnim;
      // Looked up like any other view; the animation itself is not loaded or started by this
      // binding.
      LottieAnimationView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.locationEnable;
      RelativeLayout locationEnable = ViewBindings.findChildViewById(rootView, id);
      if (locationEnable == null) {
        break missingId;
      }

      id = R.id.locationEnableBar;
      MaterialCardView locationEnableBar = ViewBindings.findChildViewById(rootView, id);
      if (locationEnableBar == null) {
        break missingId;
      }

      id = R.id.locationEnableBtn;
      TextView locationEnableBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationEnableBtn == null) {
        break missingId;
      }

      id = R.id.locationPinLayout;
      FrameLayout locationPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPinLayout == null) {
        break missingId;
      }

      id = R.id.locationPinText;
      TextView locationPinText = ViewBindings.findChildViewById(rootView, id);
      if (locationPinText == null) {
        break missingId;
      }

      id = R.id.myLocation;
      FloatingButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.myLocationIcon;
      IconicsImageView myLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (myLocationIcon == null) {
        break missingId;
      }

      id = R.id.pill;
      // Declared as View, so this lookup cannot fail on a class mismatch, only on an absent id.
      View pill = ViewBindings.findChildViewById(rootView, id);
      if (pill == null) {
        break missingId;
      }

      id = R.id.popularIcon;
      IconicsImageView popularIcon = ViewBindings.findChildViewById(rootView, id);
      if (popularIcon == null) {
        break missingId;
      }

      id = R.id.popularMessage;
      TextView popularMessage = ViewBindings.findChildViewById(rootView, id);
      if (popularMessage == null) {
        break missingId;
      }

      id = R.id.popularTitle;
      TextView popularTitle = ViewBindings.findChildViewById(rootView, id);
      if (popularTitle == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.searchDropOff;
      RelativeLayout searchDropOff = ViewBindings.findChildViewById(rootView, id);
      if (searchDropOff == null) {
        break missingId;
      }

      id = R.id.setOnMapCard;
      MaterialCardView setOnMapCard = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapCard == null) {
        break missingId;
      }

      id = R.id.setOnMapIcon;
      IconicsImageView setOnMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapIcon == null) {
        break missingId;
      }

      id = R.id.sizeContainer;
      RelativeLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.suggestion1;
      // Fetched as a plain View because its only use is being handed to the nested binding's bind
      // on the next line. The same holds for suggestion2 further down.
      View suggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (suggestion1 == null) {
        break missingId;
      }
      // The nested bind runs on the found view, so the ids that binding expects must lie within
      // this included view and not elsewhere in the tree.
      AddressSearchListItemBinding binding_suggestion1 = AddressSearchListItemBinding.bind(suggestion1);

      id = R.id.suggestion2;
      View suggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (suggestion2 == null) {
        break missingId;
      }
      // Built exactly like suggestion1, from its own view. The two fields are independent objects
      // even though they share one binding class.
      AddressSearchListItemBinding binding_suggestion2 = AddressSearchListItemBinding.bind(suggestion2);

      id = R.id.suggestionsContainer;
      LinearLayout suggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContainer == null) {
        break missingId;
      }

      id = R.id.todIcon;
      IconicsImageView todIcon = ViewBindings.findChildViewById(rootView, id);
      if (todIcon == null) {
        break missingId;
      }

      id = R.id.whereAreWeGoingBtn;
      TextView whereAreWeGoingBtn = ViewBindings.findChildViewById(rootView, id);
      if (whereAreWeGoingBtn == null) {
        break missingId;
      }

      id = R.id.whereContainer;
      LinearLayout whereContainer = ViewBindings.findChildViewById(rootView, id);
      if (whereContainer == null) {
        break missingId;
      }

      // This is the last lookup in the order. A failure here means every other id was found.
      id = R.id.whereIcon;
      IconicsImageView whereIcon = ViewBindings.findChildViewById(rootView, id);
      if (whereIcon == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast requires the root to be a FrameLayout; any
      // other class throws a ClassCastException, not the missing-view error. Argument order must
      // match the constructor's parameter order, since many neighbouring parameters share a type.
      return new CurrentLocationBinding((FrameLayout) rootView, binding_addDestination,
          binding_addPickup, addressCard, addressesContainer, backgroundBookingCard,
          bottomSheetBackground, bottomSheetLayout, currentLocationTopFrame, deliveryLink,
          deliveryLinkIcon, destinationRecyclerView, enhancedPopularBar, enhancedPopularLayout,
          footer, greeting, greetingContainer, highlightParent, latestBookingArrow,
          latestBookingButton, latestBookingContainer, latestBookingDateText, latestBookingIcon,
          latestBookingTimeText, loadingAnim, locationEnable, locationEnableBar, locationEnableBtn,
          locationPinLayout, locationPinText, myLocation, myLocationIcon, pill, popularIcon,
          popularMessage, popularTitle, popupLayout, searchDropOff, setOnMapCard, setOnMapIcon,
          sizeContainer, binding_suggestion1, binding_suggestion2, suggestionsContainer, todIcon,
          whereAreWeGoingBtn, whereContainer, whereIcon);
    }
    // Only the first missing id in lookup order is reported. For example, if addPickup and
    // greeting are both absent, the break at addPickup fires first, so id holds R.id.addPickup.
    // getResourceName then yields a name of the form package:id/addPickup, and greeting is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers catching this failure must catch that
    // type. The message is the fixed prefix joined to the resource name from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
