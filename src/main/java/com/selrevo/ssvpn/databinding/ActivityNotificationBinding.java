/*
 * Holds typed references to the views of the activity_notification layout so callers can reach
 * them without searching the view tree. Both inflate overloads end in bind, which finds each
 * required child by id, wraps the included action bar in its own binding and then builds the
 * instance. A missing child stops construction with a NullPointerException that names the absent
 * id. All fields are final and are set once, by the private constructor.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * The inflated top view returned by getRoot; drawerLayout refers to this same object, not to a
   * separate child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar, built by ActionbarBinding.bind from the view found
   * under R.id.actionBar.
   */
  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvNoNotification;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull ConstraintLayout drawerLayout,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvNoNotification) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.drawerLayout = drawerLayout;
    this.rvNotifications = rvNotifications;
    this.tvNoNotification = tvNoNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false, so parent only supplies layout params;
   * the view is then added by hand when attachToParent is true, and in that case a null parent
   * makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first missing id ends the search. If both rvNotifications
   * and tvNoNotification are absent, only rvNotifications is named.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      // The root itself serves as drawerLayout, so there is no lookup and id is not updated. A
      // root that is not a ConstraintLayout fails this cast with a ClassCastException rather than
      // the missing-view error.
      ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvNoNotification;
      TextView tvNoNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNotification == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((ConstraintLayout) rootView, binding_actionBar,
          drawerLayout, rvNotifications, tvNoNotification);
    }
    // getResourceName turns the int id back into its package:id/entry name for the message, so a
    // missing list reads as a name ending in id/rvNotifications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
