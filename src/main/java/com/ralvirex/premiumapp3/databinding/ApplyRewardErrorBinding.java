/*
 * Binds the apply_reward_error layout, a ConstraintLayout root, to typed fields. The fields are
 * three images, three TextViews, a try-again Button and two Placeholder views. Both inflate
 * overloads create the tree and pass it to bind. bind looks up the nine ids in a fixed order and
 * builds the binding only when all are present; the first absent id aborts with a
 * NullPointerException naming it. ApplyRewardBinding.bind also calls bind here with the included
 * error screen's view, so this class serves both standalone inflation and the nested case.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;

/**
 * Instances exist only through inflate or bind, since the constructor is private and is reached
 * only after every view has been found.
 */
public final class ApplyRewardErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView applyRewardErrorGiftImage;

  @NonNull
  public final ImageView applyRewardErrorGiftStars;

  @NonNull
  public final ImageView applyRewardErrorLine;

  @NonNull
  public final TextView applyRewardErrorLoad;

  @NonNull
  public final TextView applyRewardErrorPlease;

  @NonNull
  public final TextView applyRewardErrorTitle;

  /**
   * The try-again Button is exposed so the owner can attach its click handling; bind itself sets
   * no listeners on any view.
   */
  @NonNull
  public final Button applyRewardErrorTryAgain;

  @NonNull
  public final Placeholder errorGiftEndPh;

  @NonNull
  public final Placeholder errorGiftTopStartPh;

  private ApplyRewardErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView applyRewardErrorGiftImage, @NonNull ImageView applyRewardErrorGiftStars,
      @NonNull ImageView applyRewardErrorLine, @NonNull TextView applyRewardErrorLoad,
      @NonNull TextView applyRewardErrorPlease, @NonNull TextView applyRewardErrorTitle,
      @NonNull Button applyRewardErrorTryAgain, @NonNull Placeholder errorGiftEndPh,
      @NonNull Placeholder errorGiftTopStartPh) {
    this.rootView = rootView;
    this.applyRewardErrorGiftImage = applyRewardErrorGiftImage;
    this.applyRewardErrorGiftStars = applyRewardErrorGiftStars;
    this.applyRewardErrorLine = applyRewardErrorLine;
    this.applyRewardErrorLoad = applyRewardErrorLoad;
    this.applyRewardErrorPlease = applyRewardErrorPlease;
    this.applyRewardErrorTitle = applyRewardErrorTitle;
    this.applyRewardErrorTryAgain = applyRewardErrorTryAgain;
    this.errorGiftEndPh = errorGiftEndPh;
    this.errorGiftTopStartPh = errorGiftTopStartPh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyRewardErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached nowhere and gets no layout params from a parent,
    // which suits content that a caller adds itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyRewardErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps root as the layout root for bind. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.apply_reward_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyRewardErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Returning from inside the block is the only success path. A break jumps past the return to
    // the throw, with id left at the lookup that returned null.
    missingId: {
      id = R.id.applyRewardErrorGiftImage;
      ImageView applyRewardErrorGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorGiftImage == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorGiftStars;
      ImageView applyRewardErrorGiftStars = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorGiftStars == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorLine;
      ImageView applyRewardErrorLine = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorLine == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorLoad;
      TextView applyRewardErrorLoad = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorLoad == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorPlease;
      TextView applyRewardErrorPlease = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorPlease == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorTitle;
      TextView applyRewardErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorTitle == null) {
        break missingId;
      }

      id = R.id.applyRewardErrorTryAgain;
      // findChildViewById returns a generic type, so the cast to Button happens at this
      // assignment. A view of an unrelated class under this id throws ClassCastException here
      // instead of breaking to the missing-view error.
      Button applyRewardErrorTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (applyRewardErrorTryAgain == null) {
        break missingId;
      }

      id = R.id.errorGiftEndPh;
      Placeholder errorGiftEndPh = ViewBindings.findChildViewById(rootView, id);
      if (errorGiftEndPh == null) {
        break missingId;
      }

      id = R.id.errorGiftTopStartPh;
      Placeholder errorGiftTopStartPh = ViewBindings.findChildViewById(rootView, id);
      if (errorGiftTopStartPh == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so that a wrong root class is reported only
      // after all nine children are found.
      return new ApplyRewardErrorBinding((ConstraintLayout) rootView, applyRewardErrorGiftImage,
          applyRewardErrorGiftStars, applyRewardErrorLine, applyRewardErrorLoad,
          applyRewardErrorPlease, applyRewardErrorTitle, applyRewardErrorTryAgain, errorGiftEndPh,
          errorGiftTopStartPh);
    }
    // For an absent try-again button, the message ends in
    // com.ralvirex.premiumapp3:id/applyRewardErrorTryAgain, the full resource name rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
