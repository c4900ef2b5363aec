/*
 * Gives typed, non-null access to the twenty child views of the user_profile layout, whose root
 * must be a CoordinatorLayout. The inflate overloads build the tree from that layout and pass it
 * to bind. bind fetches each id from below the root in a fixed order and builds the binding
 * through the private constructor only when all of them exist. A missing view stops the lookups
 * and raises NullPointerException naming that id. The public fields are final, so users of the
 * binding read views directly but cannot replace them.
 */
package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.premiumapp3.R;
import com.google.android.material.card.MaterialCardView;

public final class UserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as Button, so the view under this id must be a Button or a subclass; any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final Button deleteProfile;

  @NonNull
  public final TextView email;

  /**
   * The field text and its card are separate required lookups; removing either id from the layout
   * makes bind fail, even if the other remains.
   */
  @NonNull
  public final MaterialCardView emailContainer;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final MaterialCardView firstNameContainer;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final MaterialCardView lastNameContainer;

  @NonNull
  public final TextView password;

  @NonNull
  public final MaterialCardView passwordContainer;

  @NonNull
  public final TextView phone;

  @NonNull
  public final MaterialCardView phoneContainer;

  /**
   * Looked up like any leaf view; bind does not check that the field views sit inside it, only
   * that each id exists somewhere below the root.
   */
  @NonNull
  public final LinearLayout profileFields;

  @NonNull
  public final MaterialCardView profileFooter;

  @NonNull
  public final TextView profileFullName;

  @NonNull
  public final RelativeLayout profileHeader;

  @NonNull
  public final RelativeLayout profileInfo;

  /**
   * profileInfoImage and profileInfoImageBlank are both required, so the layout must declare both
   * ids or bind throws.
   */
  @NonNull
  public final ImageView profileInfoImage;

  @NonNull
  public final ImageView profileInfoImageBlank;

  @NonNull
  public final MaterialCardView profileInfoImageContainer;

  @NonNull
  public final LinearLayout profileNameBar;

  /**
   * Called only from bind after all twenty lookups succeeded, which keeps every public field
   * non-null; argument order must match the field list exactly, because several parameters share a
   * type and a swap would still compile.
   */
  private UserProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull Button deleteProfile,
      @NonNull TextView email, @NonNull MaterialCardView emailContainer,
      @NonNull TextView firstName, @NonNull MaterialCardView firstNameContainer,
      @NonNull TextView lastName, @NonNull MaterialCardView lastNameContainer,
      @NonNull TextView password, @NonNull MaterialCardView passwordContainer,
      @NonNull TextView phone, @NonNull MaterialCardView phoneContainer,
      @NonNull LinearLayout profileFields, @NonNull MaterialCardView profileFooter,
      @NonNull TextView profileFullName, @NonNull RelativeLayout profileHeader,
      @NonNull RelativeLayout profileInfo, @NonNull ImageView profileInfoImage,
      @NonNull ImageView profileInfoImageBlank,
      @NonNull MaterialCardView profileInfoImageContainer,
      @NonNull LinearLayout profileNameBar) {
    this.rootView = rootView;
    this.deleteProfile = deleteProfile;
    this.email = email;
    this.emailContainer = emailContainer;
    this.firstName = firstName;
    this.firstNameContainer = firstNameContainer;
    this.lastName = lastName;
    this.lastNameContainer = lastNameContainer;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
    this.profileFields = profileFields;
    this.profileFooter = profileFooter;
    this.profileFullName = profileFullName;
    this.profileHeader = profileHeader;
    this.profileInfo = profileInfo;
    this.profileInfoImage = profileInfoImage;
    this.profileInfoImageBlank = profileInfoImageBlank;
    this.profileInfoImageContainer = profileInfoImageContainer;
    this.profileNameBar = profileNameBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, then the root is added by hand, so bind sees the layout root rather
    // than the parent. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is reassigned before each lookup and so still holds the failing id after a break. The
    // order is fixed: with email and phone both absent, the search stops at email and only email
    // is named.
    missingId: {
      id = R.id.deleteProfile;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // result is cast to the declared type on assignment, so a wrong view class throws
      // ClassCastException rather than returning null.
      Button deleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfile == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      MaterialCardView emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameContainer;
      MaterialCardView firstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstNameContainer == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameContainer;
      MaterialCardView lastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastNameContainer == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      MaterialCardView passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      MaterialCardView phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.profileFields;
      LinearLayout profileFields = ViewBindings.findChildViewById(rootView, id);
      if (profileFields == null) {
        break missingId;
      }

      id = R.id.profileFooter;
      MaterialCardView profileFooter = ViewBindings.findChildViewById(rootView, id);
      if (profileFooter == null) {
        break missingId;
      }

      id = R.id.profileFullName;
      TextView profileFullName = ViewBindings.findChildViewById(rootView, id);
      if (profileFullName == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      RelativeLayout profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.profileInfo;
      RelativeLayout profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      id = R.id.profileInfoImage;
      ImageView profileInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoImage == null) {
        break missingId;
      }

      id = R.id.profileInfoImageBlank;
      ImageView profileInfoImageBlank = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoImageBlank == null) {
        break missingId;
      }

      id = R.id.profileInfoImageContainer;
      MaterialCardView profileInfoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoImageContainer == null) {
        break missingId;
      }

      id = R.id.profileNameBar;
      LinearLayout profileNameBar = ViewBindings.findChildViewById(rootView, id);
      if (profileNameBar == null) {
        break missingId;
      }

      // Reached only if every lookup found its view; the cast throws ClassCastException when the
      // root is not a CoordinatorLayout, even though all children were present.
      return new UserProfileBinding((CoordinatorLayout) rootView, deleteProfile, email,
          emailContainer, firstName, firstNameContainer, lastName, lastNameContainer, password,
          passwordContainer, phone, phoneContainer, profileFields, profileFooter, profileFullName,
          profileHeader, profileInfo, profileInfoImage, profileInfoImageBlank,
          profileInfoImageContainer, profileNameBar);
    }
    // getResourceName yields the full package:type/name form of the missing id; an id without a
    // resource name would throw Resources.NotFoundException here instead of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
