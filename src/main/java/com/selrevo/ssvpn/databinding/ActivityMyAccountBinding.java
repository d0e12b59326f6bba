/*
 * Wraps the activity_my_account layout in typed final fields, following the same inflate, bind and
 * constructor path as the other bindings in this package. bind checks the included action bar
 * first and then each account view in turn. It throws on the first id it cannot find, so a
 * returned instance always has every field set. The root is a RelativeLayout, reachable both from
 * getRoot and from the field named drawerLayout. The shimmer container and the two ring progress
 * views come from third-party widget libraries. They are looked up the same way as the platform
 * views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrevo.ssvpn.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; held privately so getRoot can return it with its narrowed
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included action bar, so its children are reached as fields of this
   * object.
   */
  @NonNull
  public final ActionbarBinding actionBar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final CardView btnLogoutMyAccount;

  @NonNull
  public final CardView btnUpgradeToRegisteredUser;

  /**
   * Despite the name, this is the root RelativeLayout itself, cast in bind rather than looked up,
   * so it is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView imgMainBottomMap;

  @NonNull
  public final LinearLayout layData;

  /**
   * Field and lookup both use the spelling myAccoutnShimmer, so the id in the layout must keep
   * that exact spelling or bind throws.
   */
  @NonNull
  public final ShimmerFrameLayout myAccoutnShimmer;

  /**
   * The green and red ring views are separate required lookups. Removing either one from the
   * layout makes bind throw, even if code only uses the other.
   */
  @NonNull
  public final ColorfulRingProgressView pbTotalVipTrafficGreen;

  @NonNull
  public final ColorfulRingProgressView pbTotalVipTrafficRed;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAnonymousUserId;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDevices;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvMyOrder;

  @NonNull
  public final TextView tvResetDays;

  @NonNull
  public final TextView tvSpeedLevel;

  @NonNull
  public final TextView tvVipAndUserTraffic;

  @NonNull
  public final TextView tvVipTrafficPercent;

  /**
   * Private, so bind is the only caller, and it only gets here once all lookups succeed.
   */
  private ActivityMyAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarBinding actionBar, @NonNull ImageView appIcon,
      @NonNull CardView btnLogoutMyAccount, @NonNull CardView btnUpgradeToRegisteredUser,
      @NonNull RelativeLayout drawerLayout, @NonNull ImageView imgMainBottomMap,
      @NonNull LinearLayout layData, @NonNull ShimmerFrameLayout myAccoutnShimmer,
      @NonNull ColorfulRingProgressView pbTotalVipTrafficGreen,
      @NonNull ColorfulRingProgressView pbTotalVipTrafficRed, @NonNull TextView tvAccount,
      @NonNull TextView tvAnonymousUserId, @NonNull TextView tvBalance, @NonNull TextView tvDevices,
      @NonNull TextView tvExpiryDate, @NonNull TextView tvLoginEmail, @NonNull TextView tvMyOrder,
      @NonNull TextView tvResetDays, @NonNull TextView tvSpeedLevel,
      @NonNull TextView tvVipAndUserTraffic, @NonNull TextView tvVipTrafficPercent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appIcon = appIcon;
    this.btnLogoutMyAccount = btnLogoutMyAccount;
    this.btnUpgradeToRegisteredUser = btnUpgradeToRegisteredUser;
    this.drawerLayout = drawerLayout;
    this.imgMainBottomMap = imgMainBottomMap;
    this.layData = layData;
    this.myAccoutnShimmer = myAccoutnShimmer;
    this.pbTotalVipTrafficGreen = pbTotalVipTrafficGreen;
    this.pbTotalVipTrafficRed = pbTotalVipTrafficRed;
    this.tvAccount = tvAccount;
    this.tvAnonymousUserId = tvAnonymousUserId;
    this.tvBalance = tvBalance;
    this.tvDevices = tvDevices;
    this.tvExpiryDate = tvExpiryDate;
    this.tvLoginEmail = tvLoginEmail;
    this.tvMyOrder = tvMyOrder;
    this.tvResetDays = tvResetDays;
    this.tvSpeedLevel = tvSpeedLevel;
    this.tvVipAndUserTraffic = tvVipAndUserTraffic;
    this.tvVipTrafficPercent = tvVipTrafficPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes get no parent from
    // which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach is always false here, so the returned
    // view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so after a break id holds the missing view's id. For
    // example, a missing tvBalance leaves id == R.id.tvBalance.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs the action bar binding's own checks on the included subtree; a view missing inside it
      // throws from that bind, not from this block.
      ActionbarBinding binding_actionBar = ActionbarBinding.bind(actionBar);

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.btnLogoutMyAccount;
      CardView btnLogoutMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutMyAccount == null) {
        break missingId;
      }

      id = R.id.btnUpgradeToRegisteredUser;
      CardView btnUpgradeToRegisteredUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeToRegisteredUser == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it cannot trigger the missing-id path. A root of
      // another class throws ClassCastException here.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.imgMainBottomMap;
      ImageView imgMainBottomMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMainBottomMap == null) {
        break missingId;
      }

      id = R.id.layData;
      LinearLayout layData = ViewBindings.findChildViewById(rootView, id);
      if (layData == null) {
        break missingId;
      }

      id = R.id.myAccoutnShimmer;
      ShimmerFrameLayout myAccoutnShimmer = ViewBindings.findChildViewById(rootView, id);
      if (myAccoutnShimmer == null) {
        break missingId;
      }

      id = R.id.pbTotalVipTrafficGreen;
      // The generic lookup returns the declared type, so a view with this id but a different class
      // throws ClassCastException instead of breaking to the missing-id error.
      ColorfulRingProgressView pbTotalVipTrafficGreen = ViewBindings.findChildViewById(rootView, id);
      if (pbTotalVipTrafficGreen == null) {
        break missingId;
      }

      id = R.id.pbTotalVipTrafficRed;
      ColorfulRingProgressView pbTotalVipTrafficRed = ViewBindings.findChildViewById(rootView, id);
      if (pbTotalVipTrafficRed == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAnonymousUserId;
      TextView tvAnonymousUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonymousUserId == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDevices;
      TextView tvDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvDevices == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      TextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvLoginEmail;
      TextView tvLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmail == null) {
        break missingId;
      }

      id = R.id.tvMyOrder;
      TextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tvResetDays;
      TextView tvResetDays = ViewBindings.findChildViewById(rootView, id);
      if (tvResetDays == null) {
        break missingId;
      }

      id = R.id.tvSpeedLevel;
      TextView tvSpeedLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLevel == null) {
        break missingId;
      }

      id = R.id.tvVipAndUserTraffic;
      TextView tvVipAndUserTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAndUserTraffic == null) {
        break missingId;
      }

      id = R.id.tvVipTrafficPercent;
      TextView tvVipTrafficPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTrafficPercent == null) {
        break missingId;
      }

      // Passes the root twice, as the private root and again as drawerLayout, which refers to the
      // same object.
      return new ActivityMyAccountBinding((RelativeLayout) rootView, binding_actionBar, appIcon,
          btnLogoutMyAccount, btnUpgradeToRegisteredUser, drawerLayout, imgMainBottomMap, layData,
          myAccoutnShimmer, pbTotalVipTrafficGreen, pbTotalVipTrafficRed, tvAccount,
          tvAnonymousUserId, tvBalance, tvDevices, tvExpiryDate, tvLoginEmail, tvMyOrder,
          tvResetDays, tvSpeedLevel, tvVipAndUserTraffic, tvVipTrafficPercent);
    }
    // Turns the stored id into its resource name, ending in id/tvBalance in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
