/*
 * Binds the activity_packages layout by giving each of its views a typed final field. The inflate
 * overloads create the view tree and pass it to bind, which checks the required children one at a
 * time. The included action bar is wrapped by ActionbarBinding, and the root doubles as
 * packagesLayout. If any child is missing, no instance is made and the name of the first absent id
 * is thrown.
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

public final class ActivityPackagesBinding implements ViewBinding {
  /**
   * Top of the inflated tree returned by getRoot; packagesLayout holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the child with id actionBar through ActionbarBinding.bind; any exception from that
   * call passes straight out of bind.
   */
  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ConstraintLayout packagesLayout;

  /**
   * The two lists are distinct children with their own ids; rvGroups is checked before rvPackages.
   */
  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final RecyclerView rvPackages;

  @NonNull
  public final TextView tvDesc;

  private ActivityPackagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull ConstraintLayout packagesLayout,
      @NonNull RecyclerView rvGroups, @NonNull RecyclerView rvPackages, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.packagesLayout = packagesLayout;
    this.rvGroups = rvGroups;
    this.rvPackages = rvPackages;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; parent is passed only so the root gets matching layout
   * params. When attachToParent is true the view is added manually, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so the error block always reports the check that failed.
   * For example, a layout lacking only tvDesc passes the first three checks and throws with a name
   * ending in id/tvDesc.
   */
  @NonNull
  public static ActivityPackagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      // No lookup here: the root view is reused, and the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      ConstraintLayout packagesLayout = (ConstraintLayout) rootView;

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.rvPackages;
      RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ActivityPackagesBinding((ConstraintLayout) rootView, binding_actionBar,
          packagesLayout, rvGroups, rvPackages, tvDesc);
    }
    // Reached only through a break, with id still holding the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
