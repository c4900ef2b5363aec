/*
 * Holds typed references to the views of the booking_confirmation layout so callers can reach them
 * without their own id lookups. Control runs from either inflate overload into bind, which finds
 * each required child by id under the root and wraps included sub-layouts in BookingDetailBinding
 * or StageBoxBinding. Only when every lookup succeeds does bind call the private constructor,
 * which copies the references into final fields. A missing view stops binding with a
 * NullPointerException that names the missing id, so no instance ever has an unset field. getRoot
 * hands back the top-level RelativeLayout for use as the screen's content.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every field is final and assigned once in the private constructor, so instances can only be
 * obtained through inflate or bind and the view references never change afterwards; the class
 * keeps no other state.
 */
public final class BookingConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is RelativeLayout because
   * bind casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout asapDetail;

  @NonNull
  public final TextView asapText;

  @NonNull
  public final MaterialCardView bookingConfirmationCard;

  @NonNull
  public final MaterialCardView bookingConfirmationDeferredLayout;

  @NonNull
  public final TextView bookingConfirmationDeferredMessage;

  @NonNull
  public final TextView bookingConfirmationDeferredTitle;

  @NonNull
  public final FrameLayout bookingConfirmationFrame;

  /**
   * Typed as plain View, so the layout may use any view class for this id and bind will still
   * accept it.
   */
  @NonNull
  public final View bookingConfirmationGradientBackground;

  @NonNull
  public final MaterialCardView bookingConfirmationPayAtEndLayout;

  @NonNull
  public final TextView bookingConfirmationPayAtEndMessage;

  @NonNull
  public final TextView bookingConfirmationPayAtEndTitle;

  @NonNull
  public final TextView bookingRef;

  @NonNull
  public final TextView bookingRefValue;

  @NonNull
  public final Button calendarLink;

  @NonNull
  public final MaterialCardView callTaxiBtn;

  @NonNull
  public final IconicsImageView callTaxiIcon;

  @NonNull
  public final MaterialCardView cancel;

  @NonNull
  public final FrameLayout cancelAction;

  @NonNull
  public final IconicsImageView cancelIcon;

  @NonNull
  public final TextView confirmAsapDescription;

  @NonNull
  public final RelativeLayout confirmPickupScreen;

  /**
   * Holds the binding built from the included view with id costDetail rather than the view itself;
   * reach its inner views through this object, and use its own root for the container.
   */
  @NonNull
  public final BookingDetailBinding costDetail;

  @NonNull
  public final BookingDetailBinding dateDetail;

  /**
   * Holds the binding built from the included view with id destinationBox; pickupBox, via1Box and
   * via2Box are built the same way.
   */
  @NonNull
  public final StageBoxBinding destinationBox;

  @NonNull
  public final ImageView igoLogo;

  @NonNull
  public final MaterialCardView instructionsCard;

  @NonNull
  public final TextView instructionsDescription;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final LinearLayout layoutVendor;

  @NonNull
  public final MaterialCardView newBookingBtn;

  @NonNull
  public final IconicsImageView newBookingIcon;

  @NonNull
  public final BookingDetailBinding paymentDetail;

  @NonNull
  public final StageBoxBinding pickupBox;

  @NonNull
  public final BookingDetailBinding promoDetail;

  @NonNull
  public final TextView readyButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialCardView stagesCard;

  /**
   * A GifImageView from the pl.droidsonroids.gif library rather than a plain ImageView, so the
   * layout must declare that class for this id or the assignment in bind fails.
   */
  @NonNull
  public final GifImageView successAnimation;

  @NonNull
  public final BookingDetailBinding timeDetail;

  @NonNull
  public final TextView titleVendor;

  @NonNull
  public final TextView txtConfirmTitleText;

  @NonNull
  public final TextView txtVendor;

  @NonNull
  public final BookingDetailBinding vehicleDetail;

  @NonNull
  public final StageBoxBinding via1Box;

  @NonNull
  public final StageBoxBinding via2Box;

  /**
   * Stores the references exactly as bind found them, with no checks of its own; bind only calls
   * it after every lookup has returned non-null, which is what keeps the NonNull annotations true.
   */
  private BookingConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout asapDetail, @NonNull TextView asapText,
      @NonNull MaterialCardView bookingConfirmationCard,
      @NonNull MaterialCardView bookingConfirmationDeferredLayout,
      @NonNull TextView bookingConfirmationDeferredMessage,
      @NonNull TextView bookingConfirmationDeferredTitle,
      @NonNull FrameLayout bookingConfirmationFrame,
      @NonNull View bookingConfirmationGradientBackground,
      @NonNull MaterialCardView bookingConfirmationPayAtEndLayout,
      @NonNull TextView bookingConfirmationPayAtEndMessage,
      @NonNull TextView bookingConfirmationPayAtEndTitle, @NonNull TextView bookingRef,
      @NonNull TextView bookingRefValue, @NonNull Button calendarLink,
      @NonNull MaterialCardView callTaxiBtn, @NonNull IconicsImageView callTaxiIcon,
      @NonNull MaterialCardView cancel, @NonNull FrameLayout cancelAction,
      @NonNull IconicsImageView cancelIcon, @NonNull TextView confirmAsapDescription,
      @NonNull RelativeLayout confirmPickupScreen, @NonNull BookingDetailBinding costDetail,
      @NonNull BookingDetailBinding dateDetail, @NonNull StageBoxBinding destinationBox,
      @NonNull ImageView igoLogo, @NonNull MaterialCardView instructionsCard,
      @NonNull TextView instructionsDescription, @NonNull TextView instructionsLabel,
      @NonNull TextView instructionsTitle, @NonNull LinearLayout layoutVendor,
      @NonNull MaterialCardView newBookingBtn, @NonNull IconicsImageView newBookingIcon,
      @NonNull BookingDetailBinding paymentDetail, @NonNull StageBoxBinding pickupBox,
      @NonNull BookingDetailBinding promoDetail, @NonNull TextView readyButton,
      @NonNull ScrollView scrollView, @NonNull MaterialCardView stagesCard,
      @NonNull GifImageView successAnimation, @NonNull BookingDetailBinding timeDetail,
      @NonNull TextView titleVendor, @NonNull TextView txtConfirmTitleText,
      @NonNull TextView txtVendor, @NonNull BookingDetailBinding vehicleDetail,
      @NonNull StageBoxBinding via1Box, @NonNull StageBoxBinding via2Box) {
    this.rootView = rootView;
    this.asapDetail = asapDetail;
    this.asapText = asapText;
    this.bookingConfirmationCard = bookingConfirmationCard;
    this.bookingConfirmationDeferredLayout = bookingConfirmationDeferredLayout;
    this.bookingConfirmationDeferredMessage = bookingConfirmationDeferredMessage;
    this.bookingConfirmationDeferredTitle = bookingConfirmationDeferredTitle;
    this.bookingConfirmationFrame = bookingConfirmationFrame;
    this.bookingConfirmationGradientBackground = bookingConfirmationGradientBackground;
    this.bookingConfirmationPayAtEndLayout = bookingConfirmationPayAtEndLayout;
    this.bookingConfirmationPayAtEndMessage = bookingConfirmationPayAtEndMessage;
    this.bookingConfirmationPayAtEndTitle = bookingConfirmationPayAtEndTitle;
    this.bookingRef = bookingRef;
    this.bookingRefValue = bookingRefValue;
    this.calendarLink = calendarLink;
    this.callTaxiBtn = callTaxiBtn;
    this.callTaxiIcon = callTaxiIcon;
    this.cancel = cancel;
    this.cancelAction = cancelAction;
    this.cancelIcon = cancelIcon;
    this.confirmAsapDescription = confirmAsapDescription;
    this.confirmPickupScreen = confirmPickupScreen;
    this.costDetail = costDetail;
    this.dateDetail = dateDetail;
    this.destinationBox = destinationBox;
    this.igoLogo = igoLogo;
    this.instructionsCard = instructionsCard;
    this.instructionsDescription = instructionsDescription;
    this.instructionsLabel = instructionsLabel;
    this.instructionsTitle = instructionsTitle;
    this.layoutVendor = layoutVendor;
    this.newBookingBtn = newBookingBtn;
    this.newBookingIcon = newBookingIcon;
    this.paymentDetail = paymentDetail;
    this.pickupBox = pickupBox;
    this.promoDetail = promoDetail;
    this.readyButton = readyButton;
    this.scrollView = scrollView;
    this.stagesCard = stagesCard;
    this.successAnimation = successAnimation;
    this.timeDetail = timeDetail;
    this.titleVendor = titleVendor;
    this.txtConfirmTitleText = txtConfirmTitleText;
    this.txtVendor = txtVendor;
    this.vehicleDetail = vehicleDetail;
    this.via1Box = via1Box;
    this.via2Box = via2Box;
  }

  /**
   * Returns the same root that bind received, cast to RelativeLayout, so a caller can set it as
   * content or add it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and without attaching; the layout's root layout
   * parameters are then not resolved against any container.
   */
  @NonNull
  public static BookingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, and then delegates all view lookups to bind, so
   * inflate and bind fail in the same way on a missing view.
   */
  @NonNull
  public static BookingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested, so the inflater still uses parent to build
    // layout parameters but returns the layout's own root rather than the parent; attaching is
    // then done by hand below, and bind receives the correct root.
    View root = inflater.inflate(R.layout.booking_confirmation, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree: rootView must be the root of booking_confirmation, or at
   * least a RelativeLayout containing every required id beneath it. ViewBindings.findChildViewById
   * searches the children of rootView, so an id on rootView itself does not count.
   */
  @NonNull
  public static BookingConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported after the block.
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out of it, skips the
    // constructor call, and falls through to the error path with id still holding the id that
    // failed.
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id is
      // reported. For example, if both cancel and txtVendor are missing, cancel is checked first
      // and is the one named in the exception.
      id = R.id.asapDetail;
      LinearLayout asapDetail = ViewBindings.findChildViewById(rootView, id);
      if (asapDetail == null) {
        break missingId;
      }

      id = R.id.asapText;
      TextView asapText = ViewBindings.findChildViewById(rootView, id);
      if (asapText == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationCard;
      MaterialCardView bookingConfirmationCard = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationCard == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationDeferredLayout;
      MaterialCardView bookingConfirmationDeferredLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationDeferredLayout == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationDeferredMessage;
      TextView bookingConfirmationDeferredMessage = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationDeferredMessage == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationDeferredTitle;
      TextView bookingConfirmationDeferredTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationDeferredTitle == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationFrame;
      FrameLayout bookingConfirmationFrame = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationFrame == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationGradientBackground;
      View bookingConfirmationGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationGradientBackground == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationPayAtEndLayout;
      MaterialCardView bookingConfirmationPayAtEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationPayAtEndLayout == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationPayAtEndMessage;
      TextView bookingConfirmationPayAtEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationPayAtEndMessage == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationPayAtEndTitle;
      TextView bookingConfirmationPayAtEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationPayAtEndTitle == null) {
        break missingId;
      }

      id = R.id.bookingRef;
      TextView bookingRef = ViewBindings.findChildViewById(rootView, id);
      if (bookingRef == null) {
        break missingId;
      }

      id = R.id.bookingRefValue;
      TextView bookingRefValue = ViewBindings.findChildViewById(rootView, id);
      if (bookingRefValue == null) {
        break missingId;
      }

      id = R.id.calendarLink;
      Button calendarLink = ViewBindings.findChildViewById(rootView, id);
      if (calendarLink == null) {
        break missingId;
      }

      id = R.id.callTaxiBtn;
      MaterialCardView callTaxiBtn = ViewBindings.findChildViewById(rootView, id);
      if (callTaxiBtn == null) {
        break missingId;
      }

      id = R.id.callTaxiIcon;
      IconicsImageView callTaxiIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTaxiIcon == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialCardView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelAction;
      FrameLayout cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.cancelIcon;
      IconicsImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.confirmAsapDescription;
      TextView confirmAsapDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmAsapDescription == null) {
        break missingId;
      }

      id = R.id.confirmPickupScreen;
      RelativeLayout confirmPickupScreen = ViewBindings.findChildViewById(rootView, id);
      if (confirmPickupScreen == null) {
        break missingId;
      }

      id = R.id.costDetail;
      // Looked up as a plain View because the id belongs to an included layout; its concrete class
      // is left to BookingDetailBinding.bind in the next step.
      View costDetail = ViewBindings.findChildViewById(rootView, id);
      if (costDetail == null) {
        break missingId;
      }
      // The included view is wrapped right after its own null check, so the wrapper is only built
      // for a view that exists; an included view that is missing is reported by its own id before
      // any nested binding is attempted.
      BookingDetailBinding binding_costDetail = BookingDetailBinding.bind(costDetail);

      id = R.id.dateDetail;
      View dateDetail = ViewBindings.findChildViewById(rootView, id);
      if (dateDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_dateDetail = BookingDetailBinding.bind(dateDetail);

      id = R.id.destinationBox;
      View destinationBox = ViewBindings.findChildViewById(rootView, id);
      if (destinationBox == null) {
        break missingId;
      }
      // Stage boxes follow the same pattern as the detail rows, but are wrapped with
      // StageBoxBinding.bind, so each included stage box keeps its own typed children.
      StageBoxBinding binding_destinationBox = StageBoxBinding.bind(destinationBox);

      id = R.id.igoLogo;
      ImageView igoLogo = ViewBindings.findChildViewById(rootView, id);
      if (igoLogo == null) {
        break missingId;
      }

      id = R.id.instructionsCard;
      MaterialCardView instructionsCard = ViewBindings.findChildViewById(rootView, id);
      if (instructionsCard == null) {
        break missingId;
      }

      id = R.id.instructionsDescription;
      TextView instructionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructionsDescription == null) {
        break missingId;
      }

      id = R.id.instructionsLabel;
      TextView instructionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.instructionsTitle;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.layoutVendor;
      LinearLayout layoutVendor = ViewBindings.findChildViewById(rootView, id);
      if (layoutVendor == null) {
        break missingId;
      }

      id = R.id.newBookingBtn;
      MaterialCardView newBookingBtn = ViewBindings.findChildViewById(rootView, id);
      if (newBookingBtn == null) {
        break missingId;
      }

      id = R.id.newBookingIcon;
      IconicsImageView newBookingIcon = ViewBindings.findChildViewById(rootView, id);
      if (newBookingIcon == null) {
        break missingId;
      }

      id = R.id.paymentDetail;
      View paymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetail == null) {
        break missingId;
      }
      // paymentDetail is one of six BookingDetailBinding fields, together with costDetail,
      // dateDetail, promoDetail, timeDetail and vehicleDetail, and it is wrapped in the same way
      // as costDetail.
      BookingDetailBinding binding_paymentDetail = BookingDetailBinding.bind(paymentDetail);

      id = R.id.pickupBox;
      View pickupBox = ViewBindings.findChildViewById(rootView, id);
      if (pickupBox == null) {
        break missingId;
      }
      StageBoxBinding binding_pickupBox = StageBoxBinding.bind(pickupBox);

      id = R.id.promoDetail;
      View promoDetail = ViewBindings.findChildViewById(rootView, id);
      if (promoDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_promoDetail = BookingDetailBinding.bind(promoDetail);

      id = R.id.readyButton;
      TextView readyButton = ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stagesCard;
      MaterialCardView stagesCard = ViewBindings.findChildViewById(rootView, id);
      if (stagesCard == null) {
        break missingId;
      }

      id = R.id.successAnimation;
      GifImageView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.timeDetail;
      View timeDetail = ViewBindings.findChildViewById(rootView, id);
      if (timeDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_timeDetail = BookingDetailBinding.bind(timeDetail);

      id = R.id.titleVendor;
      TextView titleVendor = ViewBindings.findChildViewById(rootView, id);
      if (titleVendor == null) {
        break missingId;
      }

      id = R.id.txtConfirmTitleText;
      TextView txtConfirmTitleText = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmTitleText == null) {
        break missingId;
      }

      id = R.id.txtVendor;
      TextView txtVendor = ViewBindings.findChildViewById(rootView, id);
      if (txtVendor == null) {
        break missingId;
      }

      id = R.id.vehicleDetail;
      View vehicleDetail = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_vehicleDetail = BookingDetailBinding.bind(vehicleDetail);

      id = R.id.via1Box;
      View via1Box = ViewBindings.findChildViewById(rootView, id);
      if (via1Box == null) {
        break missingId;
      }
      // via1Box and via2Box are both required, just like pickupBox and destinationBox; if the
      // layout drops either one, every call to bind fails here.
      StageBoxBinding binding_via1Box = StageBoxBinding.bind(via1Box);

      id = R.id.via2Box;
      View via2Box = ViewBindings.findChildViewById(rootView, id);
      if (via2Box == null) {
        break missingId;
      }
      StageBoxBinding binding_via2Box = StageBoxBinding.bind(via2Box);

      // Reached only when all lookups succeed. The cast needs rootView to be a RelativeLayout; any
      // other root class throws ClassCastException here, after all the lookups have already
      // passed.
      return new BookingConfirmationBinding((RelativeLayout) rootView, asapDetail, asapText,
          bookingConfirmationCard, bookingConfirmationDeferredLayout,
          bookingConfirmationDeferredMessage, bookingConfirmationDeferredTitle,
          bookingConfirmationFrame, bookingConfirmationGradientBackground,
          bookingConfirmationPayAtEndLayout, bookingConfirmationPayAtEndMessage,
          bookingConfirmationPayAtEndTitle, bookingRef, bookingRefValue, calendarLink, callTaxiBtn,
          callTaxiIcon, cancel, cancelAction, cancelIcon, confirmAsapDescription,
          confirmPickupScreen, binding_costDetail, binding_dateDetail, binding_destinationBox,
          igoLogo, instructionsCard, instructionsDescription, instructionsLabel, instructionsTitle,
          layoutVendor, newBookingBtn, newBookingIcon, binding_paymentDetail, binding_pickupBox,
          binding_promoDetail, readyButton, scrollView, stagesCard, successAnimation,
          binding_timeDetail, titleVendor, txtConfirmTitleText, txtVendor, binding_vehicleDetail,
          binding_via1Box, binding_via2Box);
    }
    // Reached only through a break, so id is the first id that failed. getResourceName turns it
    // into a readable name of the form package:id/entry, for example ending in id/asapText when
    // asapText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException matches the NonNull contract of the fields, and the message carries the
    // resolved resource name instead of the raw integer id, so the absent view can be found in the
    // layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
