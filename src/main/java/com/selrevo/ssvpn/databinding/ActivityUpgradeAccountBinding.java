/*
 * Binds the account upgrade form: an included action bar, code, password and confirmation
 * EditTexts, and a title TextView, all under a LinearLayout root. bind wraps the included bar in
 * its own ActionbarBinding and then looks up the remaining views by id. The whole chain of checks
 * has to succeed before the binding exists, so any code that holds an instance can read every
 * field without a null check. inflate is only a shortcut that creates the tree and then calls bind
 * on its root.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of activity_upgrade_account. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class ActivityUpgradeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final EditText editTxtcode;

  @NonNull
  public final EditText editTxtconfirmpass;

  @NonNull
  public final EditText editTxtpassword;

  @NonNull
  public final TextView tvUpgradeAccountTitle;

  private ActivityUpgradeAccountBinding(@NonNull LinearLayout rootView, @NonNull ActionbarBinding actionBar, @NonNull EditText editTxtcode, @NonNull EditText editTxtconfirmpass, @NonNull EditText editTxtpassword, @NonNull TextView tvUpgradeAccountTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editTxtcode = editTxtcode;
    this.editTxtconfirmpass = editTxtconfirmpass;
    this.editTxtpassword = editTxtpassword;
    this.tvUpgradeAccountTitle = tvUpgradeAccountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionBar;
      // The action bar comes first, and its nested bind throws its own exception naming the inner
      // id if one of its children is absent.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      // The lookup order here differs from the field order: the confirmation field is checked
      // before the code field, so if both are missing the error names editTxtconfirmpass.
      id = R.id.editTxtconfirmpass;
      EditText editTxtconfirmpass = ViewBindings.findChildViewById(rootView, id);
      if (editTxtconfirmpass == null) {
        break missingId;
      }

      id = R.id.editTxtcode;
      EditText editTxtcode = ViewBindings.findChildViewById(rootView, id);
      if (editTxtcode == null) {
        break missingId;
      }

      id = R.id.editTxtpassword;
      EditText editTxtpassword = ViewBindings.findChildViewById(rootView, id);
      if (editTxtpassword == null) {
        break missingId;
      }

      id = R.id.tvUpgradeAccountTitle;
      TextView tvUpgradeAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeAccountTitle == null) {
        break missingId;
      }

      // The constructor arguments follow field order, not lookup order; editTxtcode is passed
      // before editTxtconfirmpass, so swapping them would bind each field to the wrong box without
      // any error.
      return new ActivityUpgradeAccountBinding((LinearLayout) rootView, binding_actionBar, editTxtcode, editTxtconfirmpass, editTxtpassword, tvUpgradeAccountTitle);
    }
    // Only reached from a break, at which point id holds the single view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
