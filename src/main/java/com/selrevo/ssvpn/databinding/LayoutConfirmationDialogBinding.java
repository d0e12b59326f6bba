/*
 * Gives typed access to the views of the confirmation dialog layout: a CardView root, yes and no
 * buttons, a plain View, a message TextView and a CustomTextView title. inflate builds the layout
 * and delegates to bind. bind resolves each child by ID in a fixed order and constructs the
 * binding only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first ID that could not be resolved. The fields are final and set once, so a binding always
 * reflects the view tree it was created from.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;
import com.selrevo.ssvpn.util.CustomTextView;

public final class LayoutConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  /**
   * Not a child view. It is the root CardView again, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final View tempendView;

  @NonNull
  public final TextView tvConfirmationDialogMessage;

  @NonNull
  public final CustomTextView tvConfirmationDialogTitle;

  private LayoutConfirmationDialogBinding(@NonNull CardView rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull CardView drawerLayout, @NonNull View tempendView,
      @NonNull TextView tvConfirmationDialogMessage,
      @NonNull CustomTextView tvConfirmationDialogTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.drawerLayout = drawerLayout;
    this.tempendView = tempendView;
    this.tvConfirmationDialogMessage = tvConfirmationDialogMessage;
    this.tvConfirmationDialogTitle = tvConfirmationDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a container or a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching. This way inflate returns the card itself
    // and not the parent, and the explicit addView below does the attaching. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out on null, so the code after the block
    // can report exactly which view was missing.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // The cast runs after the two button lookups. A layout missing btnNo therefore reports that
      // ID before a non-CardView root could raise ClassCastException.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.tempendView;
      View tempendView = ViewBindings.findChildViewById(rootView, id);
      if (tempendView == null) {
        break missingId;
      }

      id = R.id.tvConfirmationDialogMessage;
      TextView tvConfirmationDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvConfirmationDialogTitle;
      CustomTextView tvConfirmationDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationDialogTitle == null) {
        break missingId;
      }

      return new LayoutConfirmationDialogBinding((CardView) rootView, btnNo, btnYes, drawerLayout,
          tempendView, tvConfirmationDialogMessage, tvConfirmationDialogTitle);
    }
    // Resolves the ID to its package:id/entry name for the message. A layout with no
    // tvConfirmationDialogTitle would report a name ending in id/tvConfirmationDialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
