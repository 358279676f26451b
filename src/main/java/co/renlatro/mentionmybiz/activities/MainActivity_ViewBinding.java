/*
 * Binds MainActivity's toolbar buttons, drawer, navigation view and drawer menu rows to its fields
 * and click handlers through Butter Knife, and later releases them. Construction finds each view
 * by id under a root view. It assigns the view to an activity field, attaches a debounced click
 * listener that calls an activity method, or does both. Every view with a listener is also kept in
 * a private field of its own, so unbind() can detach it. unbind() is allowed once: it nulls the
 * activity's fields first, then removes each listener and its stored reference.
 */
package co.renlatro.mentionmybiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); null means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * One field per view that has a click listener. unbind() uses them to remove the listeners,
   * independent of the activity's own fields.
   */
  private View endorseClick;
  private View filterClick;
  private View settingsClick;
  private View checkInClick;
  private View mapClick;
  private View homeClick;
  private View referralsClick;
  private View pointsClick;
  private View loyaltyClick;
  private View rewardsClick;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings like this one attach no listener, so no separate reference is kept for
    // them.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // A single lookup feeds both the typed Button field and the click listener. If the id is
    // missing or the view is not a Button, Butter Knife throws, naming the field and method from
    // this string.
    view = Utils.findRequiredView(source, R.id.activity_main_btn_endorse, "field 'btnEndorse' and method 'onEndorseButtonClick'");
    target.btnEndorse = Utils.castView(view, R.id.activity_main_btn_endorse, "field 'btnEndorse'", Button.class);
    endorseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndorseButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_btn_filter, "field 'btnFilter' and method 'onFilterButtonClick'");
    target.btnFilter = Utils.castView(view, R.id.activity_main_btn_filter, "field 'btnFilter'", Button.class);
    filterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_btn_settings, "field 'btnSettings' and method 'onSettingsButtonClick'");
    target.btnSettings = Utils.castView(view, R.id.activity_main_btn_settings, "field 'btnSettings'", Button.class);
    settingsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_check_in_view, "field 'checkInView' and method 'onCheckInClick'");
    // Stored as a plain View with no cast, so the layout can use any view type for the check-in
    // element.
    target.checkInView = view;
    checkInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view p0 is dropped. The endorse, filter,
        // settings and map handlers, by contrast, receive the view.
        target.onCheckInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_iv_map, "field 'ivSearchResultsIcon' and method 'onMapButtonClick'");
    target.ivSearchResultsIcon = Utils.castView(view, R.id.activity_main_iv_map, "field 'ivSearchResultsIcon'", ImageView.class);
    mapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapButtonClick(p0);
      }
    });
    // The toolbar title and navigation view are only looked up and typed. Clicks on them are not
    // routed through this class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.layout_home, "field 'layoutHome' and method 'onHomeClick'");
    target.layoutHome = Utils.castView(view, R.id.layout_home, "field 'layoutHome'", RelativeLayout.class);
    homeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_referrals, "field 'layoutReferrals' and method 'onReferralsClick'");
    target.layoutReferrals = Utils.castView(view, R.id.layout_referrals, "field 'layoutReferrals'", RelativeLayout.class);
    referralsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferralsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_points, "field 'layoutPoints' and method 'onPointsClick'");
    target.layoutPoints = Utils.castView(view, R.id.layout_points, "field 'layoutPoints'", RelativeLayout.class);
    pointsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loyalty_cards, "field 'layoutLoyaltyCards' and method 'onLoyaltyCardsClick'");
    target.layoutLoyaltyCards = Utils.castView(view, R.id.layout_loyalty_cards, "field 'layoutLoyaltyCards'", RelativeLayout.class);
    loyaltyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoyaltyCardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rewards, "field 'layoutRewards' and method 'onRewardsClick'");
    target.layoutRewards = Utils.castView(view, R.id.layout_rewards, "field 'layoutRewards'", RelativeLayout.class);
    rewardsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardsClick();
      }
    });
    // Fields only, with no handlers. They are cleared in unbind() along with the rest.
    target.ivPoints = Utils.findRequiredViewAsType(source, R.id.iv_points, "field 'ivPoints'", ImageView.class);
    target.ivRewards = Utils.findRequiredViewAsType(source, R.id.iv_rewards, "field 'ivRewards'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind(). The state is cleared on the following line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.btnEndorse = null;
    target.btnFilter = null;
    target.btnSettings = null;
    target.checkInView = null;
    target.ivSearchResultsIcon = null;
    target.tvToolbarTitle = null;
    target.navigationView = null;
    target.layoutHome = null;
    target.layoutReferrals = null;
    target.layoutPoints = null;
    target.layoutLoyaltyCards = null;
    target.layoutRewards = null;
    target.ivPoints = null;
    target.ivRewards = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would still
    // hold a listener that calls into a cleared activity.
    endorseClick.setOnClickListener(null);
    endorseClick = null;
    filterClick.setOnClickListener(null);
    filterClick = null;
    settingsClick.setOnClickListener(null);
    settingsClick = null;
    checkInClick.setOnClickListener(null);
    checkInClick = null;
    mapClick.setOnClickListener(null);
    mapClick = null;
    homeClick.setOnClickListener(null);
    homeClick = null;
    referralsClick.setOnClickListener(null);
    referralsClick = null;
    pointsClick.setOnClickListener(null);
    pointsClick = null;
    loyaltyClick.setOnClickListener(null);
    loyaltyClick = null;
    rewardsClick.setOnClickListener(null);
    rewardsClick = null;
  }
}
