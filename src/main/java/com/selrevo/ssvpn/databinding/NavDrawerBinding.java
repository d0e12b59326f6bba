/*
 * Binds the navigation drawer: a LinearLayout root with an email TextView and six LinearLayout
 * rows, namely account, buy, contact us, logout, my orders and settings. bind checks each id in
 * declaration order and builds the binding only when all seven are present. Callers attach click
 * handlers to these rows. inflate creates the tree detached and passes the root to bind, adding it
 * to parent only on request.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of nav_drawer. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class NavDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout layoutBuy;

  @NonNull
  public final LinearLayout layoutContactUs;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutMyOrders;

  @NonNull
  public final LinearLayout settingsLayout;

  private NavDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountLayout, @NonNull TextView email, @NonNull LinearLayout layoutBuy, @NonNull LinearLayout layoutContactUs, @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutMyOrders, @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.email = email;
    this.layoutBuy = layoutBuy;
    this.layoutContactUs = layoutContactUs;
    this.layoutLogout = layoutLogout;
    this.layoutMyOrders = layoutMyOrders;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflate call never attaches, root is always the drawer's own LinearLayout, which
    // is what bind casts below.
    View root = inflater.inflate(R.layout.nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one block, and a break from any of them leaves id set to the view that
    // was missing, so only the first absent id in declaration order is reported.
    missingId: {
      id = R.id.accountLayout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      // email is the only non-LinearLayout child here; if the id is on a view that is not a
      // TextView, the assignment fails with a ClassCastException instead of the missing-view
      // error.
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layoutBuy;
      LinearLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.layoutContactUs;
      LinearLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutMyOrders;
      LinearLayout layoutMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyOrders == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // Arguments go in the same order as the fields, and the root is cast to LinearLayout, which
      // throws if nav_drawer has a different root.
      return new NavDrawerBinding((LinearLayout) rootView, accountLayout, email, layoutBuy, layoutContactUs, layoutLogout, layoutMyOrders, settingsLayout);
    }
    // The thrown NullPointerException carries the resource name, for example the settingsLayout id
    // when only that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
