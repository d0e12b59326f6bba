/*
 * Wraps an inflated unpaid_order_item layout and exposes its sixteen child views as typed public
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * every child by id and calls the private constructor only when all are found, or throws naming
 * the first one missing. All fields are final and assigned once, so each binding belongs to
 * exactly one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * View binding for {@code layout/unpaid_order_item.xml}.
 */
public final class UnpaidOrderItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its type matches the ConstraintLayout cast done in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is non-null because bind throws before construction whenever one
   * of the lookups returns null.
   */
  @NonNull
  public final TextView btnActivate;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout layoutPremium;

  /**
   * Found through R.id.order_number, the snake-case id behind this camel-case name; paymentStatus
   * comes from R.id.payment_status the same way.
   */
  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final TextView premium;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvExpiryDate;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private UnpaidOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnActivate, @NonNull TextView btnCancel, @NonNull TextView btnPay,
      @NonNull TextView date, @NonNull ImageView imageView, @NonNull ImageView imageView3,
      @NonNull LinearLayout layoutPremium, @NonNull TextView orderNumber,
      @NonNull TextView paymentStatus, @NonNull TextView premium, @NonNull TextView price,
      @NonNull TextView textView11, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView tvCreated, @NonNull TextView tvExpiryDate) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.date = date;
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.layoutPremium = layoutPremium;
    this.orderNumber = orderNumber;
    this.paymentStatus = paymentStatus;
    this.premium = premium;
    this.price = price;
    this.textView11 = textView11;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCreated = tvCreated;
    this.tvExpiryDate = tvExpiryDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root gets no parent LayoutParams and is not placed in
   * any view group.
   */
  @NonNull
  public static UnpaidOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and adds the root itself afterwards, so bind receives the
   * layout root rather than the parent that LayoutInflater returns when attaching. attachToParent
   * true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static UnpaidOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unpaid_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnpaidOrderItemBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup, so a break out of the labeled block reports the view
    // that failed.
    int id;
    // Lookups search the children of rootView in written order and the first null breaks out: with
    // both date and tvCreated absent, the message names date and tvCreated is never looked up.
    missingId: {
      id = R.id.btnActivate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layoutPremium;
      LinearLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.payment_status;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvCreated;
      TextView tvCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreated == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      TextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found their view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new UnpaidOrderItemBinding((ConstraintLayout) rootView, btnActivate, btnCancel,
          btnPay, date, imageView, imageView3, layoutPremium, orderNumber, paymentStatus, premium,
          price, textView11, textView8, textView9, tvCreated, tvExpiryDate);
    }
    // Converts the numeric id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
