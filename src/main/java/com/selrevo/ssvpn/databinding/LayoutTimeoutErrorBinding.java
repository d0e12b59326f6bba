/*
 * Binds the timeout error layout, a CardView root with one Button and one TextView, to typed final
 * fields. inflate creates the view tree and passes the root to bind. bind resolves the two
 * children by ID and throws a NullPointerException that names whichever ID is missing first.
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

public final class LayoutTimeoutErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOk;

  /**
   * The same object as rootView, because it is the cast root rather than a found child.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final TextView tvMessage;

  private LayoutTimeoutErrorBinding(@NonNull CardView rootView, @NonNull Button btnOk,
      @NonNull CardView drawerLayout, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.drawerLayout = drawerLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the card itself is returned. addView attaches it
    // afterwards when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_timeout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeoutErrorBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup, so a break reports btnOk or tvMessage, whichever
    // fails first.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView, but only after btnOk was
      // found.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new LayoutTimeoutErrorBinding((CardView) rootView, btnOk, drawerLayout, tvMessage);
    }
    // The int ID becomes a package:id/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
