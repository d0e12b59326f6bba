/*
 * Maps the activity_forgot_password_code_internal layout onto final fields under a
 * ConstraintLayout root, including a transparent action bar binding, a form, a button and an email
 * field. The inflate overloads lead to bind. bind checks eight ids one after another and
 * constructs the object only when each is found. A failure raises NullPointerException naming the
 * first absent id.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityForgotPasswordCodeInternalBinding implements ViewBinding {
  /**
   * The root that getRoot returns, cast from bind's argument only after every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarTransparentBinding actionBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnNextForgot;

  /**
   * Found by id, so this field is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etEmailForgot;

  @NonNull
  public final ConstraintLayout form;

  @NonNull
  public final LinearLayout layoutForgotPasswordSendCode;

  @NonNull
  public final TextView textView4;

  private ActivityForgotPasswordCodeInternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTransparentBinding actionBar, @NonNull LinearLayout bottomLayout,
      @NonNull Button btnNextForgot, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etEmailForgot, @NonNull ConstraintLayout form,
      @NonNull LinearLayout layoutForgotPasswordSendCode, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomLayout = bottomLayout;
    this.btnNextForgot = btnNextForgot;
    this.constraintLayout = constraintLayout;
    this.etEmailForgot = etEmailForgot;
    this.form = form;
    this.layoutForgotPasswordSendCode = layoutForgotPasswordSendCode;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attachment, so the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityForgotPasswordCodeInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always done unattached so that the layout root is returned and can be bound. When
   * attachToParent is true, addView attaches it afterwards, and parent must then be non-null.
   */
  @NonNull
  public static ActivityForgotPasswordCodeInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password_code_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordCodeInternalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookup order sets which id is reported when several are missing. If both form and textView4
    // are absent, only form is named, because the block is left at the first break.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wraps the found action bar view. If that nested bind throws, its exception propagates
      // without the missing-view message.
      ActionbarTransparentBinding binding_actionBar = ActionbarTransparentBinding.bind(actionBar);

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnNextForgot;
      Button btnNextForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnNextForgot == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.etEmailForgot;
      EditText etEmailForgot = ViewBindings.findChildViewById(rootView, id);
      if (etEmailForgot == null) {
        break missingId;
      }

      id = R.id.form;
      ConstraintLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.layoutForgotPasswordSendCode;
      LinearLayout layoutForgotPasswordSendCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgotPasswordSendCode == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // All eight ids have been found by the time this line runs.
      return new ActivityForgotPasswordCodeInternalBinding((ConstraintLayout) rootView,
          binding_actionBar, bottomLayout, btnNextForgot, constraintLayout, etEmailForgot, form,
          layoutForgotPasswordSendCode, textView4);
    }
    // getResourceName turns the int id into a package:type/entry string, for example one ending in
    // id/textView4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
