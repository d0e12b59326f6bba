/*
 * Binds the server_group_layout layout, whose root is a CardView, to three typed child fields.
 * inflate produces the view tree and passes its root to bind; bind finds each child by id and
 * either returns a complete binding or throws naming the missing id. The RecyclerView is only
 * looked up here; the binding does not configure it.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * View binding for the {@code server_group_layout.xml} layout.
 */
public final class ServerGroupLayoutBinding implements ViewBinding {
  /**
   * Typed CardView because bind casts the root to that type; a layout with any other root type
   * fails that cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layServerBgMain;

  @NonNull
  public final RecyclerView rvServerList;

  @NonNull
  public final TextView tvServerGroupTitle;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private ServerGroupLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layServerBgMain, @NonNull RecyclerView rvServerList,
      @NonNull TextView tvServerGroupTitle) {
    this.rootView = rootView;
    this.layServerBgMain = layServerBgMain;
    this.rvServerList = rvServerList;
    this.tvServerGroupTitle = tvServerGroupTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes produce no parent LayoutParams and the view
   * is left unattached.
   */
  @NonNull
  public static ServerGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes attach false to the inflater and adds the root itself, so the returned binding
   * wraps the layout root rather than the parent; a true attachToParent with a null parent fails
   * at addView.
   */
  @NonNull
  public static ServerGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerGroupLayoutBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so a break out of the block reports the right one.
    int id;
    // Stops at the first child not found, so only the earliest missing id in this order is
    // reported.
    missingId: {
      id = R.id.layServerBgMain;
      LinearLayout layServerBgMain = ViewBindings.findChildViewById(rootView, id);
      if (layServerBgMain == null) {
        break missingId;
      }

      id = R.id.rvServerList;
      RecyclerView rvServerList = ViewBindings.findChildViewById(rootView, id);
      if (rvServerList == null) {
        break missingId;
      }

      id = R.id.tvServerGroupTitle;
      TextView tvServerGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerGroupTitle == null) {
        break missingId;
      }

      // Built only after all three lookups returned a view.
      return new ServerGroupLayoutBinding((CardView) rootView, layServerBgMain, rvServerList,
          tvServerGroupTitle);
    }
    // The resource name of the failing id makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
