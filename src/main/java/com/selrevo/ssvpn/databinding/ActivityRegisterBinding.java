/*
 * Binds the activity_register layout, whose root is a RelativeLayout holding an action bar, an
 * icon, an email field, a title and a button. The inflate overloads produce the view tree and hand
 * it to bind. bind checks each child by id, wraps the action bar in ActionbarBinding and reuses
 * the root as drawerLayout. A missing child ends the process with a NullPointerException naming
 * its id.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as drawerLayout, so both fields point to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ImageView appIcon;

  /**
   * Required child found under R.id.btnNextForgot.
   */
  @NonNull
  public final Button btnNextForgot;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final EditText etEmail;

  /**
   * The field name follows the id tvRgisterTitle exactly; it must match the layout's id.
   */
  @NonNull
  public final TextView tvRgisterTitle;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull ImageView appIcon,
      @NonNull Button btnNextForgot, @NonNull RelativeLayout drawerLayout,
      @NonNull EditText etEmail, @NonNull TextView tvRgisterTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appIcon = appIcon;
    this.btnNextForgot = btnNextForgot;
    this.drawerLayout = drawerLayout;
    this.etEmail = etEmail;
    this.tvRgisterTitle = tvRgisterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so parent only supplies layout params. The view is added
   * afterwards when attachToParent is true, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and the first absent id wins. If appIcon and etEmail are both
   * missing, the message names appIcon.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // This is the root reused, not a found child, so id keeps its previous value. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tvRgisterTitle;
      TextView tvRgisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRgisterTitle == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((RelativeLayout) rootView, binding_actionBar, appIcon,
          btnNextForgot, drawerLayout, etEmail, tvRgisterTitle);
    }
    // Maps the numeric id back to its package:id/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
