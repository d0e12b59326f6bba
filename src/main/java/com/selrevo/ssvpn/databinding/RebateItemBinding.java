/*
 * Binds the four views of the rebate_item layout to typed fields. The inflate overloads inflate
 * the layout and call bind; bind resolves each child by id before building the instance, and
 * throws naming the first id it cannot find.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * View binding for {@code layout/rebate_item.xml}.
 */
public final class RebateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView purchasedate;

  /**
   * A ConstraintLayout child found by R.id.rebate, separate from the private root, which is itself
   * a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rebate;

  @NonNull
  public final TextView rebateTxt;

  @NonNull
  public final TextView userId;

  /**
   * Private, so the only route to an instance is bind, after every view has been found.
   */
  private RebateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView purchasedate,
      @NonNull ConstraintLayout rebate, @NonNull TextView rebateTxt, @NonNull TextView userId) {
    this.rootView = rootView;
    this.purchasedate = purchasedate;
    this.rebate = rebate;
    this.rebateTxt = rebateTxt;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView itself when asked, so bind always gets the
   * layout root; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static RebateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rebate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebateItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, if the block is left early, it still holds the id that
    // failed.
    int id;
    // Ids are tried in the order written, and the first null stops the search: if purchasedate is
    // absent, the later ids are never looked up.
    missingId: {
      id = R.id.purchasedate;
      TextView purchasedate = ViewBindings.findChildViewById(rootView, id);
      if (purchasedate == null) {
        break missingId;
      }

      id = R.id.rebate;
      ConstraintLayout rebate = ViewBindings.findChildViewById(rootView, id);
      if (rebate == null) {
        break missingId;
      }

      id = R.id.rebateTxt;
      TextView rebateTxt = ViewBindings.findChildViewById(rootView, id);
      if (rebateTxt == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RebateItemBinding((ConstraintLayout) rootView, purchasedate, rebate, rebateTxt,
          userId);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
