/*
 * Connects the booking_details layout to typed Java references. inflate builds the view tree from
 * R.layout.booking_details and passes its root to bind. bind looks up each required child by id in
 * a fixed order and packs the results into one immutable holder through the private constructor.
 * The first id that yields no view ends binding with a NullPointerException naming that id, so a
 * returned instance has every plain view field non-null. Six areas are wrapped in nested
 * BookingDetailBinding objects and four in StageBoxBinding objects, each bound in place from the
 * view found under its id.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.ui.controls.FloatingButton;
import com.ralvirex.premiumapp3.ui.controls.SkeletonLoadingView;
import com.ralvirex.premiumapp3.ui.controls.WrapWidthTextView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Every field is final and set once by the constructor, so an instance never changes. To point at
 * a different view tree, call bind or inflate again and use the new instance instead of reusing an
 * old one.
 */
public final class BookingDetailsBinding implements ViewBinding {
  /**
   * Holds the top-level view, which bind casts to FrameLayout. It is private and read through
   * getRoot, so the root's declared type is fixed at FrameLayout for all callers.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field from here on holds the view found under the id of the same name, in the same
   * order that bind looks them up. bind aborts before construction if any of these lookups returns
   * null, so callers can use the fields without their own null checks.
   */
  @NonNull
  public final MaterialCardView bookingConfirmationPayAtEndLayout;

  @NonNull
  public final TextView bookingConfirmationPayAtEndMessage;

  @NonNull
  public final TextView bookingConfirmationPayAtEndTitle;

  @NonNull
  public final MaterialCardView bookingDetailsCard;

  @NonNull
  public final MaterialCardView bookingDetailsDeferredLayout;

  @NonNull
  public final TextView bookingDetailsDeferredMessage;

  @NonNull
  public final TextView bookingDetailsDeferredTitle;

  @NonNull
  public final FrameLayout bookingDetailsFrame;

  /**
   * Declared as a plain View, so only the View API is available on it unless the caller casts it
   * to a narrower type.
   */
  @NonNull
  public final View bookingDetailsGradientBackground;

  @NonNull
  public final LinearLayout bookingDetailsRewardsContainer;

  @NonNull
  public final ImageView bookingDetailsRewardsGift;

  @NonNull
  public final FrameLayout bookingDetailsScreen;

  /**
   * Typed as CoordinatorLayout, so it can coordinate child behaviors such as sheets anchored
   * within it. bind fails with ClassCastException if the layout puts a different type under this
   * id.
   */
  @NonNull
  public final CoordinatorLayout bookingDetailsSheet;

  @NonNull
  public final TextView bookingDetaisRewardsTxt;

  @NonNull
  public final LinearLayout bookingRating;

  @NonNull
  public final MaterialCardView bottomSheet;

  /**
   * Typed as NestedScrollView, which scrolls a single child and takes part in nested scrolling
   * with a parent such as a CoordinatorLayout.
   */
  @NonNull
  public final NestedScrollView bottomSheetLayout;

  @NonNull
  public final FrameLayout btnLayout;

  @NonNull
  public final IconicsImageView callDriverIcon1;

  @NonNull
  public final IconicsImageView callDriverIcon2;

  /**
   * cancel1 is a FloatingButton while cancel2 is a MaterialCardView. The same split applies to
   * shareBookingBtn1 and shareBookingBtn2, so the numbered members of these pairs cannot be
   * handled through one declared type without casting.
   */
  @NonNull
  public final FloatingButton cancel1;

  @NonNull
  public final MaterialCardView cancel2;

  @NonNull
  public final FrameLayout cancelAction1;

  @NonNull
  public final FrameLayout cancelAction2;

  @NonNull
  public final IconicsImageView cancelIcon1;

  @NonNull
  public final IconicsImageView cancelIcon2;

  @NonNull
  public final MaterialCardView cancellationProcessingLayout;

  @NonNull
  public final TextView cancellationProcessingMessage;

  @NonNull
  public final TextView cancellationProcessingTitle;

  /**
   * Holds a nested binding rather than a view; the included area's children are reached through
   * this object. costDetail, dateDetail, paymentDetail, promoDetail, timeDetail and vehicleDetail
   * all share this type, and each is bound separately from its own view.
   */
  @NonNull
  public final BookingDetailBinding costDetail;

  @NonNull
  public final BookingDetailBinding dateDetail;

  /**
   * Holds a nested StageBoxBinding, the same type used by pickupBox, via1Box and via2Box. Each of
   * the four wraps its own view, so changes made through one do not touch the others.
   */
  @NonNull
  public final StageBoxBinding destinationBox;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView driverBadgeId1;

  @NonNull
  public final TextView driverBadgeId2;

  @NonNull
  public final MaterialCardView driverCard1;

  @NonNull
  public final MaterialCardView driverCard2;

  @NonNull
  public final ConstraintLayout driverDetails1;

  @NonNull
  public final ConstraintLayout driverDetails2;

  @NonNull
  public final ImageView driverImage1;

  @NonNull
  public final ImageView driverImage2;

  @NonNull
  public final MaterialCardView driverImageContainer1;

  @NonNull
  public final MaterialCardView driverImageContainer2;

  @NonNull
  public final SkeletonLoadingView driverImageLoading1;

  @NonNull
  public final SkeletonLoadingView driverImageLoading2;

  @NonNull
  public final WrapWidthTextView driverName1;

  @NonNull
  public final WrapWidthTextView driverName2;

  @NonNull
  public final SkeletonLoadingView driverNameLoading1;

  @NonNull
  public final SkeletonLoadingView driverNameLoading2;

  @NonNull
  public final TextView driverRating1;

  @NonNull
  public final TextView driverRating2;

  @NonNull
  public final TextView driverRatingStar1;

  @NonNull
  public final TextView driverRatingStar2;

  /**
   * A ConstraintLayout Placeholder can take on the position of another view in the same
   * ConstraintLayout, chosen by id. The same applies to driverTop2, imageSpacer1 and imageSpacer2.
   */
  @NonNull
  public final Placeholder driverTop1;

  @NonNull
  public final Placeholder driverTop2;

  @NonNull
  public final ImageView igoLogo;

  @NonNull
  public final Placeholder imageSpacer1;

  @NonNull
  public final Placeholder imageSpacer2;

  @NonNull
  public final MaterialCardView instructionsCard;

  @NonNull
  public final TextView instructionsDescription;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final LinearLayout layoutRef;

  @NonNull
  public final LinearLayout layoutVendor;

  @NonNull
  public final LinearLayout loadingTextLayout;

  @NonNull
  public final FloatingButton myLocation;

  @NonNull
  public final IconicsImageView myLocationIcon;

  @NonNull
  public final BookingDetailBinding paymentDetail;

  @NonNull
  public final StageBoxBinding pickupBox;

  @NonNull
  public final View pill1;

  @NonNull
  public final View pill2;

  @NonNull
  public final View pill3;

  @NonNull
  public final BookingDetailBinding promoDetail;

  @NonNull
  public final FloatingButton shareBookingBtn1;

  @NonNull
  public final MaterialCardView shareBookingBtn2;

  @NonNull
  public final IconicsImageView shareBookingIcon1;

  @NonNull
  public final IconicsImageView shareBookingIcon2;

  /**
   * A TextSwitcher switches between its two TextView children. setText writes to the hidden child
   * and then shows it, which runs any in and out animations set on the switcher. stageTitleText
   * works the same way.
   */
  @NonNull
  public final TextSwitcher stageMessageText;

  @NonNull
  public final TextSwitcher stageTitleText;

  @NonNull
  public final MaterialCardView stagesCard;

  /**
   * star1 through star5 are five separate LottieAnimationView fields rather than an array. Code
   * that treats the stars as a row must list all five names itself.
   */
  @NonNull
  public final LottieAnimationView star1;

  @NonNull
  public final LottieAnimationView star2;

  @NonNull
  public final LottieAnimationView star3;

  @NonNull
  public final LottieAnimationView star4;

  @NonNull
  public final LottieAnimationView star5;

  @NonNull
  public final MaterialCardView submitRating;

  @NonNull
  public final TextView submitRatingTxt;

  @NonNull
  public final BookingDetailBinding timeDetail;

  @NonNull
  public final TextView titleVendor;

  @NonNull
  public final TextView txtJobId;

  @NonNull
  public final TextView txtJobStatus;

  @NonNull
  public final TextView txtJobTitle;

  @NonNull
  public final TextView txtVendor;

  /**
   * vehicleDetail is a nested BookingDetailBinding. vehicleDetails1 and vehicleDetails2 below are
   * plain TextViews under separate ids, so these three names refer to unrelated objects.
   */
  @NonNull
  public final BookingDetailBinding vehicleDetail;

  @NonNull
  public final TextView vehicleDetails1;

  @NonNull
  public final TextView vehicleDetails2;

  @NonNull
  public final SkeletonLoadingView vehicleDetailsLoading1;

  @NonNull
  public final SkeletonLoadingView vehicleDetailsLoading2;

  @NonNull
  public final StageBoxBinding via1Box;

  @NonNull
  public final StageBoxBinding via2Box;

  /**
   * The constructor is private, so bind in this class is the only caller shown. It receives one
   * argument per field in the same order as the field list, and it relies on bind's null checks
   * because it does none of its own.
   */
  private BookingDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView bookingConfirmationPayAtEndLayout,
      @NonNull TextView bookingConfirmationPayAtEndMessage,
      @NonNull TextView bookingConfirmationPayAtEndTitle,
      @NonNull MaterialCardView bookingDetailsCard,
      @NonNull MaterialCardView bookingDetailsDeferredLayout,
      @NonNull TextView bookingDetailsDeferredMessage,
      @NonNull TextView bookingDetailsDeferredTitle, @NonNull FrameLayout bookingDetailsFrame,
      @NonNull View bookingDetailsGradientBackground,
      @NonNull LinearLayout bookingDetailsRewardsContainer,
      @NonNull ImageView bookingDetailsRewardsGift, @NonNull FrameLayout bookingDetailsScreen,
      @NonNull CoordinatorLayout bookingDetailsSheet, @NonNull TextView bookingDetaisRewardsTxt,
      @NonNull LinearLayout bookingRating, @NonNull MaterialCardView bottomSheet,
      @NonNull NestedScrollView bottomSheetLayout, @NonNull FrameLayout btnLayout,
      @NonNull IconicsImageView callDriverIcon1, @NonNull IconicsImageView callDriverIcon2,
      @NonNull FloatingButton cancel1, @NonNull MaterialCardView cancel2,
      @NonNull FrameLayout cancelAction1, @NonNull FrameLayout cancelAction2,
      @NonNull IconicsImageView cancelIcon1, @NonNull IconicsImageView cancelIcon2,
      @NonNull MaterialCardView cancellationProcessingLayout,
      @NonNull TextView cancellationProcessingMessage,
      @NonNull TextView cancellationProcessingTitle, @NonNull BookingDetailBinding costDetail,
      @NonNull BookingDetailBinding dateDetail, @NonNull StageBoxBinding destinationBox,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView driverBadgeId1,
      @NonNull TextView driverBadgeId2, @NonNull MaterialCardView driverCard1,
      @NonNull MaterialCardView driverCard2, @NonNull ConstraintLayout driverDetails1,
      @NonNull ConstraintLayout driverDetails2, @NonNull ImageView driverImage1,
      @NonNull ImageView driverImage2, @NonNull MaterialCardView driverImageContainer1,
      @NonNull MaterialCardView driverImageContainer2,
      @NonNull SkeletonLoadingView driverImageLoading1,
      @NonNull SkeletonLoadingView driverImageLoading2, @NonNull WrapWidthTextView driverName1,
      @NonNull WrapWidthTextView driverName2, @NonNull SkeletonLoadingView driverNameLoading1,
      @NonNull SkeletonLoadingView driverNameLoading2, @NonNull TextView driverRating1,
      @NonNull TextView driverRating2, @NonNull TextView driverRatingStar1,
      @NonNull TextView driverRatingStar2, @NonNull Placeholder driverTop1,
      @NonNull Placeholder driverTop2, @NonNull ImageView igoLogo,
      @NonNull Placeholder imageSpacer1, @NonNull Placeholder imageSpacer2,
      @NonNull MaterialCardView instructionsCard, @NonNull TextView instructionsDescription,
      @NonNull TextView instructionsLabel, @NonNull LinearLayout layoutRef,
      @NonNull LinearLayout layoutVendor, @NonNull LinearLayout loadingTextLayout,
      @NonNull FloatingButton myLocation, @NonNull IconicsImageView myLocationIcon,
      @NonNull BookingDetailBinding paymentDetail, @NonNull StageBoxBinding pickupBox,
      @NonNull View pill1, @NonNull View pill2, @NonNull View pill3,
      @NonNull BookingDetailBinding promoDetail, @NonNull FloatingButton shareBookingBtn1,
      @NonNull MaterialCardView shareBookingBtn2, @NonNull IconicsImageView shareBookingIcon1,
      @NonNull IconicsImageView shareBookingIcon2, @NonNull TextSwitcher stageMessageText,
      @NonNull TextSwitcher stageTitleText, @NonNull MaterialCardView stagesCard,
      @NonNull LottieAnimationView star1, @NonNull LottieAnimationView star2,
      @NonNull LottieAnimationView star3, @NonNull LottieAnimationView star4,
      @NonNull LottieAnimationView star5, @NonNull MaterialCardView submitRating,
      @NonNull TextView submitRatingTxt, @NonNull BookingDetailBinding timeDetail,
      @NonNull TextView titleVendor, @NonNull TextView txtJobId, @NonNull TextView txtJobStatus,
      @NonNull TextView txtJobTitle, @NonNull TextView txtVendor,
      @NonNull BookingDetailBinding vehicleDetail, @NonNull TextView vehicleDetails1,
      @NonNull TextView vehicleDetails2, @NonNull SkeletonLoadingView vehicleDetailsLoading1,
      @NonNull SkeletonLoadingView vehicleDetailsLoading2, @NonNull StageBoxBinding via1Box,
      @NonNull StageBoxBinding via2Box) {
    // Assignments copy references only; no views are created or changed here. Parameter order must
    // match the argument order in bind's return statement, because neighbouring parameters of the
    // same type would otherwise be swapped silently.
    this.rootView = rootView;
    this.bookingConfirmationPayAtEndLayout = bookingConfirmationPayAtEndLayout;
    this.bookingConfirmationPayAtEndMessage = bookingConfirmationPayAtEndMessage;
    this.bookingConfirmationPayAtEndTitle = bookingConfirmationPayAtEndTitle;
    this.bookingDetailsCard = bookingDetailsCard;
    this.bookingDetailsDeferredLayout = bookingDetailsDeferredLayout;
    this.bookingDetailsDeferredMessage = bookingDetailsDeferredMessage;
    this.bookingDetailsDeferredTitle = bookingDetailsDeferredTitle;
    this.bookingDetailsFrame = bookingDetailsFrame;
    this.bookingDetailsGradientBackground = bookingDetailsGradientBackground;
    this.bookingDetailsRewardsContainer = bookingDetailsRewardsContainer;
    this.bookingDetailsRewardsGift = bookingDetailsRewardsGift;
    this.bookingDetailsScreen = bookingDetailsScreen;
    this.bookingDetailsSheet = bookingDetailsSheet;
    this.bookingDetaisRewardsTxt = bookingDetaisRewardsTxt;
    this.bookingRating = bookingRating;
    this.bottomSheet = bottomSheet;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnLayout = btnLayout;
    this.callDriverIcon1 = callDriverIcon1;
    this.callDriverIcon2 = callDriverIcon2;
    this.cancel1 = cancel1;
    this.cancel2 = cancel2;
    this.cancelAction1 = cancelAction1;
    this.cancelAction2 = cancelAction2;
    this.cancelIcon1 = cancelIcon1;
    this.cancelIcon2 = cancelIcon2;
    this.cancellationProcessingLayout = cancellationProcessingLayout;
    this.cancellationProcessingMessage = cancellationProcessingMessage;
    this.cancellationProcessingTitle = cancellationProcessingTitle;
    this.costDetail = costDetail;
    this.dateDetail = dateDetail;
    this.destinationBox = destinationBox;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.driverBadgeId1 = driverBadgeId1;
    this.driverBadgeId2 = driverBadgeId2;
    this.driverCard1 = driverCard1;
    this.driverCard2 = driverCard2;
    this.driverDetails1 = driverDetails1;
    this.driverDetails2 = driverDetails2;
    this.driverImage1 = driverImage1;
    this.driverImage2 = driverImage2;
    this.driverImageContainer1 = driverImageContainer1;
    this.driverImageContainer2 = driverImageContainer2;
    this.driverImageLoading1 = driverImageLoading1;
    this.driverImageLoading2 = driverImageLoading2;
    this.driverName1 = driverName1;
    this.driverName2 = driverName2;
    this.driverNameLoading1 = driverNameLoading1;
    this.driverNameLoading2 = driverNameLoading2;
    this.driverRating1 = driverRating1;
    this.driverRating2 = driverRating2;
    this.driverRatingStar1 = driverRatingStar1;
    this.driverRatingStar2 = driverRatingStar2;
    this.driverTop1 = driverTop1;
    this.driverTop2 = driverTop2;
    this.igoLogo = igoLogo;
    this.imageSpacer1 = imageSpacer1;
    this.imageSpacer2 = imageSpacer2;
    this.instructionsCard = instructionsCard;
    this.instructionsDescription = instructionsDescription;
    this.instructionsLabel = instructionsLabel;
    this.layoutRef = layoutRef;
    this.layoutVendor = layoutVendor;
    this.loadingTextLayout = loadingTextLayout;
    this.myLocation = myLocation;
    this.myLocationIcon = myLocationIcon;
    this.paymentDetail = paymentDetail;
    this.pickupBox = pickupBox;
    this.pill1 = pill1;
    this.pill2 = pill2;
    this.pill3 = pill3;
    this.promoDetail = promoDetail;
    this.shareBookingBtn1 = shareBookingBtn1;
    this.shareBookingBtn2 = shareBookingBtn2;
    this.shareBookingIcon1 = shareBookingIcon1;
    this.shareBookingIcon2 = shareBookingIcon2;
    this.stageMessageText = stageMessageText;
    this.stageTitleText = stageTitleText;
    this.stagesCard = stagesCard;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.submitRating = submitRating;
    this.submitRatingTxt = submitRatingTxt;
    this.timeDetail = timeDetail;
    this.titleVendor = titleVendor;
    this.txtJobId = txtJobId;
    this.txtJobStatus = txtJobStatus;
    this.txtJobTitle = txtJobTitle;
    this.txtVendor = txtVendor;
    this.vehicleDetail = vehicleDetail;
    this.vehicleDetails1 = vehicleDetails1;
    this.vehicleDetails2 = vehicleDetails2;
    this.vehicleDetailsLoading1 = vehicleDetailsLoading1;
    this.vehicleDetailsLoading2 = vehicleDetailsLoading2;
    this.via1Box = via1Box;
    this.via2Box = via2Box;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower FrameLayout return type. Callers can add or
   * remove children on the result without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no parent to build layout params from, so the
   * layout_ attributes on the XML root are not applied until the caller adds the root to a
   * container itself.
   */
  @NonNull
  public static BookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used both for building the root's layout params and, when attachToParent is
   * true, as the container the root is added to.
   */
  @NonNull
  public static BookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to LayoutInflater even when the caller wants attaching. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind needs the layout's
    // own root to cast it to FrameLayout and search beneath it.
    View root = inflater.inflate(R.layout.booking_details, parent, false);
    // Attaching after inflation gives the same view tree as letting LayoutInflater attach.
    // However, a true attachToParent with a null parent makes the addView call below throw
    // NullPointerException, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to the parent at this point. If bind then throws, the view stays
    // attached even though no binding is returned.
    return bind(root);
  }

  /**
   * Takes a root view that was already inflated, for example by this class's inflate or elsewhere,
   * and looks up every required child. It throws NullPointerException for the first missing id,
   * and ClassCastException if a view has an unexpected type or the root is not a FrameLayout.
   */
  @NonNull
  public static BookingDetailsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Labeled block: a break on any failed lookup jumps past the return statement to the two lines
    // after the block. id keeps the value from the last lookup attempted, which is the failed one.
    missingId: {
      // id is assigned before each lookup, so whichever lookup fails, the error path reads the id
      // that produced the null.
      id = R.id.bookingConfirmationPayAtEndLayout;
      // findChildViewById returns a generic type that is cast to the declared local type here. A
      // view of another type under this id throws ClassCastException on this line instead of
      // reaching the null check.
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

      id = R.id.bookingDetailsCard;
      MaterialCardView bookingDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsCard == null) {
        break missingId;
      }

      id = R.id.bookingDetailsDeferredLayout;
      MaterialCardView bookingDetailsDeferredLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsDeferredLayout == null) {
        break missingId;
      }

      id = R.id.bookingDetailsDeferredMessage;
      TextView bookingDetailsDeferredMessage = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsDeferredMessage == null) {
        break missingId;
      }

      id = R.id.bookingDetailsDeferredTitle;
      TextView bookingDetailsDeferredTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsDeferredTitle == null) {
        break missingId;
      }

      id = R.id.bookingDetailsFrame;
      FrameLayout bookingDetailsFrame = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsFrame == null) {
        break missingId;
      }

      id = R.id.bookingDetailsGradientBackground;
      View bookingDetailsGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsGradientBackground == null) {
        break missingId;
      }

      id = R.id.bookingDetailsRewardsContainer;
      LinearLayout bookingDetailsRewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsRewardsContainer == null) {
        break missingId;
      }

      id = R.id.bookingDetailsRewardsGift;
      ImageView bookingDetailsRewardsGift = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsRewardsGift == null) {
        break missingId;
      }

      id = R.id.bookingDetailsScreen;
      FrameLayout bookingDetailsScreen = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsScreen == null) {
        break missingId;
      }

      // If this id holds something other than a CoordinatorLayout, binding stops here with
      // ClassCastException. The lookups after it never run, and the error is not reported as a
      // missing id.
      id = R.id.bookingDetailsSheet;
      CoordinatorLayout bookingDetailsSheet = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsSheet == null) {
        break missingId;
      }

      id = R.id.bookingDetaisRewardsTxt;
      TextView bookingDetaisRewardsTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetaisRewardsTxt == null) {
        break missingId;
      }

      id = R.id.bookingRating;
      LinearLayout bookingRating = ViewBindings.findChildViewById(rootView, id);
      if (bookingRating == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      MaterialCardView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Same pattern: the null check catches an absent view, while a wrongly typed view fails in
      // the cast above it.
      id = R.id.bottomSheetLayout;
      NestedScrollView bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      FrameLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.callDriverIcon1;
      IconicsImageView callDriverIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (callDriverIcon1 == null) {
        break missingId;
      }

      id = R.id.callDriverIcon2;
      IconicsImageView callDriverIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (callDriverIcon2 == null) {
        break missingId;
      }

      // The declared local type must match the field type in the constructor. Changing cancel1 to
      // another class means changing the field, the parameter and this line together.
      id = R.id.cancel1;
      FloatingButton cancel1 = ViewBindings.findChildViewById(rootView, id);
      if (cancel1 == null) {
        break missingId;
      }

      id = R.id.cancel2;
      MaterialCardView cancel2 = ViewBindings.findChildViewById(rootView, id);
      if (cancel2 == null) {
        break missingId;
      }

      id = R.id.cancelAction1;
      FrameLayout cancelAction1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction1 == null) {
        break missingId;
      }

      id = R.id.cancelAction2;
      FrameLayout cancelAction2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction2 == null) {
        break missingId;
      }

      id = R.id.cancelIcon1;
      IconicsImageView cancelIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon1 == null) {
        break missingId;
      }

      id = R.id.cancelIcon2;
      IconicsImageView cancelIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon2 == null) {
        break missingId;
      }

      id = R.id.cancellationProcessingLayout;
      MaterialCardView cancellationProcessingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancellationProcessingLayout == null) {
        break missingId;
      }

      id = R.id.cancellationProcessingMessage;
      TextView cancellationProcessingMessage = ViewBindings.findChildViewById(rootView, id);
      if (cancellationProcessingMessage == null) {
        break missingId;
      }

      id = R.id.cancellationProcessingTitle;
      TextView cancellationProcessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancellationProcessingTitle == null) {
        break missingId;
      }

      // An included area is looked up as a plain View first. Its own binding class then takes over
      // the typed lookups inside it.
      id = R.id.costDetail;
      View costDetail = ViewBindings.findChildViewById(rootView, id);
      if (costDetail == null) {
        break missingId;
      }
      // The nested bind runs immediately. Anything it throws propagates straight out of this
      // method and does not pass through the missingId error path, so its message comes from the
      // nested class.
      BookingDetailBinding binding_costDetail = BookingDetailBinding.bind(costDetail);

      id = R.id.dateDetail;
      View dateDetail = ViewBindings.findChildViewById(rootView, id);
      if (dateDetail == null) {
        break missingId;
      }
      // Bound before destinationBox and before all later lookups. A failure inside dateDetail's
      // own children is reported before any problem further down this method is reached.
      BookingDetailBinding binding_dateDetail = BookingDetailBinding.bind(dateDetail);

      id = R.id.destinationBox;
      View destinationBox = ViewBindings.findChildViewById(rootView, id);
      if (destinationBox == null) {
        break missingId;
      }
      // StageBoxBinding.bind wraps destinationBox. pickupBox, via1Box and via2Box below are
      // handled the same way, each from its own view.
      StageBoxBinding binding_destinationBox = StageBoxBinding.bind(destinationBox);

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.driverBadgeId1;
      TextView driverBadgeId1 = ViewBindings.findChildViewById(rootView, id);
      if (driverBadgeId1 == null) {
        break missingId;
      }

      id = R.id.driverBadgeId2;
      TextView driverBadgeId2 = ViewBindings.findChildViewById(rootView, id);
      if (driverBadgeId2 == null) {
        break missingId;
      }

      id = R.id.driverCard1;
      MaterialCardView driverCard1 = ViewBindings.findChildViewById(rootView, id);
      if (driverCard1 == null) {
        break missingId;
      }

      id = R.id.driverCard2;
      MaterialCardView driverCard2 = ViewBindings.findChildViewById(rootView, id);
      if (driverCard2 == null) {
        break missingId;
      }

      id = R.id.driverDetails1;
      ConstraintLayout driverDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (driverDetails1 == null) {
        break missingId;
      }

      id = R.id.driverDetails2;
      ConstraintLayout driverDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (driverDetails2 == null) {
        break missingId;
      }

      id = R.id.driverImage1;
      ImageView driverImage1 = ViewBindings.findChildViewById(rootView, id);
      if (driverImage1 == null) {
        break missingId;
      }

      id = R.id.driverImage2;
      ImageView driverImage2 = ViewBindings.findChildViewById(rootView, id);
      if (driverImage2 == null) {
        break missingId;
      }

      id = R.id.driverImageContainer1;
      MaterialCardView driverImageContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (driverImageContainer1 == null) {
        break missingId;
      }

      id = R.id.driverImageContainer2;
      MaterialCardView driverImageContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (driverImageContainer2 == null) {
        break missingId;
      }

      id = R.id.driverImageLoading1;
      SkeletonLoadingView driverImageLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (driverImageLoading1 == null) {
        break missingId;
      }

      id = R.id.driverImageLoading2;
      SkeletonLoadingView driverImageLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (driverImageLoading2 == null) {
        break missingId;
      }

      id = R.id.driverName1;
      WrapWidthTextView driverName1 = ViewBindings.findChildViewById(rootView, id);
      if (driverName1 == null) {
        break missingId;
      }

      id = R.id.driverName2;
      WrapWidthTextView driverName2 = ViewBindings.findChildViewById(rootView, id);
      if (driverName2 == null) {
        break missingId;
      }

      id = R.id.driverNameLoading1;
      SkeletonLoadingView driverNameLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (driverNameLoading1 == null) {
        break missingId;
      }

      id = R.id.driverNameLoading2;
      SkeletonLoadingView driverNameLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (driverNameLoading2 == null) {
        break missingId;
      }

      id = R.id.driverRating1;
      TextView driverRating1 = ViewBindings.findChildViewById(rootView, id);
      if (driverRating1 == null) {
        break missingId;
      }

      id = R.id.driverRating2;
      TextView driverRating2 = ViewBindings.findChildViewById(rootView, id);
      if (driverRating2 == null) {
        break missingId;
      }

      id = R.id.driverRatingStar1;
      TextView driverRatingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingStar1 == null) {
        break missingId;
      }

      id = R.id.driverRatingStar2;
      TextView driverRatingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingStar2 == null) {
        break missingId;
      }

      // Placeholder comes from androidx.constraintlayout.widget, not from a framework widget
      // package. A layout entry under this id must use that class, or the cast fails.
      id = R.id.driverTop1;
      Placeholder driverTop1 = ViewBindings.findChildViewById(rootView, id);
      if (driverTop1 == null) {
        break missingId;
      }

      id = R.id.driverTop2;
      Placeholder driverTop2 = ViewBindings.findChildViewById(rootView, id);
      if (driverTop2 == null) {
        break missingId;
      }

      id = R.id.igoLogo;
      ImageView igoLogo = ViewBindings.findChildViewById(rootView, id);
      if (igoLogo == null) {
        break missingId;
      }

      id = R.id.imageSpacer1;
      Placeholder imageSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (imageSpacer1 == null) {
        break missingId;
      }

      id = R.id.imageSpacer2;
      Placeholder imageSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSpacer2 == null) {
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

      id = R.id.layoutRef;
      LinearLayout layoutRef = ViewBindings.findChildViewById(rootView, id);
      if (layoutRef == null) {
        break missingId;
      }

      id = R.id.layoutVendor;
      LinearLayout layoutVendor = ViewBindings.findChildViewById(rootView, id);
      if (layoutVendor == null) {
        break missingId;
      }

      id = R.id.loadingTextLayout;
      LinearLayout loadingTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextLayout == null) {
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

      // paymentDetail follows the included-area pattern: null check on the plain view first, then
      // wrapping in its nested binding.
      id = R.id.paymentDetail;
      View paymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_paymentDetail = BookingDetailBinding.bind(paymentDetail);

      id = R.id.pickupBox;
      View pickupBox = ViewBindings.findChildViewById(rootView, id);
      if (pickupBox == null) {
        break missingId;
      }
      StageBoxBinding binding_pickupBox = StageBoxBinding.bind(pickupBox);

      id = R.id.pill1;
      View pill1 = ViewBindings.findChildViewById(rootView, id);
      if (pill1 == null) {
        break missingId;
      }

      id = R.id.pill2;
      View pill2 = ViewBindings.findChildViewById(rootView, id);
      if (pill2 == null) {
        break missingId;
      }

      id = R.id.pill3;
      View pill3 = ViewBindings.findChildViewById(rootView, id);
      if (pill3 == null) {
        break missingId;
      }

      id = R.id.promoDetail;
      View promoDetail = ViewBindings.findChildViewById(rootView, id);
      if (promoDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_promoDetail = BookingDetailBinding.bind(promoDetail);

      id = R.id.shareBookingBtn1;
      FloatingButton shareBookingBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (shareBookingBtn1 == null) {
        break missingId;
      }

      id = R.id.shareBookingBtn2;
      MaterialCardView shareBookingBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (shareBookingBtn2 == null) {
        break missingId;
      }

      id = R.id.shareBookingIcon1;
      IconicsImageView shareBookingIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (shareBookingIcon1 == null) {
        break missingId;
      }

      id = R.id.shareBookingIcon2;
      IconicsImageView shareBookingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (shareBookingIcon2 == null) {
        break missingId;
      }

      // stageMessageText and stageTitleText must be TextSwitcher instances. A plain TextView under
      // either id fails in this cast.
      id = R.id.stageMessageText;
      TextSwitcher stageMessageText = ViewBindings.findChildViewById(rootView, id);
      if (stageMessageText == null) {
        break missingId;
      }

      id = R.id.stageTitleText;
      TextSwitcher stageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (stageTitleText == null) {
        break missingId;
      }

      id = R.id.stagesCard;
      MaterialCardView stagesCard = ViewBindings.findChildViewById(rootView, id);
      if (stagesCard == null) {
        break missingId;
      }

      // The five stars are looked up one by one in numeric order. If star3 were the first missing
      // view, the error would name star3, and star4, star5 and the lookups after them would not
      // run.
      id = R.id.star1;
      LottieAnimationView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      LottieAnimationView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      LottieAnimationView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      LottieAnimationView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      LottieAnimationView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.submitRating;
      MaterialCardView submitRating = ViewBindings.findChildViewById(rootView, id);
      if (submitRating == null) {
        break missingId;
      }

      id = R.id.submitRatingTxt;
      TextView submitRatingTxt = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingTxt == null) {
        break missingId;
      }

      // timeDetail is wrapped after every lookup before it has succeeded. A missing view earlier
      // in the order, such as a star, stops binding before this nested bind is called.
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

      id = R.id.txtJobId;
      TextView txtJobId = ViewBindings.findChildViewById(rootView, id);
      if (txtJobId == null) {
        break missingId;
      }

      id = R.id.txtJobStatus;
      TextView txtJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtJobStatus == null) {
        break missingId;
      }

      id = R.id.txtJobTitle;
      TextView txtJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTitle == null) {
        break missingId;
      }

      id = R.id.txtVendor;
      TextView txtVendor = ViewBindings.findChildViewById(rootView, id);
      if (txtVendor == null) {
        break missingId;
      }

      // vehicleDetail is an included area and is looked up separately from the vehicleDetails1 and
      // vehicleDetails2 TextViews that follow.
      id = R.id.vehicleDetail;
      View vehicleDetail = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetail == null) {
        break missingId;
      }
      BookingDetailBinding binding_vehicleDetail = BookingDetailBinding.bind(vehicleDetail);

      id = R.id.vehicleDetails1;
      TextView vehicleDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetails1 == null) {
        break missingId;
      }

      id = R.id.vehicleDetails2;
      TextView vehicleDetails2 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetails2 == null) {
        break missingId;
      }

      id = R.id.vehicleDetailsLoading1;
      SkeletonLoadingView vehicleDetailsLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsLoading1 == null) {
        break missingId;
      }

      id = R.id.vehicleDetailsLoading2;
      SkeletonLoadingView vehicleDetailsLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsLoading2 == null) {
        break missingId;
      }

      // via1Box and via2Box are the last lookups. Every other required view has been found by the
      // time they are checked, so a missing via box is reported only when nothing earlier is
      // missing.
      id = R.id.via1Box;
      View via1Box = ViewBindings.findChildViewById(rootView, id);
      if (via1Box == null) {
        break missingId;
      }
      StageBoxBinding binding_via1Box = StageBoxBinding.bind(via1Box);

      id = R.id.via2Box;
      View via2Box = ViewBindings.findChildViewById(rootView, id);
      if (via2Box == null) {
        break missingId;
      }
      // Last nested bind. After this line all required lookups have succeeded and construction
      // follows.
      StageBoxBinding binding_via2Box = StageBoxBinding.bind(via2Box);

      // The cast of rootView to FrameLayout happens only here, after every lookup. A root of
      // another type therefore throws ClassCastException even when all children were found.
      // Arguments follow the constructor's parameter order, with binding_ locals in place of the
      // raw included views.
      return new BookingDetailsBinding((FrameLayout) rootView, bookingConfirmationPayAtEndLayout,
          bookingConfirmationPayAtEndMessage, bookingConfirmationPayAtEndTitle, bookingDetailsCard,
          bookingDetailsDeferredLayout, bookingDetailsDeferredMessage, bookingDetailsDeferredTitle,
          bookingDetailsFrame, bookingDetailsGradientBackground, bookingDetailsRewardsContainer,
          bookingDetailsRewardsGift, bookingDetailsScreen, bookingDetailsSheet,
          bookingDetaisRewardsTxt, bookingRating, bottomSheet, bottomSheetLayout, btnLayout,
          callDriverIcon1, callDriverIcon2, cancel1, cancel2, cancelAction1, cancelAction2,
          cancelIcon1, cancelIcon2, cancellationProcessingLayout, cancellationProcessingMessage,
          cancellationProcessingTitle, binding_costDetail, binding_dateDetail, binding_destinationBox,
          divider1, divider2, driverBadgeId1, driverBadgeId2, driverCard1, driverCard2,
          driverDetails1, driverDetails2, driverImage1, driverImage2, driverImageContainer1,
          driverImageContainer2, driverImageLoading1, driverImageLoading2, driverName1, driverName2,
          driverNameLoading1, driverNameLoading2, driverRating1, driverRating2, driverRatingStar1,
          driverRatingStar2, driverTop1, driverTop2, igoLogo, imageSpacer1, imageSpacer2,
          instructionsCard, instructionsDescription, instructionsLabel, layoutRef, layoutVendor,
          loadingTextLayout, myLocation, myLocationIcon, binding_paymentDetail, binding_pickupBox,
          pill1, pill2, pill3, binding_promoDetail, shareBookingBtn1, shareBookingBtn2,
          shareBookingIcon1, shareBookingIcon2, stageMessageText, stageTitleText, stagesCard, star1,
          star2, star3, star4, star5, submitRating, submitRatingTxt, binding_timeDetail,
          titleVendor, txtJobId, txtJobStatus, txtJobTitle, txtVendor, binding_vehicleDetail,
          vehicleDetails1, vehicleDetails2, vehicleDetailsLoading1, vehicleDetailsLoading2,
          binding_via1Box, binding_via2Box);
    }
    // Reached only through a break, and id holds the failed id. getResourceName turns it into its
    // full resource name, so the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended to the fixed prefix. For
    // example, a layout without myLocation gives "Missing required view with ID: " followed by
    // that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
