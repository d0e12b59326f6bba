/*
 * Wraps the activity_my_orders layout, whose root is a ConstraintLayout, with typed fields for the
 * included action bar, a linear layout, a list and an empty-state text. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks the four views up in order and builds
 * the instance only if none is missing.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityMyOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar; its children are reached through this object.
   */
  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final LinearLayout paypalLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNoOrders;

  private ActivityMyOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull LinearLayout paypalLayout,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvNoOrders) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.paypalLayout = paypalLayout;
    this.recyclerview = recyclerview;
    this.tvNoOrders = tvNoOrders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the inflated layout root is what bind receives.
    View root = inflater.inflate(R.layout.activity_my_orders, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrdersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example, an
    // absent tvNoOrders leaves id == R.id.tvNoOrders.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind checks the action bar's own children and throws from there if one is
      // missing.
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.paypalLayout;
      LinearLayout paypalLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvNoOrders;
      TextView tvNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrders == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMyOrdersBinding((ConstraintLayout) rootView, binding_actionBar,
          paypalLayout, recyclerview, tvNoOrders);
    }
    // Converts the failing id into its resource name so the exception names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
