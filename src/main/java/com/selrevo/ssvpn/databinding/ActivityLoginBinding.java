/*
 * Maps the activity_login layout onto final fields for an action bar binding, an icon, a login
 * button, email and password fields with their containers, and three text views. The inflate
 * overloads lead to bind. bind checks ten ids in a fixed order and builds the object only if every
 * one is present. drawerLayout is not looked up; it is the root itself, so it and rootView are the
 * same object.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button btnLogin;

  /**
   * The same view as rootView, obtained by casting the root rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final EditText etEmailLogin;

  @NonNull
  public final EditText etPasswordLogin;

  /**
   * The container holding the email entry. It is looked up separately from etEmailLogin, so both
   * ids must exist.
   */
  @NonNull
  public final LinearLayout layEmail;

  @NonNull
  public final LinearLayout layPassword;

  @NonNull
  public final TextView tvAutoRegistration;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ActionbarBinding actionBar,
      @NonNull ImageView appIcon, @NonNull Button btnLogin, @NonNull RelativeLayout drawerLayout,
      @NonNull EditText etEmailLogin, @NonNull EditText etPasswordLogin,
      @NonNull LinearLayout layEmail, @NonNull LinearLayout layPassword,
      @NonNull TextView tvAutoRegistration, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appIcon = appIcon;
    this.btnLogin = btnLogin;
    this.drawerLayout = drawerLayout;
    this.etEmailLogin = etEmailLogin;
    this.etPasswordLogin = etPasswordLogin;
    this.layEmail = layEmail;
    this.layPassword = layPassword;
    this.tvAutoRegistration = tvAutoRegistration;
    this.tvForgotPassword = tvForgotPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. The caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so that inflate returns the layout's root, not the parent. addView
   * then attaches it when asked, which needs a non-null parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id holds whichever id was tried last. A break therefore names the first absent view in
    // lookup order. For example, if both layEmail and tvTitle are missing, only layEmail is
    // reported.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Failures inside the nested binding propagate as they are, not as a missing-view error.
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The cast runs here, after three lookups. A root that is not a RelativeLayout throws
      // ClassCastException before the email field is checked.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.etEmailLogin;
      EditText etEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLogin == null) {
        break missingId;
      }

      id = R.id.etPasswordLogin;
      EditText etPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLogin == null) {
        break missingId;
      }

      id = R.id.layEmail;
      LinearLayout layEmail = ViewBindings.findChildViewById(rootView, id);
      if (layEmail == null) {
        break missingId;
      }

      id = R.id.layPassword;
      LinearLayout layPassword = ViewBindings.findChildViewById(rootView, id);
      if (layPassword == null) {
        break missingId;
      }

      id = R.id.tvAutoRegistration;
      TextView tvAutoRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRegistration == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same object. All ten lookups have succeeded by this
      // point.
      return new ActivityLoginBinding((RelativeLayout) rootView, binding_actionBar, appIcon,
          btnLogin, drawerLayout, etEmailLogin, etPasswordLogin, layEmail, layPassword,
          tvAutoRegistration, tvForgotPassword, tvTitle);
    }
    // The resource name has the package:type/entry form, such as one ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
