/*
 * Wraps the views of the language selection dialog layout so callers reach them through typed
 * final fields instead of repeated lookups. The root is a CardView holding a RecyclerView, a plain
 * View and two TextViews. An instance comes from inflate, which creates the layout and passes its
 * root to bind, or from calling bind directly on a view already inflated from this layout. bind is
 * the only caller of the private constructor, and it fails as a whole if any one child is absent.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class LanguageSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child, so
   * both fields point at one CardView.
   */
  @NonNull
  public final CardView drawerLayout;

  @NonNull
  public final RecyclerView rvLanguageSelection;

  @NonNull
  public final View tempView;

  @NonNull
  public final TextView tvCancelLanguageDialog;

  @NonNull
  public final TextView tvTitle;

  private LanguageSelectionDialogBinding(@NonNull CardView rootView,
      @NonNull CardView drawerLayout, @NonNull RecyclerView rvLanguageSelection,
      @NonNull View tempView, @NonNull TextView tvCancelLanguageDialog,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.rvLanguageSelection = rvLanguageSelection;
    this.tempView = tempView;
    this.tvCancelLanguageDialog = tvCancelLanguageDialog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because LayoutInflater returns the parent rather than the new view
    // when it attaches. Adding the view afterwards keeps root pointing at the card. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.language_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break out of the labelled block
    // it names the first missing view in lookup order.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a CardView. No ID check applies here
      // because the root is used directly.
      CardView drawerLayout = (CardView) rootView;

      id = R.id.rvLanguageSelection;
      RecyclerView rvLanguageSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageSelection == null) {
        break missingId;
      }

      id = R.id.tempView;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = R.id.tvCancelLanguageDialog;
      TextView tvCancelLanguageDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLanguageDialog == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LanguageSelectionDialogBinding((CardView) rootView, drawerLayout,
          rvLanguageSelection, tempView, tvCancelLanguageDialog, tvTitle);
    }
    // Turns the numeric ID into its resource name in package:id/entry form, for example ending in
    // id/tvTitle, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
