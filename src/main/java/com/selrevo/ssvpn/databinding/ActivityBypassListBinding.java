/*
 * Maps the activity_bypass_list layout onto final, typed fields so callers reach its child views
 * without their own lookups. Both inflate overloads end in bind, and bind can also take a root
 * that was already inflated. bind looks up twelve children in a fixed order and wraps the action
 * bar child in an ActionbarBinding. Only then does it run the private constructor, so a caller
 * gets either a complete object or an exception, never a partial one.
 */
package com.selrevo.ssvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

public final class ActivityBypassListBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts the view it was given to RelativeLayout, and
   * that cast throws ClassCastException if the root is some other type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a nested binding, not a bare view. bind finds the actionBarProxy child and
   * passes it to ActionbarBinding.bind.
   */
  @NonNull
  public final ActionbarBinding actionBarProxy;

  @NonNull
  public final RelativeLayout containerBypassApps;

  @NonNull
  public final RelativeLayout containerPerAppProxy;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayoutCompat headerView;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RelativeLayout laySearch;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchBypassApps;

  @NonNull
  public final SwitchCompat switchPerAppProxy;

  @NonNull
  public final AppCompatTextView tvBypassApps;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private ActivityBypassListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBarProxy, @NonNull RelativeLayout containerBypassApps,
      @NonNull RelativeLayout containerPerAppProxy, @NonNull AppCompatEditText etSearch,
      @NonNull LinearLayoutCompat headerView, @NonNull ImageView imgSearch,
      @NonNull RelativeLayout laySearch, @NonNull ProgressBar pbWaiting,
      @NonNull RecyclerView recyclerView, @NonNull SwitchCompat switchBypassApps,
      @NonNull SwitchCompat switchPerAppProxy, @NonNull AppCompatTextView tvBypassApps) {
    this.rootView = rootView;
    this.actionBarProxy = actionBarProxy;
    this.containerBypassApps = containerBypassApps;
    this.containerPerAppProxy = containerPerAppProxy;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.imgSearch = imgSearch;
    this.laySearch = laySearch;
    this.pbWaiting = pbWaiting;
    this.recyclerView = recyclerView;
    this.switchBypassApps = switchBypassApps;
    this.switchPerAppProxy = switchPerAppProxy;
    this.tvBypassApps = tvBypassApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and nothing is attached.
   * The caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityBypassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so that LayoutInflater returns the layout's own root rather
   * than the parent. The root is then added by hand when asked. The parent still supplies layout
   * params. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityBypassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bypass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBypassListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still holds the failing id. For example, if the switch_per_app_proxy view is absent, the
    // first ten lookups pass and the message names switch_per_app_proxy.
    missingId: {
      id = R.id.actionBarProxy;
      View actionBarProxy = ViewBindings.findChildViewById(rootView, id);
      if (actionBarProxy == null) {
        break missingId;
      }
      // An exception thrown by ActionbarBinding.bind leaves this method unchanged, without the
      // missing-view message.
      ActionbarBinding binding_actionBarProxy = ActionbarBinding.bind(actionBarProxy);

      id = R.id.container_bypass_apps;
      RelativeLayout containerBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (containerBypassApps == null) {
        break missingId;
      }

      id = R.id.container_per_app_proxy;
      RelativeLayout containerPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (containerPerAppProxy == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayoutCompat headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.laySearch;
      RelativeLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_bypass_apps;
      SwitchCompat switchBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (switchBypassApps == null) {
        break missingId;
      }

      id = R.id.switch_per_app_proxy;
      SwitchCompat switchPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (switchPerAppProxy == null) {
        break missingId;
      }

      id = R.id.tv_bypass_apps;
      AppCompatTextView tvBypassApps = ViewBindings.findChildViewById(rootView, id);
      if (tvBypassApps == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast runs only at this point.
      return new ActivityBypassListBinding((RelativeLayout) rootView, binding_actionBarProxy,
          containerBypassApps, containerPerAppProxy, etSearch, headerView, imgSearch, laySearch,
          pbWaiting, recyclerView, switchBypassApps, switchPerAppProxy, tvBypassApps);
    }
    // getResourceName returns the package:type/entry form, such as one ending in id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
