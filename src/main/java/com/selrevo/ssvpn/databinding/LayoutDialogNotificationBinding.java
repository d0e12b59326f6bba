/*
 * Binds the views of the notification dialog layout, a CardView root with a button, a close
 * ImageView, a plain View, a message TextView and a CustomTextView title, to typed final fields.
 * Callers get an instance either from inflate, which inflates the layout and calls bind, or from
 * bind on an existing root. bind looks up each child by ID in declaration order and builds the
 * binding only when every one exists. A single missing child stops the whole bind with an
 * exception that names that ID's resource name.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;
import com.selrevo.ssvpn.util.CustomTextView;

public final class LayoutDialogNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnIKnow;

  /**
   * Holds the root card itself rather than a child, because bind assigns it from a cast of
   * rootView.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final ImageView imgCloseDialogNotification;

  @NonNull
  public final View tempendView;

  @NonNull
  public final TextView tvDialogNotificationMessage;

  @NonNull
  public final CustomTextView tvTitleDialogNotification;

  private LayoutDialogNotificationBinding(@NonNull CardView rootView, @NonNull Button btnIKnow,
      @NonNull CardView drawerLayout, @NonNull ImageView imgCloseDialogNotification,
      @NonNull View tempendView, @NonNull TextView tvDialogNotificationMessage,
      @NonNull CustomTextView tvTitleDialogNotification) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.drawerLayout = drawerLayout;
    this.imgCloseDialogNotification = imgCloseDialogNotification;
    this.tempendView = tempendView;
    this.tvDialogNotificationMessage = tvDialogNotificationMessage;
    this.tvTitleDialogNotification = tvTitleDialogNotification;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for building the view without a container, such as content set on a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, because attaching inside inflate would make LayoutInflater
    // return the parent. addView then attaches the returned card when asked. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogNotificationBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. A break leaves the block with id still set to the view
    // that was not found, for example R.id.tempendView if only that child is absent.
    int id;
    missingId: {
      id = R.id.btnIKnow;
      Button btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      // The root is cast unchecked and throws ClassCastException if the layout root is not a
      // CardView. This happens after btnIKnow has already been found.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.imgCloseDialogNotification;
      ImageView imgCloseDialogNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDialogNotification == null) {
        break missingId;
      }

      id = R.id.tempendView;
      View tempendView = ViewBindings.findChildViewById(rootView, id);
      if (tempendView == null) {
        break missingId;
      }

      id = R.id.tvDialogNotificationMessage;
      TextView tvDialogNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNotificationMessage == null) {
        break missingId;
      }

      id = R.id.tvTitleDialogNotification;
      // findChildViewById is generic, so the cast to CustomTextView happens at this assignment and
      // throws ClassCastException if a view of another type carries this ID.
      CustomTextView tvTitleDialogNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogNotification == null) {
        break missingId;
      }

      return new LayoutDialogNotificationBinding((CardView) rootView, btnIKnow, drawerLayout,
          imgCloseDialogNotification, tempendView, tvDialogNotificationMessage,
          tvTitleDialogNotification);
    }
    // Builds the message from the resource name of the failed ID, in package:id/entry form, and
    // signals the failure as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
