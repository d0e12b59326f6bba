/*
 * Wraps the activity_main layout so callers reach its views through typed final fields instead of
 * repeated lookups. Both inflate overloads inflate the layout and hand its root to bind, which
 * looks up each required view in turn and fails at the first one that is absent. If every view is
 * found, bind passes them all to the private constructor. The root must be a DrawerLayout and is
 * exposed twice, through getRoot and through the drawerLayout field. The included navigation
 * drawer is wrapped in its own NavDrawerBinding rather than exposed as a bare view.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevo.ssvpn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; kept private so getRoot can return it with the narrowed
   * DrawerLayout type that the ViewBinding contract allows.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CardView cardSetting;

  @NonNull
  public final CardView cardViewGetFree;

  @NonNull
  public final CardView cvNotificationCount;

  /**
   * Not a child lookup: bind casts the root itself into this field, so drawerLayout == getRoot()
   * for every instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imgMainBg;

  @NonNull
  public final ImageView imgMainBottomMap;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final ImageView imgMenuNotification;

  @NonNull
  public final ImageView imgOnTap;

  @NonNull
  public final CircleImageView imgOnTapTemp;

  @NonNull
  public final ImageView imgRoutingMode;

  @NonNull
  public final ImageView imgSelectedServerFlag;

  /**
   * Nested binding built from the included view, so the drawer's own children are reached through
   * this object's fields rather than through this class.
   */
  @NonNull
  public final NavDrawerBinding includeNavDrawer;

  @NonNull
  public final LinearLayout ivContactUs;

  @NonNull
  public final LinearLayout ivPackages;

  @NonNull
  public final RelativeLayout layBottomGlobal;

  @NonNull
  public final LinearLayout layBottomNavigation;

  @NonNull
  public final LinearLayout layNotification;

  @NonNull
  public final LinearLayout layServerList;

  @NonNull
  public final LinearLayout layoutMyAcc;

  @NonNull
  public final View tempView;

  @NonNull
  public final TextView tvGlobalRoute;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvSmartRoute;

  @NonNull
  public final TextView tvUnReadCount;

  @NonNull
  public final TextView tvVPNStatus;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull CardView cardSetting,
      @NonNull CardView cardViewGetFree, @NonNull CardView cvNotificationCount,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imgMainBg,
      @NonNull ImageView imgMainBottomMap, @NonNull ImageView imgMap,
      @NonNull ImageView imgMenuNotification, @NonNull ImageView imgOnTap,
      @NonNull CircleImageView imgOnTapTemp, @NonNull ImageView imgRoutingMode,
      @NonNull ImageView imgSelectedServerFlag, @NonNull NavDrawerBinding includeNavDrawer,
      @NonNull LinearLayout ivContactUs, @NonNull LinearLayout ivPackages,
      @NonNull RelativeLayout layBottomGlobal, @NonNull LinearLayout layBottomNavigation,
      @NonNull LinearLayout layNotification, @NonNull LinearLayout layServerList,
      @NonNull LinearLayout layoutMyAcc, @NonNull View tempView, @NonNull TextView tvGlobalRoute,
      @NonNull TextView tvServerName, @NonNull TextView tvSmartRoute,
      @NonNull TextView tvUnReadCount, @NonNull TextView tvVPNStatus) {
    this.rootView = rootView;
    this.cardSetting = cardSetting;
    this.cardViewGetFree = cardViewGetFree;
    this.cvNotificationCount = cvNotificationCount;
    this.drawerLayout = drawerLayout;
    this.imgMainBg = imgMainBg;
    this.imgMainBottomMap = imgMainBottomMap;
    this.imgMap = imgMap;
    this.imgMenuNotification = imgMenuNotification;
    this.imgOnTap = imgOnTap;
    this.imgOnTapTemp = imgOnTapTemp;
    this.imgRoutingMode = imgRoutingMode;
    this.imgSelectedServerFlag = imgSelectedServerFlag;
    this.includeNavDrawer = includeNavDrawer;
    this.ivContactUs = ivContactUs;
    this.ivPackages = ivPackages;
    this.layBottomGlobal = layBottomGlobal;
    this.layBottomNavigation = layBottomNavigation;
    this.layNotification = layNotification;
    this.layServerList = layServerList;
    this.layoutMyAcc = layoutMyAcc;
    this.tempView = tempView;
    this.tvGlobalRoute = tvGlobalRoute;
    this.tvServerName = tvServerName;
    this.tvSmartRoute = tvSmartRoute;
    this.tvUnReadCount = tvUnReadCount;
    this.tvVPNStatus = tvVPNStatus;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // still returning the layout's own root view, which is what bind needs to search.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // In every case the binding wraps the inflated root, never parent, so getRoot gives the
    // activity_main root even after attaching.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_main layout; a view from another layout will usually
   * fail the first lookup.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing. For example, if tvServerName is absent, control jumps past the return with id ==
    // R.id.tvServerName.
    missingId: {
      id = R.id.cardSetting;
      // Searches the descendants of rootView for the id and returns null if there is none. The
      // generic return takes the declared type, so a view with this id but another class throws
      // ClassCastException rather than reaching the missing-id error.
      CardView cardSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardSetting == null) {
        break missingId;
      }

      id = R.id.cardViewGetFree;
      CardView cardViewGetFree = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGetFree == null) {
        break missingId;
      }

      id = R.id.cvNotificationCount;
      CardView cvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationCount == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot trigger the missing-id break; a root that is not
      // a DrawerLayout fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.imgMainBg;
      ImageView imgMainBg = ViewBindings.findChildViewById(rootView, id);
      if (imgMainBg == null) {
        break missingId;
      }

      id = R.id.imgMainBottomMap;
      ImageView imgMainBottomMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMainBottomMap == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.imgMenuNotification;
      ImageView imgMenuNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuNotification == null) {
        break missingId;
      }

      id = R.id.imgOnTap;
      ImageView imgOnTap = ViewBindings.findChildViewById(rootView, id);
      if (imgOnTap == null) {
        break missingId;
      }

      id = R.id.imgOnTapTemp;
      CircleImageView imgOnTapTemp = ViewBindings.findChildViewById(rootView, id);
      if (imgOnTapTemp == null) {
        break missingId;
      }

      id = R.id.imgRoutingMode;
      ImageView imgRoutingMode = ViewBindings.findChildViewById(rootView, id);
      if (imgRoutingMode == null) {
        break missingId;
      }

      id = R.id.imgSelectedServerFlag;
      ImageView imgSelectedServerFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedServerFlag == null) {
        break missingId;
      }

      id = R.id.includeNavDrawer;
      // Found by the id of the include element and kept as a plain View, because its real type is
      // only known to the nested binding.
      View includeNavDrawer = ViewBindings.findChildViewById(rootView, id);
      if (includeNavDrawer == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks on the included subtree, so a view
      // missing inside the drawer throws from there.
      NavDrawerBinding binding_includeNavDrawer = NavDrawerBinding.bind(includeNavDrawer);

      id = R.id.ivContactUs;
      LinearLayout ivContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUs == null) {
        break missingId;
      }

      id = R.id.ivPackages;
      LinearLayout ivPackages = ViewBindings.findChildViewById(rootView, id);
      if (ivPackages == null) {
        break missingId;
      }

      id = R.id.layBottomGlobal;
      RelativeLayout layBottomGlobal = ViewBindings.findChildViewById(rootView, id);
      if (layBottomGlobal == null) {
        break missingId;
      }

      id = R.id.layBottomNavigation;
      LinearLayout layBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layBottomNavigation == null) {
        break missingId;
      }

      id = R.id.layNotification;
      LinearLayout layNotification = ViewBindings.findChildViewById(rootView, id);
      if (layNotification == null) {
        break missingId;
      }

      id = R.id.layServerList;
      LinearLayout layServerList = ViewBindings.findChildViewById(rootView, id);
      if (layServerList == null) {
        break missingId;
      }

      id = R.id.layoutMyAcc;
      LinearLayout layoutMyAcc = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyAcc == null) {
        break missingId;
      }

      id = R.id.tempView;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = R.id.tvGlobalRoute;
      TextView tvGlobalRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalRoute == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tvSmartRoute;
      TextView tvSmartRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartRoute == null) {
        break missingId;
      }

      id = R.id.tvUnReadCount;
      TextView tvUnReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnReadCount == null) {
        break missingId;
      }

      id = R.id.tvVPNStatus;
      TextView tvVPNStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVPNStatus == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once through drawerLayout, which
      // refers to the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, cardSetting, cardViewGetFree,
          cvNotificationCount, drawerLayout, imgMainBg, imgMainBottomMap, imgMap,
          imgMenuNotification, imgOnTap, imgOnTapTemp, imgRoutingMode, imgSelectedServerFlag,
          binding_includeNavDrawer, ivContactUs, ivPackages, layBottomGlobal, layBottomNavigation,
          layNotification, layServerList, layoutMyAcc, tempView, tvGlobalRoute, tvServerName,
          tvSmartRoute, tvUnReadCount, tvVPNStatus);
    }
    // Reached only by a break. getResourceName turns the stored id into its full resource name,
    // ending in id/tvServerName in the example above, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; further absent views show up only
    // after that one is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
