/*
 * Holds typed references to the views of the update dialog layout: a CardView root, update and
 * cancel buttons, a RelativeLayout and two TextViews. inflate creates the layout and calls bind.
 * bind finds each child by ID in a fixed order and constructs the binding only if all are present.
 * Otherwise it throws with the resource name of the first absent ID.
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

public final class LayoutUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancelUpdate;

  @NonNull
  public final Button btnUpdate;

  /**
   * Not a separate child. It is the root card, set from the same rootView reference as the private
   * root field.
   */
  @NonNull
  public final CardView drawerLayout;

  /**
   * Uses the same ID names, layDns and tvExmptyDnsMessage, as the DNS layout. R.id values are
   * shared across layouts, so the names must match this layout's XML.
   */
  @NonNull
  public final RelativeLayout layDns;

  @NonNull
  public final TextView tvExmptyDnsMessage;

  @NonNull
  public final TextView tvTitle;

  private LayoutUpdateDialogBinding(@NonNull CardView rootView, @NonNull Button btnCancelUpdate,
      @NonNull Button btnUpdate, @NonNull CardView drawerLayout, @NonNull RelativeLayout layDns,
      @NonNull TextView tvExmptyDnsMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelUpdate = btnCancelUpdate;
    this.btnUpdate = btnUpdate;
    this.drawerLayout = drawerLayout;
    this.layDns = layDns;
    this.tvExmptyDnsMessage = tvExmptyDnsMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the card and not the parent. addView then attaches it
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so after a break id names the first view not
    // found. If btnUpdate is missing, for example, the message names btnUpdate.
    missingId: {
      id = R.id.btnCancelUpdate;
      Button btnCancelUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUpdate == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // Cast without a check, so this throws ClassCastException if the layout root is not a
      // CardView.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.layDns;
      RelativeLayout layDns = ViewBindings.findChildViewById(rootView, id);
      if (layDns == null) {
        break missingId;
      }

      id = R.id.tvExmptyDnsMessage;
      TextView tvExmptyDnsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExmptyDnsMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutUpdateDialogBinding((CardView) rootView, btnCancelUpdate, btnUpdate,
          drawerLayout, layDns, tvExmptyDnsMessage, tvTitle);
    }
    // Produces a package:id/entry name for the missing ID and raises it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
