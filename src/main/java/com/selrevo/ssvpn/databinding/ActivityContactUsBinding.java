/*
 * Maps the activity_contact_us layout onto final, typed fields for its ConstraintLayout root, a
 * transparent action bar binding and six other children. The inflate overloads lead to bind. bind
 * checks seven ids in order and constructs the object only when all of them are found, so callers
 * can rely on every field being non-null.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityContactUsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind gets it by casting its argument to ConstraintLayout once the lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ActionbarTransparentBinding, built from the child with id actionBar, rather than a
   * plain view.
   */
  @NonNull
  public final ActionbarTransparentBinding actionBar;

  @NonNull
  public final ConstraintLayout chat;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout mail;

  @NonNull
  public final ConstraintLayout telegram;

  @NonNull
  public final ConstraintLayout website;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTransparentBinding actionBar, @NonNull ConstraintLayout chat,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout mail, @NonNull ConstraintLayout telegram,
      @NonNull ConstraintLayout website) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chat = chat;
    this.constraintLayout = constraintLayout;
    this.imageView2 = imageView2;
    this.mail = mail;
    this.telegram = telegram;
    this.website = website;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the layout's root is returned instead of the parent. addView does
   * the attaching, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the first absent
    // view. If telegram is absent, for example, the message names telegram even though website is
    // never checked.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the actionBar view is found. Errors from the nested bind propagate
      // unchanged.
      ActionbarTransparentBinding binding_actionBar = ActionbarTransparentBinding.bind(actionBar);

      id = R.id.chat;
      ConstraintLayout chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.mail;
      ConstraintLayout mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.telegram;
      ConstraintLayout telegram = ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.website;
      ConstraintLayout website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // All seven lookups have passed when this line is reached.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, binding_actionBar, chat,
          constraintLayout, imageView2, mail, telegram, website);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
