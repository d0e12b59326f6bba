/*
 * Exposes the views of the DNS dialog layout through typed final fields. The layout has a CardView
 * root, set and cancel buttons, an EditText, a LinearLayout, a RelativeLayout and two TextViews.
 * inflate creates the layout and hands the root to bind. bind searches the root for each child ID
 * in a fixed order and creates the binding only when every lookup succeeds. If any lookup fails,
 * no binding is made, and a NullPointerException carries the resource name of the first missing
 * ID.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class LayoutDnsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancelDNS;

  @NonNull
  public final Button btnSetDNS;

  /**
   * Refers to the root CardView and not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final EditText etLocalDNS;

  /**
   * layDNS and layDns are separate IDs that differ only in letter case and map to different view
   * types, a LinearLayout and a RelativeLayout. Renaming either in the layout changes which field
   * it feeds.
   */
  @NonNull
  public final LinearLayout layDNS;

  @NonNull
  public final RelativeLayout layDns;

  @NonNull
  public final TextView tvExmptyDnsMessage;

  @NonNull
  public final TextView tvTitle;

  private LayoutDnsBinding(@NonNull CardView rootView, @NonNull Button btnCancelDNS,
      @NonNull Button btnSetDNS, @NonNull CardView drawerLayout, @NonNull EditText etLocalDNS,
      @NonNull LinearLayout layDNS, @NonNull RelativeLayout layDns,
      @NonNull TextView tvExmptyDnsMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelDNS = btnCancelDNS;
    this.btnSetDNS = btnSetDNS;
    this.drawerLayout = drawerLayout;
    this.etLocalDNS = etLocalDNS;
    this.layDNS = layDNS;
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
  public static LayoutDnsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller decides where the returned root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so the returned view is the card itself. addView attaches
    // it afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDnsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id before searching, so the code after the labelled block
    // reports the first missing child. For example, a layout lacking etLocalDNS reports that ID
    // even if later ones are also absent.
    missingId: {
      id = R.id.btnCancelDNS;
      Button btnCancelDNS = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDNS == null) {
        break missingId;
      }

      id = R.id.btnSetDNS;
      Button btnSetDNS = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDNS == null) {
        break missingId;
      }

      // The root is cast directly and throws ClassCastException if the layout root is not a
      // CardView.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.etLocalDNS;
      EditText etLocalDNS = ViewBindings.findChildViewById(rootView, id);
      if (etLocalDNS == null) {
        break missingId;
      }

      id = R.id.layDNS;
      LinearLayout layDNS = ViewBindings.findChildViewById(rootView, id);
      if (layDNS == null) {
        break missingId;
      }

      // Found by a separate lookup from layDNS above. The two IDs must both exist for bind to
      // succeed.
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

      return new LayoutDnsBinding((CardView) rootView, btnCancelDNS, btnSetDNS, drawerLayout,
          etLocalDNS, layDNS, layDns, tvExmptyDnsMessage, tvTitle);
    }
    // getResourceName turns the int ID into a readable package:id/entry string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
