/*
 * Binds the views of the activity_setting layout, whose root is a RelativeLayout, to typed fields:
 * an action bar row with a back image and title, two map images, a logging spinner, and text rows
 * for allow list, language, local DNS, privacy policy, logging and upload. inflate builds the
 * layout and passes the root to bind. bind looks up each child in a fixed order and returns a
 * binding only when all were found. Unlike the other lookups, drawerLayout is not searched for; it
 * is the root view itself.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Fields are final and assigned once through the private constructor, which bind alone calls after
 * every lookup succeeds.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both refer to the layout's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionbar;

  /**
   * Not a separate child: bind assigns the root itself here, so changing this view also changes
   * what getRoot returns.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMainBottomMap;

  @NonNull
  public final ImageView imgMap;

  /**
   * The AppCompatSpinner class is enforced only when bind assigns the lookup result; a plain
   * Spinner or other view under this id would throw ClassCastException there.
   */
  @NonNull
  public final AppCompatSpinner spStartLogging;

  @NonNull
  public final TextView tvAllowList;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLocalDNS;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvStartLogging;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionbar,
      @NonNull RelativeLayout drawerLayout, @NonNull ImageView imgBack,
      @NonNull ImageView imgMainBottomMap, @NonNull ImageView imgMap,
      @NonNull AppCompatSpinner spStartLogging, @NonNull TextView tvAllowList,
      @NonNull TextView tvLanguage, @NonNull TextView tvLocalDNS, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvStartLogging, @NonNull TextView tvTitle, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.drawerLayout = drawerLayout;
    this.imgBack = imgBack;
    this.imgMainBottomMap = imgMainBottomMap;
    this.imgMap = imgMap;
    this.spStartLogging = spStartLogging;
    this.tvAllowList = tvAllowList;
    this.tvLanguage = tvLanguage;
    this.tvLocalDNS = tvLocalDNS;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvStartLogging = tvStartLogging;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the return type to RelativeLayout; callers get the same instance that drawerLayout
    // holds.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is left to addView below, so a true attachToParent must
    // come with a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break carries the id of the first view not found
    // to the error code after the block.
    missingId: {
      id = R.id.actionbar;
      // findChildViewById searches the views below the root, not the root itself, which is why the
      // root's own reference is taken differently on a later step.
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      // No lookup and no id update: the root is cast directly. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run; id still holds the
      // actionbar id, which is harmless because no break follows.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgMainBottomMap;
      ImageView imgMainBottomMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMainBottomMap == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.spStartLogging;
      AppCompatSpinner spStartLogging = ViewBindings.findChildViewById(rootView, id);
      if (spStartLogging == null) {
        break missingId;
      }

      id = R.id.tvAllowList;
      TextView tvAllowList = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowList == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLocalDNS;
      TextView tvLocalDNS = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDNS == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvStartLogging;
      TextView tvStartLogging = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLogging == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several are TextViews of the same
      // type, so a swapped pair would still compile and bind the wrong views.
      return new ActivitySettingBinding((RelativeLayout) rootView, actionbar, drawerLayout, imgBack,
          imgMainBottomMap, imgMap, spStartLogging, tvAllowList, tvLanguage, tvLocalDNS,
          tvPrivacyPolicy, tvStartLogging, tvTitle, tvUpload);
    }
    // Reached only through a break; for example an absent tvUpload makes getResourceName return a
    // name ending in id/tvUpload, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
