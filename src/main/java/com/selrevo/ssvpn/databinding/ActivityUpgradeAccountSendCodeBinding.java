/*
 * Binds the screen that asks for an email before the upgrade code: an included action bar and one
 * email EditText under a LinearLayout root. bind first resolves the action bar and wraps it in an
 * ActionbarBinding, then the email field, and returns the binding only if both exist. inflate
 * creates the view tree and passes its root to bind.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of activity_upgrade_account_send_code. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class ActivityUpgradeAccountSendCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarBinding actionbar;

  @NonNull
  public final EditText etEmailUpgrade;

  private ActivityUpgradeAccountSendCodeBinding(@NonNull LinearLayout rootView, @NonNull ActionbarBinding actionbar, @NonNull EditText etEmailUpgrade) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.etEmailUpgrade = etEmailUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeAccountSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeAccountSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent here; the explicit addView below does that, and it needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upgrade_account_send_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeAccountSendCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Nested failures inside the action bar surface as that binding's exception, naming imgBack
      // or tvTitle rather than actionbar.
      ActionbarBinding binding_actionbar = ActionbarBinding.bind(actionbar);

      id = R.id.etEmailUpgrade;
      EditText etEmailUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (etEmailUpgrade == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to the root type of
      // activity_upgrade_account_send_code; any other root throws ClassCastException.
      return new ActivityUpgradeAccountSendCodeBinding((LinearLayout) rootView, binding_actionbar, etEmailUpgrade);
    }
    // For example, a layout without etEmailUpgrade reaches this line with id set to that id, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
