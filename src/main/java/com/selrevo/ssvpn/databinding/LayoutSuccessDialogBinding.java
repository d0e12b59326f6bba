/*
 * Maps the views of the success dialog layout, a CardView root with a button, a RelativeLayout, a
 * plain View, a message TextView and a CustomTextView title, onto typed final fields. inflate
 * builds the view tree and delegates to bind. bind looks up every child by ID and either returns a
 * complete binding or throws with the resource name of the first missing child. Because all fields
 * are final and set in the private constructor, a binding never has partially filled fields.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;
import com.selrevo.ssvpn.util.CustomTextView;

public final class LayoutSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnIKnow;

  /**
   * The root card itself, obtained by casting rootView in bind, so it is the same object as
   * getRoot.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final RelativeLayout laySuccessTitle;

  @NonNull
  public final View tempendView;

  @NonNull
  public final TextView tvSuccessMessage;

  @NonNull
  public final CustomTextView tvSuccessTitle;

  private LayoutSuccessDialogBinding(@NonNull CardView rootView, @NonNull Button btnIKnow,
      @NonNull CardView drawerLayout, @NonNull RelativeLayout laySuccessTitle,
      @NonNull View tempendView, @NonNull TextView tvSuccessMessage,
      @NonNull CustomTextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.drawerLayout = drawerLayout;
    this.laySuccessTitle = laySuccessTitle;
    this.tempendView = tempendView;
    this.tvSuccessMessage = tvSuccessMessage;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView and not through inflate. With attachToRoot true,
    // LayoutInflater would return the parent instead of this card. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break exits with it naming the view that was not
    // found. For instance, a missing laySuccessTitle leaves id set to R.id.laySuccessTitle.
    missingId: {
      id = R.id.btnIKnow;
      Button btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      // The root is used without a lookup and throws ClassCastException if the layout root is not
      // a CardView.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.laySuccessTitle;
      RelativeLayout laySuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (laySuccessTitle == null) {
        break missingId;
      }

      id = R.id.tempendView;
      View tempendView = ViewBindings.findChildViewById(rootView, id);
      if (tempendView == null) {
        break missingId;
      }

      id = R.id.tvSuccessMessage;
      TextView tvSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMessage == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      CustomTextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      return new LayoutSuccessDialogBinding((CardView) rootView, btnIKnow, drawerLayout,
          laySuccessTitle, tempendView, tvSuccessMessage, tvSuccessTitle);
    }
    // The missing ID is rendered as its package:id/entry resource name in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
