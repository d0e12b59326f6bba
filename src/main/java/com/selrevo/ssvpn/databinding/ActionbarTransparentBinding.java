/*
 * Wraps the actionbar_transparent layout, with the same shape as the plain actionbar binding: a
 * root RelativeLayout, a back ImageView and a title TextView. inflate creates the view tree, and
 * bind then finds imgBack and then tvTitle by id. A missing child stops the lookup and is reported
 * by its resource name, while a successful lookup produces a binding whose fields point straight
 * at the found views.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of actionbar_transparent. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class ActionbarTransparentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  private ActionbarTransparentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after a detached inflate keeps root equal to the layout's own top
    // view, which the bind cast depends on.
    View root = inflater.inflate(R.layout.actionbar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTransparentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first child that cannot be found ends the block, and id
    // keeps that child's id for the error message.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of actionbar_transparent is ever changed
      // to a type other than RelativeLayout.
      return new ActionbarTransparentBinding((RelativeLayout) rootView, imgBack, tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // failure names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
