/*
 * Gives typed access to the warning dialog layout: a CardView root with a button, a title
 * RelativeLayout, a plain View, a message TextView and a CustomTextView title. inflate builds the
 * layout and hands the root to bind, which is also usable directly on an already inflated view.
 * bind resolves the children by ID in a fixed order. It returns a fully populated binding or
 * throws naming the first ID that was not found.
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

public final class LayoutWarningDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnIKnow;

  /**
   * The root card itself, assigned by casting rootView, so it and getRoot return the same object.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final RelativeLayout layWarningTitle;

  @NonNull
  public final View tempendView;

  @NonNull
  public final TextView tvWarningMessage;

  @NonNull
  public final CustomTextView tvWarningTitle;

  private LayoutWarningDialogBinding(@NonNull CardView rootView, @NonNull Button btnIKnow,
      @NonNull CardView drawerLayout, @NonNull RelativeLayout layWarningTitle,
      @NonNull View tempendView, @NonNull TextView tvWarningMessage,
      @NonNull CustomTextView tvWarningTitle) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.drawerLayout = drawerLayout;
    this.layWarningTitle = layWarningTitle;
    this.tempendView = tempendView;
    this.tvWarningMessage = tvWarningMessage;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view without a container, so the caller must attach getRoot or hand it to a
    // dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching would make it return the parent.
    // addView below attaches the card instead, so a null parent is only allowed when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.layout_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWarningDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, and a break leaves it on the failing one. This lets the code
    // after the block name exactly one missing view, the first in lookup order.
    missingId: {
      id = R.id.btnIKnow;
      Button btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView. No ID is recorded here
      // because the root needs no lookup.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.layWarningTitle;
      RelativeLayout layWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (layWarningTitle == null) {
        break missingId;
      }

      id = R.id.tempendView;
      View tempendView = ViewBindings.findChildViewById(rootView, id);
      if (tempendView == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      id = R.id.tvWarningTitle;
      // The generic lookup casts to CustomTextView at this assignment, so a view of another type
      // under this ID throws ClassCastException.
      CustomTextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      return new LayoutWarningDialogBinding((CardView) rootView, btnIKnow, drawerLayout,
          layWarningTitle, tempendView, tvWarningMessage, tvWarningTitle);
    }
    // Maps the failed ID to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
