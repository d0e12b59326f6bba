/*
 * Binds the activity_payment screen, whose root is a ConstraintLayout holding a transparent action
 * bar, a bottom layout with a buy button and a balance checkbox, nested forms, a guideline,
 * several labelled rows, a method list and text fields. Callers inflate through either overload,
 * which delegates to bind. bind resolves every child by id in a fixed order and builds one
 * immutable binding from them. Unlike the other screens here, no field reuses the root:
 * constraintLayout and form are separate children found by their own ids. The first id that cannot
 * be found stops the process with a NullPointerException naming it.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is cast from the view handed to bind and is distinct from the
   * constraintLayout and form fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the transparent action bar binding type, so the child under R.id.actionBar is bound by
   * ActionbarTransparentBinding.bind instead of ActionbarBinding.bind.
   */
  @NonNull
  public final ActionbarTransparentBinding actionBar;

  /**
   * Found under the id bottom_layout; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final CheckBox cbAllowBalance;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout form;

  /**
   * A layout guide child; it is still required, so a layout without guideline5 fails bind like any
   * other missing view.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout layoutBalance;

  @NonNull
  public final LinearLayout layoutCost;

  @NonNull
  public final LinearLayout layoutTimeRemaining;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCost;

  /**
   * Looked up under the id tvDollar_to_rmb, whose underscores differ from this field's name.
   */
  @NonNull
  public final TextView tvDollarToRmb;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvTimeRemaining;

  /**
   * Arguments must stay in the order bind passes them; two adjacent parameters of the same type,
   * such as layoutBalance and layoutCost, would swap silently if reordered.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTransparentBinding actionBar, @NonNull LinearLayout bottomLayout,
      @NonNull Button btnBuy, @NonNull CheckBox cbAllowBalance,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout form,
      @NonNull Guideline guideline5, @NonNull LinearLayout layoutBalance,
      @NonNull LinearLayout layoutCost, @NonNull LinearLayout layoutTimeRemaining,
      @NonNull RecyclerView rvMethods, @NonNull TextView tvAdditionalInfo,
      @NonNull TextView tvBalance, @NonNull TextView tvCost, @NonNull TextView tvDollarToRmb,
      @NonNull TextView tvPackageName, @NonNull TextView tvTimeRemaining) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomLayout = bottomLayout;
    this.btnBuy = btnBuy;
    this.cbAllowBalance = cbAllowBalance;
    this.constraintLayout = constraintLayout;
    this.form = form;
    this.guideline5 = guideline5;
    this.layoutBalance = layoutBalance;
    this.layoutCost = layoutCost;
    this.layoutTimeRemaining = layoutTimeRemaining;
    this.rvMethods = rvMethods;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvBalance = tvBalance;
    this.tvCost = tvCost;
    this.tvDollarToRmb = tvDollarToRmb;
    this.tvPackageName = tvPackageName;
    this.tvTimeRemaining = tvTimeRemaining;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false, so the parent only shapes layout params. Attaching is
   * done afterwards by addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs one find-and-check per child in field order. Because id is overwritten before every
   * lookup, the error block always knows which one failed. With both btnBuy and tvCost missing,
   * btnBuy is checked first and only its name is reported.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarTransparentBinding binding_actionBar = ActionbarTransparentBinding.bind(actionBar);

      // Resource ids are matched as given, so the layout must declare bottom_layout and not
      // bottomLayout.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cbAllowBalance;
      CheckBox cbAllowBalance = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowBalance == null) {
        break missingId;
      }

      // This is a child lookup, not a reuse of the root. findChildViewById searches below
      // rootView, so the root's own id cannot satisfy it.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.form;
      ConstraintLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      LinearLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layoutCost;
      LinearLayout layoutCost = ViewBindings.findChildViewById(rootView, id);
      if (layoutCost == null) {
        break missingId;
      }

      id = R.id.layoutTimeRemaining;
      LinearLayout layoutTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeRemaining == null) {
        break missingId;
      }

      id = R.id.rvMethods;
      RecyclerView rvMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvMethods == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      TextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      // The resource id and the field name differ in spelling; renaming either the id in the
      // layout or this constant breaks the lookup.
      id = R.id.tvDollar_to_rmb;
      TextView tvDollarToRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvDollarToRmb == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      TextView tvTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      // Runs only after every check has passed. The root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, binding_actionBar, bottomLayout,
          btnBuy, cbAllowBalance, constraintLayout, form, guideline5, layoutBalance, layoutCost,
          layoutTimeRemaining, rvMethods, tvAdditionalInfo, tvBalance, tvCost, tvDollarToRmb,
          tvPackageName, tvTimeRemaining);
    }
    // Converts the numeric id into its full resource name so the exception text shows which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
