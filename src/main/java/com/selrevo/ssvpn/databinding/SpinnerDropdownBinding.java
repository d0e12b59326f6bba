/*
 * Binds the spinner_dropdown layout, whose root is itself the only view. bind looks up no ids; it
 * casts the root to TextView and stores that same object both as the root and as text1.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrevo.ssvpn.R;

/**
 * View binding for {@code layout/spinner_dropdown.xml}, whose root is a single TextView that
 * also serves as {@link #text1}.
 */
public final class SpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  public final TextView text1;

  private SpinnerDropdownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child search is done here, so no missing-id path exists; the only failures are a null root
   * or a root that is not a TextView.
   */
  @NonNull
  public static SpinnerDropdownBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected explicitly
    // with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the inflated root is not a TextView.
    TextView text1 = (TextView) rootView;
    return new SpinnerDropdownBinding((TextView) rootView, text1);
  }
}
