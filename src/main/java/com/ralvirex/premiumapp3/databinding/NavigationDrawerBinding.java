package com.ralvirex.premiumapp3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.ralvirex.premiumapp3.R;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutCompany;

  @NonNull
  public final LinearLayout aboutCompanyLayout;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout btnCallUs;

  @NonNull
  public final LinearLayout btnSignOut;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView igoIcon;

  @NonNull
  public final RecyclerView leftDrawer;

  @NonNull
  public final LinearLayout minimumRequirements;

  @NonNull
  public final LinearLayout nameBar;

  @NonNull
  public final View nameBarGradient;

  @NonNull
  public final TextView userFirstName;

  @NonNull
  public final RelativeLayout userInfo;

  @NonNull
  public final ImageView userInfoImage;

  @NonNull
  public final IconicsImageView userInfoImageBlank;

  @NonNull
  public final FrameLayout userInfoImageContainer;

  private NavigationDrawerBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutCompany, @NonNull LinearLayout aboutCompanyLayout, @NonNull TextView appVersion, @NonNull LinearLayout btnCallUs, @NonNull LinearLayout btnSignOut, @NonNull ImageView headerBackground, @NonNull ImageView igoIcon, @NonNull RecyclerView leftDrawer, @NonNull LinearLayout minimumRequirements, @NonNull LinearLayout nameBar, @NonNull View nameBarGradient, @NonNull TextView userFirstName, @NonNull RelativeLayout userInfo, @NonNull ImageView userInfoImage, @NonNull IconicsImageView userInfoImageBlank, @NonNull FrameLayout userInfoImageContainer) {
    this.rootView = rootView;
    this.aboutCompany = aboutCompany;
    this.aboutCompanyLayout = aboutCompanyLayout;
    this.appVersion = appVersion;
    this.btnCallUs = btnCallUs;
    this.btnSignOut = btnSignOut;
    this.headerBackground = headerBackground;
    this.igoIcon = igoIcon;
    this.leftDrawer = leftDrawer;
    this.minimumRequirements = minimumRequirements;
    this.nameBar = nameBar;
    this.nameBarGradient = nameBarGradient;
    this.userFirstName = userFirstName;
    this.userInfo = userInfo;
    this.userInfoImage = userInfoImage;
    this.userInfoImageBlank = userInfoImageBlank;
    this.userInfoImageContainer = userInfoImageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aboutCompany;
      TextView aboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (aboutCompany == null) {
        break missingId;
      }

      id = R.id.aboutCompanyLayout;
      LinearLayout aboutCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutCompanyLayout == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnCallUs;
      LinearLayout btnCallUs = ViewBindings.findChildViewById(rootView, id);
      if (btnCallUs == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      LinearLayout btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.igoIcon;
      ImageView igoIcon = ViewBindings.findChildViewById(rootView, id);
      if (igoIcon == null) {
        break missingId;
      }

      id = R.id.leftDrawer;
      RecyclerView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.minimumRequirements;
      LinearLayout minimumRequirements = ViewBindings.findChildViewById(rootView, id);
      if (minimumRequirements == null) {
        break missingId;
      }

      id = R.id.nameBar;
      LinearLayout nameBar = ViewBindings.findChildViewById(rootView, id);
      if (nameBar == null) {
        break missingId;
      }

      id = R.id.nameBarGradient;
      View nameBarGradient = ViewBindings.findChildViewById(rootView, id);
      if (nameBarGradient == null) {
        break missingId;
      }

      id = R.id.userFirstName;
      TextView userFirstName = ViewBindings.findChildViewById(rootView, id);
      if (userFirstName == null) {
        break missingId;
      }

      id = R.id.userInfo;
      RelativeLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userInfoImage;
      ImageView userInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (userInfoImage == null) {
        break missingId;
      }

      id = R.id.userInfoImageBlank;
      IconicsImageView userInfoImageBlank = ViewBindings.findChildViewById(rootView, id);
      if (userInfoImageBlank == null) {
        break missingId;
      }

      id = R.id.userInfoImageContainer;
      FrameLayout userInfoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoImageContainer == null) {
        break missingId;
      }

      return new NavigationDrawerBinding((RelativeLayout) rootView, aboutCompany, aboutCompanyLayout, appVersion, btnCallUs, btnSignOut, headerBackground, igoIcon, leftDrawer, minimumRequirements, nameBar, nameBarGradient, userFirstName, userInfo, userInfoImage, userInfoImageBlank, userInfoImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
