/*
 * Binds the activity_reset_password layout, which matches the registration-next screen except for
 * its button id btnLogin and title id tvResetPasswordTitle. It holds an action bar, a button and
 * three input rows, each a LinearLayout plus an EditText for the email code, new password and
 * repeated password. Either inflate overload leads to bind. bind finds each child in order, binds
 * the action bar through ActionbarBinding and reuses the RelativeLayout root as drawerLayout. A
 * missing child aborts with a NullPointerException naming its id.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with drawerLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  /**
   * Required child with id btnLogin; a layout that declares a different id for its button fails
   * bind.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final EditText etEmailCode;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etRePassword;

  /**
   * Each lay* container is looked up separately from its EditText, so both ids must be present in
   * the layout.
   */
  @NonNull
  public final LinearLayout layEmailCode;

  @NonNull
  public final LinearLayout layNewPassword;

  @NonNull
  public final LinearLayout layRePassword;

  @NonNull
  public final TextView tvResetPasswordTitle;

  /**
   * bind passes the arguments in this exact order; several share a type, so a reorder would
   * compile but assign the wrong views.
   */
  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull Button btnLogin,
      @NonNull RelativeLayout drawerLayout, @NonNull EditText etEmailCode,
      @NonNull EditText etNewPassword, @NonNull EditText etRePassword,
      @NonNull LinearLayout layEmailCode, @NonNull LinearLayout layNewPassword,
      @NonNull LinearLayout layRePassword, @NonNull TextView tvResetPasswordTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnLogin = btnLogin;
    this.drawerLayout = drawerLayout;
    this.etEmailCode = etEmailCode;
    this.etNewPassword = etNewPassword;
    this.etRePassword = etRePassword;
    this.layEmailCode = layEmailCode;
    this.layNewPassword = layNewPassword;
    this.layRePassword = layRePassword;
    this.tvResetPasswordTitle = tvResetPasswordTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false, so parent only sets layout params. If
   * attachToParent is true the view is added manually, and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, each setting id first, and stop at the first gap. With
   * layEmailCode and tvResetPasswordTitle both missing, only layEmailCode is reported.
   */
  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root is reused here without touching id. A top element that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.etEmailCode;
      EditText etEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCode == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etRePassword;
      EditText etRePassword = ViewBindings.findChildViewById(rootView, id);
      if (etRePassword == null) {
        break missingId;
      }

      id = R.id.layEmailCode;
      LinearLayout layEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (layEmailCode == null) {
        break missingId;
      }

      id = R.id.layNewPassword;
      LinearLayout layNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layNewPassword == null) {
        break missingId;
      }

      id = R.id.layRePassword;
      LinearLayout layRePassword = ViewBindings.findChildViewById(rootView, id);
      if (layRePassword == null) {
        break missingId;
      }

      id = R.id.tvResetPasswordTitle;
      TextView tvResetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordTitle == null) {
        break missingId;
      }

      // Runs only after every check has passed; the root is cast once more for the typed rootView
      // field.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, binding_actionBar, btnLogin,
          drawerLayout, etEmailCode, etNewPassword, etRePassword, layEmailCode, layNewPassword,
          layRePassword, tvResetPasswordTitle);
    }
    // Converts the failed id to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
