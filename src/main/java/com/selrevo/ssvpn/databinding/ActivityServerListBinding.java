/*
 * Binds the views of the activity_server_list layout to typed fields: the action bar, an
 * auto-selection card with its two images, an info container, the server list container, a
 * swipe-refresh layout and a title text. inflate creates the layout and passes its root to bind.
 * bind checks each view in turn and builds the binding only when all of them exist. A layout that
 * lacks any of these views makes bind throw instead of returning.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The public fields are final and filled only through bind, so holding an instance means every
 * listed view was present in the layout.
 */
public final class ActivityServerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ActionbarBinding, not View, because bind wraps the found actionBar child in that
   * nested binding.
   */
  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final CardView autoNodeSelectionLay;

  @NonNull
  public final CircleImageView imgAuto;

  @NonNull
  public final ImageView imgGreenAuto;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout layServerList;

  @NonNull
  public final SwipeRefreshLayout serverRefreshLayout;

  @NonNull
  public final TextView tvFasterTitle;

  private ActivityServerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull CardView autoNodeSelectionLay,
      @NonNull CircleImageView imgAuto, @NonNull ImageView imgGreenAuto,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout layServerList,
      @NonNull SwipeRefreshLayout serverRefreshLayout, @NonNull TextView tvFasterTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.autoNodeSelectionLay = autoNodeSelectionLay;
    this.imgAuto = imgAuto;
    this.imgGreenAuto = imgGreenAuto;
    this.infoContainer = infoContainer;
    this.layServerList = layServerList;
    this.serverRefreshLayout = serverRefreshLayout;
    this.tvFasterTitle = tvFasterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast, so it is the root that
    // inflate created or that the caller passed in.
    return rootView;
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only through addView below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the shared error code, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so an error raised inside it surfaces
      // before this method checks the other views.
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.autoNodeSelectionLay;
      CardView autoNodeSelectionLay = ViewBindings.findChildViewById(rootView, id);
      if (autoNodeSelectionLay == null) {
        break missingId;
      }

      id = R.id.imgAuto;
      // findChildViewById returns an unchecked generic type, so the CircleImageView type is
      // enforced only by the assignment; a view of another class under this id throws
      // ClassCastException here.
      CircleImageView imgAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgAuto == null) {
        break missingId;
      }

      id = R.id.imgGreenAuto;
      ImageView imgGreenAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgGreenAuto == null) {
        break missingId;
      }

      // The resource id keeps the layout's info_container spelling while the field is
      // infoContainer; renaming one does not rename the other.
      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.layServerList;
      LinearLayout layServerList = ViewBindings.findChildViewById(rootView, id);
      if (layServerList == null) {
        break missingId;
      }

      id = R.id.serverRefreshLayout;
      SwipeRefreshLayout serverRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvFasterTitle;
      TextView tvFasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFasterTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the root is cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ActivityServerListBinding((ConstraintLayout) rootView, binding_actionBar,
          autoNodeSelectionLay, imgAuto, imgGreenAuto, infoContainer, layServerList,
          serverRefreshLayout, tvFasterTitle);
    }
    // Builds the error text from the id left by the last assignment; for example an absent
    // tvFasterTitle yields a resource name ending in id/tvFasterTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
