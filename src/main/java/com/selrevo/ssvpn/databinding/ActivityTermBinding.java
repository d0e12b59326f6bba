/*
 * Binds the terms screen: a LinearLayout root holding an included action bar and a WebView. bind
 * finds the included action bar as a plain View and wraps it in its own ActionbarBinding, so
 * callers reach the back button and title through the actionbar field. The WebView is then looked
 * up directly. inflate only creates the tree and delegates to bind.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of activity_term. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class ActivityTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarBinding actionbar;

  @NonNull
  public final WebView termWebView;

  private ActivityTermBinding(@NonNull LinearLayout rootView, @NonNull ActionbarBinding actionbar, @NonNull WebView termWebView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.termWebView = termWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar;
      // The included layout is found as a plain View here, because its own binding, not this one,
      // checks its inner children.
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // If the included layout is missing imgBack or tvTitle, the exception thrown inside
      // ActionbarBinding.bind passes straight through this method, so its message names the inner
      // id and not actionbar.
      ActionbarBinding binding_actionbar = ActionbarBinding.bind(actionbar);

      id = R.id.termWebView;
      WebView termWebView = ViewBindings.findChildViewById(rootView, id);
      if (termWebView == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the root of activity_term; a layout with another root type
      // throws ClassCastException here.
      return new ActivityTermBinding((LinearLayout) rootView, binding_actionbar, termWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
