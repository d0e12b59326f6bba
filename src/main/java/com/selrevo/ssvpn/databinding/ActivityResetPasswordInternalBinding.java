/*
 * Binds the views of the activity_reset_password_internal layout to typed fields, so a screen can
 * reach its action bar, the code and two password inputs, the login button and the text views
 * without looking them up itself. Callers either use an inflate overload, which inflates the
 * layout and hands the root to bind, or call bind on a root they already hold. bind resolves every
 * view before the private constructor runs, so an instance exists only when all ten children were
 * found and the root is a ConstraintLayout.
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

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a
 * binding never holds a partly filled set of views.
 */
public final class ActivityResetPasswordInternalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: bind wraps the actionBar child with
   * ActionbarTransparentBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final ActionbarTransparentBinding actionBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTxtcode;

  @NonNull
  public final EditText editTxtconfirmpass;

  @NonNull
  public final EditText editTxtpassword;

  @NonNull
  public final ConstraintLayout form;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvResetPasswordTitle;

  private ActivityResetPasswordInternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTransparentBinding actionBar, @NonNull LinearLayout bottomLayout,
      @NonNull Button btnLogin, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText editTxtcode, @NonNull EditText editTxtconfirmpass,
      @NonNull EditText editTxtpassword, @NonNull ConstraintLayout form,
      @NonNull TextView textView4, @NonNull TextView tvResetPasswordTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomLayout = bottomLayout;
    this.btnLogin = btnLogin;
    this.constraintLayout = constraintLayout;
    this.editTxtcode = editTxtcode;
    this.editTxtconfirmpass = editTxtconfirmpass;
    this.editTxtpassword = editTxtpassword;
    this.form = form;
    this.textView4 = textView4;
    this.tvResetPasswordTitle = tvResetPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps one path for both cases: a given parent
    // still supplies layout params, and the view joins it only when asked. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_reset_password_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordInternalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null the break leaves id
    // naming that view for the message below. The first absent view ends the search, and later
    // ones are not checked.
    missingId: {
      id = R.id.actionBar;
      // Fetched as a plain View because it is only handed on to the nested bind, which works on
      // that view in turn.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarTransparentBinding binding_actionBar = ActionbarTransparentBinding.bind(actionBar);

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editTxtcode;
      EditText editTxtcode = ViewBindings.findChildViewById(rootView, id);
      if (editTxtcode == null) {
        break missingId;
      }

      id = R.id.editTxtconfirmpass;
      EditText editTxtconfirmpass = ViewBindings.findChildViewById(rootView, id);
      if (editTxtconfirmpass == null) {
        break missingId;
      }

      id = R.id.editTxtpassword;
      EditText editTxtpassword = ViewBindings.findChildViewById(rootView, id);
      if (editTxtpassword == null) {
        break missingId;
      }

      id = R.id.form;
      ConstraintLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvResetPasswordTitle;
      TextView tvResetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups succeeded.
      return new ActivityResetPasswordInternalBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomLayout, btnLogin, constraintLayout, editTxtcode, editTxtconfirmpass, editTxtpassword,
          form, textView4, tvResetPasswordTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name, so
    // if editTxtcode were absent the message would end with a name of the form
    // package:id/editTxtcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
