/*
 * Binds the share_dialog layout, with its button, image, ribbon, card, texts and three Guideline
 * views, to typed public fields. inflate creates the view tree and hands its root to bind. bind
 * looks each of the nine children up by id in a fixed order and builds the binding only when all
 * are present; otherwise it throws with the resource name of the first missing one.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

/**
 * View binding for {@code layout/share_dialog.xml}.
 */
public final class ShareDialogBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialog;

  /**
   * The Guideline views are also required: a layout without guideline2, guideline3 or guideline4
   * makes bind throw, just as a missing visible view does.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivThumbs;

  @NonNull
  public final RelativeLayout layoutRibbon;

  /**
   * A CardView child found by R.id.mainCard inside the ConstraintLayout root; it is separate from
   * the root.
   */
  @NonNull
  public final CardView mainCard;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvRibbonText;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDialog,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull ImageView ivThumbs,
      @NonNull RelativeLayout layoutRibbon, @NonNull CardView mainCard,
      @NonNull TextView tvDesc1, @NonNull TextView tvRibbonText) {
    this.rootView = rootView;
    this.btnDialog = btnDialog;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ivThumbs = ivThumbs;
    this.layoutRibbon = layoutRibbon;
    this.mainCard = mainCard;
    this.tvDesc1 = tvDesc1;
    this.tvRibbonText = tvRibbonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no LayoutParams from a parent and
   * must be added by the caller.
   */
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added manually only if
   * attachToParent is true; this keeps the value handed to bind the layout root, not the parent. A
   * true flag with a null parent fails at addView.
   */
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after an early break, it holds the id of the view not
    // found.
    int id;
    // Lookups run in the written order and the first null leaves the block: if both guideline3 and
    // tvDesc1 are absent, only guideline3 is reported.
    missingId: {
      id = R.id.btnDialog;
      Button btnDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.ivThumbs;
      ImageView ivThumbs = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbs == null) {
        break missingId;
      }

      id = R.id.layoutRibbon;
      RelativeLayout layoutRibbon = ViewBindings.findChildViewById(rootView, id);
      if (layoutRibbon == null) {
        break missingId;
      }

      id = R.id.mainCard;
      CardView mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvRibbonText;
      TextView tvRibbonText = ViewBindings.findChildViewById(rootView, id);
      if (tvRibbonText == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their view; the cast throws ClassCastException
      // for a non-ConstraintLayout root.
      return new ShareDialogBinding((ConstraintLayout) rootView, btnDialog, guideline2, guideline3,
          guideline4, ivThumbs, layoutRibbon, mainCard, tvDesc1, tvRibbonText);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
