/*
 * Binds the views of the activity_share layout to typed fields: the action bar, a QR code image
 * with its section, a URL row with copy and copied texts, rebate and reward sections, a list, a
 * placeholder for the empty rebate case and a swipe-refresh layout. inflate creates the layout and
 * passes its root to bind. bind resolves all twenty-one children in a fixed order and builds the
 * binding only when each one exists. Any absent view makes bind throw, naming the first one not
 * found.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * All public fields are final and set once through bind, so a held instance always refers to views
 * from one inflated layout.
 */
public final class ActivityShareBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the actionBar child, so its own views are reached through
   * this field rather than through this class.
   */
  @NonNull
  public final ActionbarTransparentBinding actionBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivqrCode;

  @NonNull
  public final LinearLayout layoutNoRebates;

  @NonNull
  public final ConstraintLayout layoutURL;

  @NonNull
  public final ConstraintLayout qrcodeshare;

  @NonNull
  public final ConstraintLayout rebate;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ConstraintLayout reward;

  @NonNull
  public final SwipeRefreshLayout shareRefreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvCopied;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvNoRebates;

  @NonNull
  public final TextView tvUrl;

  /**
   * Parameters are positional and many share a type, so the order here and in bind must match
   * exactly; a swapped pair of TextViews or ConstraintLayouts would compile and bind the wrong
   * views.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTransparentBinding actionBar, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView ivqrCode,
      @NonNull LinearLayout layoutNoRebates, @NonNull ConstraintLayout layoutURL,
      @NonNull ConstraintLayout qrcodeshare, @NonNull ConstraintLayout rebate,
      @NonNull RecyclerView recyclerview, @NonNull ConstraintLayout reward,
      @NonNull SwipeRefreshLayout shareRefreshLayout, @NonNull TextView textView,
      @NonNull TextView textView10, @NonNull TextView textView3, @NonNull TextView tvCopied,
      @NonNull TextView tvCopy, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvNoRebates, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.constraintLayout = constraintLayout;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.ivqrCode = ivqrCode;
    this.layoutNoRebates = layoutNoRebates;
    this.layoutURL = layoutURL;
    this.qrcodeshare = qrcodeshare;
    this.rebate = rebate;
    this.recyclerview = recyclerview;
    this.reward = reward;
    this.shareRefreshLayout = shareRefreshLayout;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.tvCopied = tvCopied;
    this.tvCopy = tvCopy;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvNoRebates = tvNoRebates;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, the same view that inflate created or that a caller
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that adding is done only by addView below;
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh root to bind, so inflate and bind share one validation path.
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label groups all lookups; a break skips the return and leaves id set to the view that
    // was not found, which the code after the block reports.
    missingId: {
      id = R.id.actionBar;
      // Looked up as a plain View because it is only passed on to the nested bind.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before any other lookup here, so a failure inside it surfaces before
      // the rest of this layout is checked.
      ActionbarTransparentBinding binding_actionBar = ActionbarTransparentBinding.bind(actionBar);

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivqrCode;
      // findChildViewById has an unchecked generic return, so each declared view type is enforced
      // at assignment; a view of another class under this id throws ClassCastException.
      ImageView ivqrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivqrCode == null) {
        break missingId;
      }

      id = R.id.layoutNoRebates;
      LinearLayout layoutNoRebates = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoRebates == null) {
        break missingId;
      }

      id = R.id.layoutURL;
      ConstraintLayout layoutURL = ViewBindings.findChildViewById(rootView, id);
      if (layoutURL == null) {
        break missingId;
      }

      id = R.id.qrcodeshare;
      ConstraintLayout qrcodeshare = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeshare == null) {
        break missingId;
      }

      id = R.id.rebate;
      ConstraintLayout rebate = ViewBindings.findChildViewById(rootView, id);
      if (rebate == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The RecyclerView type is checked only on assignment, like every other lookup in this
      // method.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.reward;
      ConstraintLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.shareRefreshLayout;
      SwipeRefreshLayout shareRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareRefreshLayout == null) {
        break missingId;
      }

      // A view whose id is plain textView; the id constant matches the field name, so renaming the
      // view in the layout means renaming here too.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvCopied;
      TextView tvCopied = ViewBindings.findChildViewById(rootView, id);
      if (tvCopied == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvNoRebates;
      TextView tvNoRebates = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRebates == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even after every child was found.
      return new ActivityShareBinding((ConstraintLayout) rootView, binding_actionBar,
          constraintLayout, imageView5, imageView6, ivqrCode, layoutNoRebates, layoutURL,
          qrcodeshare, rebate, recyclerview, reward, shareRefreshLayout, textView, textView10,
          textView3, tvCopied, tvCopy, tvDesc1, tvDesc2, tvNoRebates, tvUrl);
    }
    // Reached only through a break. For example, if tvCopy is absent, id still holds R.id.tvCopy,
    // getResourceName yields a name ending in id/tvCopy, and it is appended to the message of the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
