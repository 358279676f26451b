/*
 * Connects the views of a BusinessProfileFragment's layout to that fragment's fields and click
 * methods, and undoes it again in unbind. The constructor finds each view under the given root
 * through Butter Knife's Utils helpers, stores it on the target, and for clickable views attaches
 * a DebouncingOnClickListener that forwards to a method on the target. The views that received
 * listeners are also kept in this object's own fields so unbind can detach those listeners later.
 * The binding is meant to be built once and unbound once: a second unbind throws.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import com.google.android.gms.maps.MapView;

public class BusinessProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private BusinessProfileFragment target;

  /**
   * Each of these fields keeps one view that was given a click listener, so unbind can remove it;
   * for three of them (incentives, refer us, endorse us) this is the only reference, since the
   * target has no field for them.
   */
  private View view2131296544;

  private View view2131296537;

  private View view2131296561;

  private View view2131296571;

  private View view2131296583;

  private View view2131296284;

  private View view2131296545;

  private View view2131296470;

  private View view2131296474;

  /**
   * Must run on the UI thread with source as the inflated root; every lookup here is "required",
   * so a missing id or a view of the wrong type makes Butter Knife throw and leaves the target
   * only partly bound.
   */
  @UiThread
  public BusinessProfileFragment_ViewBinding(final BusinessProfileFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, before it is
    // copied into the matching listener-holding field.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_mapview, "field 'mapView'", MapView.class);
    target.llIncentives = Utils.findRequiredViewAsType(source, R.id.view_incentives_ll, "field 'llIncentives'", LinearLayout.class);
    target.ivBusinessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo_iv, "field 'ivBusinessLogo'", ImageView.class);
    target.businessLogoLayout = Utils.findRequiredViewAsType(source, R.id.business_logo_ll, "field 'businessLogoLayout'", FrameLayout.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_tv_address_name, "field 'tvPlaceName'", TextView.class);
    target.tvEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_tv_endorsements, "field 'tvEndorsements'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rb_rating, "field 'rbRating'", RatingBar.class);
    // The description string is only used in the exception message if the view is missing, naming
    // both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_check_in, "field 'viewCheckIn' and method 'onCheckInClick'");
    target.viewCheckIn = view;
    view2131296544 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so the target's
    // handler is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_btn_address, "field 'btnAddress' and method 'onAddressButtonClick'");
    // castView checks the found view is a Button before assigning it, reporting the field name if
    // the type does not match.
    target.btnAddress = Utils.castView(view, R.id.fragment_business_profile_btn_address, "field 'btnAddress'", Button.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers differ in signature: some, like this one, receive the clicked view, while
        // others such as onCheckInClick take no argument, so the call must match the target method
        // exactly.
        target.onAddressButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_btn_phone_number, "field 'btnPhoneNumber' and method 'onPhoneButtonClick'");
    target.btnPhoneNumber = Utils.castView(view, R.id.fragment_business_profile_btn_phone_number, "field 'btnPhoneNumber'", Button.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_btn_website, "field 'btnWebsite' and method 'onWebsiteClick'");
    target.btnWebsite = Utils.castView(view, R.id.fragment_business_profile_btn_website, "field 'btnWebsite'", Button.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClick();
      }
    });
    // Fields typed as plain View need no cast, so findRequiredView is used instead of
    // findRequiredViewAsType.
    target.viewSeparatorPhone = Utils.findRequiredView(source, R.id.fragment_business_view_separator_under_phone_number, "field 'viewSeparatorPhone'");
    target.rvBusinessEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rv_business_endorsements, "field 'rvBusinessEndorsements'", RecyclerView.class);
    target.noBusinessEndorsements = Utils.findRequiredView(source, R.id.layout_no_business_endorsements, "field 'noBusinessEndorsements'");
    target.btnSelectEmployee = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_btn_select_employee, "field 'btnSelectEmployee'", Button.class);
    target.rvEmployeeEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rv_employee_endorsements, "field 'rvEmployeeEndorsements'", RecyclerView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvNoPhotos = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_tv_no_photos, "field 'tvNoPhotos'", TextView.class);
    target.noEmployeeEndorsements = Utils.findRequiredView(source, R.id.layout_no_employee_endorsements, "field 'noEmployeeEndorsements'");
    target.rvMentionedByFriends = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rv_mentioned_by_friends, "field 'rvMentionedByFriends'", RecyclerView.class);
    target.tvFriendsMentions = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_tv_friends_mentions_details, "field 'tvFriendsMentions'", TextView.class);
    // viewProfileView is both a field and a click source, so it is assigned to the target and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_view_profile, "field 'viewProfileView' and method 'onViewMyProfileClick'");
    target.viewProfileView = view;
    view2131296284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMyProfileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_btn_get_loyalty_card, "field 'btnGetLoyaltyCard' and method 'onGetLoyaltyCardClick'");
    target.btnGetLoyaltyCard = Utils.castView(view, R.id.fragment_business_profile_btn_get_loyalty_card, "field 'btnGetLoyaltyCard'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetLoyaltyCardClick();
      }
    });
    target.btnOpenedHours = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_btn_opened_hours, "field 'btnOpenedHours'", Button.class);
    target.viewOpenedHours = Utils.findRequiredView(source, R.id.fragment_business_view_separator_under_opened_hours, "field 'viewOpenedHours'");
    target.viewWebsiteDivider = Utils.findRequiredView(source, R.id.fragment_business_view_separator_under_loyalty_card, "field 'viewWebsiteDivider'");
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_rv_reviews, "field 'rvReviews'", RecyclerView.class);
    target.viewReviews = Utils.findRequiredView(source, R.id.fragment_business_profile_layout_reviews, "field 'viewReviews'");
    // From here on the views are bound only for their click methods; the target gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_incentives, "method 'onIncentiveViewClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncentiveViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_refer_us, "method 'onMentionUsClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMentionUsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_business_profile_endorse_us, "method 'onEndorseUsClick'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndorseUsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessProfileFragment target = this.target;
    // Throwing on a second call means a caller that unbinds twice, for example in two lifecycle
    // callbacks, gets an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step fails, a further unbind
    // still reports the bindings as cleared.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy; code in
    // the fragment that touches these fields after unbind will see null.
    target.mapView = null;
    target.llIncentives = null;
    target.ivBusinessLogo = null;
    target.businessLogoLayout = null;
    target.tvPlaceName = null;
    target.tvEndorsements = null;
    target.rbRating = null;
    target.viewCheckIn = null;
    target.btnAddress = null;
    target.btnPhoneNumber = null;
    target.btnWebsite = null;
    target.viewSeparatorPhone = null;
    target.rvBusinessEndorsements = null;
    target.noBusinessEndorsements = null;
    target.btnSelectEmployee = null;
    target.rvEmployeeEndorsements = null;
    target.rvPhotos = null;
    target.tvNoPhotos = null;
    target.noEmployeeEndorsements = null;
    target.rvMentionedByFriends = null;
    target.tvFriendsMentions = null;
    target.viewProfileView = null;
    target.btnGetLoyaltyCard = null;
    target.btnOpenedHours = null;
    target.viewOpenedHours = null;
    target.viewWebsiteDivider = null;
    target.rvReviews = null;
    target.viewReviews = null;

    // Each anonymous listener holds the final target, so removing listeners stops the views from
    // keeping the fragment reachable; the field is then nulled so this binding no longer holds the
    // view either.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296284.setOnClickListener(null);
    view2131296284 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    // The last three views are released only here, because the target never had fields for them.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
