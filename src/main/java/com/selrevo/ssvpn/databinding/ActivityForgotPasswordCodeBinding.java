/*
 * Maps the activity_forgot_password_code layout onto final fields: an action bar binding, an icon,
 * a button, an email field and a title. The inflate overloads lead to bind. bind checks five ids
 * in order and throws on the first one missing. drawerLayout is not looked up; it is the root
 * itself, so rootView and drawerLayout are the same object.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityForgotPasswordCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button btnNextForgot;

  /**
   * The same RelativeLayout as rootView, taken from the root directly rather than by id.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final EditText etEmailForgot;

  @NonNull
  public final TextView tvResetPasswordTitle;

  private ActivityForgotPasswordCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull ImageView appIcon,
      @NonNull Button btnNextForgot, @NonNull RelativeLayout drawerLayout,
      @NonNull EditText etEmailForgot, @NonNull TextView tvResetPasswordTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appIcon = appIcon;
    this.btnNextForgot = btnNextForgot;
    this.drawerLayout = drawerLayout;
    this.etEmailForgot = etEmailForgot;
    this.tvResetPasswordTitle = tvResetPasswordTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. Nothing is attached, and no parent layout params apply.
   */
  @NonNull
  public static ActivityForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root, not the parent, comes back. It is then
   * added manually. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id keeps the last id assigned, so a break reports the first view that is absent.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.btnNextForgot;
      Button btnNextForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnNextForgot == null) {
        break missingId;
      }

      // This needs no id and cannot fail a lookup. The cast does run here, after three lookups, so
      // a root that is not a RelativeLayout throws ClassCastException before etEmailForgot is
      // checked.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.etEmailForgot;
      EditText etEmailForgot = ViewBindings.findChildViewById(rootView, id);
      if (etEmailForgot == null) {
        break missingId;
      }

      id = R.id.tvResetPasswordTitle;
      TextView tvResetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordTitle == null) {
        break missingId;
      }

      // Both the rootView and drawerLayout arguments are the same view.
      return new ActivityForgotPasswordCodeBinding((RelativeLayout) rootView, binding_actionBar,
          appIcon, btnNextForgot, drawerLayout, etEmailForgot, tvResetPasswordTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
