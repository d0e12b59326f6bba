/*
 * Binds the splash screen layout: a skip card with its countdown TextView, the splash and bottom
 * images, a bottom RelativeLayout, a ProgressBar and one plain View. inflate creates the tree
 * detached and passes its root to bind. bind looks up the seven children by id in declaration
 * order and only builds the binding once all of them are found. Otherwise it throws a
 * NullPointerException that names the first id missing from the layout.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * Holds the views of activity_splash. Only bind creates it, after every child was found, so no field is
 * null.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewSkip;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final RelativeLayout layBottom;

  @NonNull
  public final ProgressBar spinKitView;

  @NonNull
  public final ImageView splashBottom;

  @NonNull
  public final View splashBottom2;

  @NonNull
  public final TextView tvSkipCount;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewSkip, @NonNull ImageView imgSplash, @NonNull RelativeLayout layBottom, @NonNull ProgressBar spinKitView, @NonNull ImageView splashBottom, @NonNull View splashBottom2, @NonNull TextView tvSkipCount) {
    this.rootView = rootView;
    this.cardViewSkip = cardViewSkip;
    this.imgSplash = imgSplash;
    this.layBottom = layBottom;
    this.spinKitView = spinKitView;
    this.splashBottom = splashBottom;
    this.splashBottom2 = splashBottom2;
    this.tvSkipCount = tvSkipCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate is always unattached; when attachToParent is true, the root is added to parent
    // afterwards, so a null parent in that case throws from addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each check that fails jumps past the return to the throw, with id naming the view that
    // failed; for example, if both spinKitView and tvSkipCount were missing, only spinKitView
    // would be reported, because it is checked first.
    missingId: {
      id = R.id.cardViewSkip;
      CardView cardViewSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSkip == null) {
        break missingId;
      }

      id = R.id.imgSplash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.layBottom;
      RelativeLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.spinKitView;
      ProgressBar spinKitView = ViewBindings.findChildViewById(rootView, id);
      if (spinKitView == null) {
        break missingId;
      }

      id = R.id.splashBottom;
      ImageView splashBottom = ViewBindings.findChildViewById(rootView, id);
      if (splashBottom == null) {
        break missingId;
      }

      // splashBottom2 is typed as plain View, so this lookup succeeds whatever widget class
      // carries that id, and callers get only the View methods.
      id = R.id.splashBottom2;
      View splashBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (splashBottom2 == null) {
        break missingId;
      }

      id = R.id.tvSkipCount;
      TextView tvSkipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type in activity_splash throws
      // ClassCastException even when every child was found.
      return new ActivitySplashBinding((RelativeLayout) rootView, cardViewSkip, imgSplash, layBottom, spinKitView, splashBottom, splashBottom2, tvSkipCount);
    }
    // getResourceName can itself throw if the id is not a resource of this package, which would
    // replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
