/*
 * Wraps an inflated prepaid_order_item layout and exposes its children as typed public fields, so
 * callers need no id lookups of their own. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds all sixteen children by id and calls the private constructor only once
 * every one is found; otherwise it throws, naming the first id it could not find. All fields are
 * final and set once, so a binding stays tied to the single view tree it was built from.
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
 * View binding for {@code layout/prepaid_order_item.xml}.
 */
public final class PrepaidOrderItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed ConstraintLayout because bind casts the root
   * view to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is never null, because bind throws before the
   * constructor runs whenever one of the lookups fails.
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
   * Looked up through R.id.order_number, the snake-case id whose camel-case form is this field's
   * name; paymentStatus maps to R.id.payment_status the same way.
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
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PrepaidOrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnActivate,
      @NonNull TextView btnCancel, @NonNull TextView btnPay, @NonNull TextView date,
      @NonNull ImageView imageView, @NonNull ImageView imageView3,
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
   * Passes a null parent and no attach, so the root's layout_ attributes get no LayoutParams from
   * a parent and the caller must add the view somewhere itself.
   */
  @NonNull
  public static PrepaidOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false even when attachToParent is true, then adds the root by hand, so
   * bind receives the layout root rather than the parent that LayoutInflater returns when it
   * attaches. attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static PrepaidOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prepaid_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidOrderItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the labeled block it names
    // exactly the view that was missing.
    int id;
    // Lookups search the children of rootView in the order written, and the first null leaves the
    // block at once, so later ids are never tried: with both btnCancel and price absent, the
    // message names btnCancel only.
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

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new PrepaidOrderItemBinding((ConstraintLayout) rootView, btnActivate, btnCancel,
          btnPay, date, imageView, imageView3, layoutPremium, orderNumber, paymentStatus, premium,
          price, textView11, textView8, textView9, tvCreated, tvExpiryDate);
    }
    // Converts the numeric id into its package:type/name resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
