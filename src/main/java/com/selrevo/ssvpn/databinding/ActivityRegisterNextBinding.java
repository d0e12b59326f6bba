/*
 * Binds the activity_register_next layout, whose RelativeLayout root holds an action bar, a
 * register button and three input rows. Each row is a LinearLayout paired with an EditText for the
 * email code, the new password or the repeated password. Inflation in either overload leads to
 * bind. bind resolves every child by id, binds the action bar through ActionbarBinding and uses
 * the root as drawerLayout. The first missing child ends construction with a NullPointerException
 * naming it.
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

public final class ActivityRegisterNextBinding implements ViewBinding {
  /**
   * Returned by getRoot; drawerLayout holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarBinding actionBar;

  /**
   * Found under the all-lowercase id btnregister, which the layout must declare with that exact
   * spelling.
   */
  @NonNull
  public final Button btnregister;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final EditText etEmailCode;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etRePassword;

  /**
   * The lay* containers and the et* inputs are separate required children; each pair needs both
   * ids present.
   */
  @NonNull
  public final LinearLayout layEmailCode;

  @NonNull
  public final LinearLayout layNewPassword;

  @NonNull
  public final LinearLayout layRePassword;

  @NonNull
  public final TextView tvRegisterTitle;

  /**
   * Parameter order must match the call in bind; the three EditText and three LinearLayout
   * arguments share types, so a swap would compile but mix up the fields.
   */
  private ActivityRegisterNextBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull Button btnregister,
      @NonNull RelativeLayout drawerLayout, @NonNull EditText etEmailCode,
      @NonNull EditText etNewPassword, @NonNull EditText etRePassword,
      @NonNull LinearLayout layEmailCode, @NonNull LinearLayout layNewPassword,
      @NonNull LinearLayout layRePassword, @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnregister = btnregister;
    this.drawerLayout = drawerLayout;
    this.etEmailCode = etEmailCode;
    this.etNewPassword = etNewPassword;
    this.etRePassword = etRePassword;
    this.layEmailCode = layEmailCode;
    this.layNewPassword = layNewPassword;
    this.layRePassword = layRePassword;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never inflates with attachToRoot true; parent only shapes layout params. When attachToParent
   * is true the view is attached with addView, so parent must be non-null.
   */
  @NonNull
  public static ActivityRegisterNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One find-and-check runs per child. Because id is set first each time, the error block reports
   * the right view. If etNewPassword and etRePassword are both missing, only etNewPassword is
   * named, since it is checked earlier.
   */
  @NonNull
  public static ActivityRegisterNextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.btnregister;
      Button btnregister = ViewBindings.findChildViewById(rootView, id);
      if (btnregister == null) {
        break missingId;
      }

      // The root itself is reused without a lookup. The cast fails with ClassCastException, not
      // the missing-view exception, if the root is not a RelativeLayout.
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

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed.
      return new ActivityRegisterNextBinding((RelativeLayout) rootView, binding_actionBar,
          btnregister, drawerLayout, etEmailCode, etNewPassword, etRePassword, layEmailCode,
          layNewPassword, layRePassword, tvRegisterTitle);
    }
    // Turns the failed id into its resource name, for example one ending in id/layRePassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
