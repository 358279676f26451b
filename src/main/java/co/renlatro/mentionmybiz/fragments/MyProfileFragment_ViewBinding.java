/*
 * Connects MyProfileFragment to its profile layout. The constructor assigns views to fields such
 * as text views, recycler lists, a map, a scroll view and the referral layouts. It also attaches
 * click handlers to nine buttons and a touch handler to the overview text, each forwarding to a
 * method on the fragment. unbind clears every field and detaches each listener, and it can run
 * only once per binding.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import com.google.android.gms.maps.MapView;

public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  /**
   * Each view…-named field holds one view that has a listener attached, so unbind can remove that
   * listener. The field set includes buttons that are never stored on the fragment, such as refer
   * me and endorse me.
   */
  private View view2131230963;

  private View view2131230962;

  private View view2131230968;

  private View view2131230970;

  private View view2131230966;

  private View view2131230969;

  private View view2131230965;

  private View view2131230971;

  private View view2131230964;

  private View view2131230986;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvEmployeeEndorsements = Utils.findRequiredViewAsType(source, R.id.txtEmployeeEndorsements, "field 'tvEmployeeEndorsements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_address, "field 'btnAddress' and method 'onAddressClick'");
    target.btnAddress = Utils.castView(view, R.id.fragment_employee_profile_btn_address, "field 'btnAddress'", Button.class);
    view2131230963 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // onAddressClick once. The same wrapper is used for every button in this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddressClick(clickedView);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_mapview, "field 'mapView'", MapView.class);
    target.tvMentionedByFriendsTitle = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_tv_mentioned_by_friends, "field 'tvMentionedByFriendsTitle'", TextView.class);
    target.rvMentionedByFriends = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_rv_mentioned_by_friends, "field 'rvMentionedByFriends'", RecyclerView.class);
    target.rvEmployeeEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_rv_employee_endorsements, "field 'rvEmployeeEndorsements'", RecyclerView.class);
    target.tvNoEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_tv_no_employee_endorsements, "field 'tvNoEndorsements'", TextView.class);
    target.rvBusinessEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_rv_business_endorsements, "field 'rvBusinessEndorsements'", RecyclerView.class);
    // viewRoot is looked up as a plain View, with no cast to a specific widget type.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_sv, "field 'scrollView'", ScrollView.class);
    target.layoutReferralView = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_layout_referral, "field 'layoutReferralView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_accept_referral, "field 'btnAcceptReferral' and method 'onAcceptClick'");
    target.btnAcceptReferral = Utils.castView(view, R.id.fragment_employee_profile_btn_accept_referral, "field 'btnAcceptReferral'", Button.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClick(clickedView);
      }
    });
    target.layoutAcceptReferral = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_layout_accept_referral, "field 'layoutAcceptReferral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_leave_contacts, "field 'btnLeaveContacts' and method 'onLeaveContactsClick'");
    target.btnLeaveContacts = Utils.castView(view, R.id.fragment_employee_profile_btn_leave_contacts, "field 'btnLeaveContacts'", Button.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeaveContactsClick(clickedView);
      }
    });
    target.layoutLeaveContacts = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_layout_leave_contacts, "field 'layoutLeaveContacts'", LinearLayout.class);
    target.tvReferredBy = Utils.findRequiredViewAsType(source, R.id.fragment_employee_profile_tv_referred_by, "field 'tvReferredBy'", TextView.class);
    // Only the click is bound here. The refer me, endorse me, phone, email, web and directions
    // buttons are kept in view… fields only, never in fields of the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_refer_me, "method 'onReferMeClick'");
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReferMeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_endorse_me, "method 'onEndorseMeClick'");
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEndorseMeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_phone_number, "method 'onPhoneClick'");
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The phone, email, web and directions handlers take no arguments, while the address,
        // accept, leave-contacts, refer-me and endorse-me handlers receive the clicked view.
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_email, "method 'onEmailClick'");
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_web_site, "method 'onWebClick'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWebClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_btn_directions, "method 'onDirectionsClick'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDirectionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_employee_profile_tv_overview, "method 'onTouch'");
    view2131230986 = view;
    // A touch, not a click, is bound on the overview text, and the fragment's onTouch gets both
    // the view and the event. Its return value decides whether the touch is consumed before the
    // view's own handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(touchedView, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // Throws on a repeated call, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmployeeEndorsements = null;
    target.btnAddress = null;
    target.mapView = null;
    target.tvMentionedByFriendsTitle = null;
    target.rvMentionedByFriends = null;
    target.rvEmployeeEndorsements = null;
    target.tvNoEndorsements = null;
    target.rvBusinessEndorsements = null;
    target.viewRoot = null;
    target.scrollView = null;
    target.layoutReferralView = null;
    target.btnAcceptReferral = null;
    target.layoutAcceptReferral = null;
    target.btnLeaveContacts = null;
    target.layoutLeaveContacts = null;
    target.tvReferredBy = null;

    // The listeners are removed after the fragment fields are cleared. The click listeners are
    // detached for the nine buttons, and the touch listener for the overview text.
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230986.setOnTouchListener(null);
    view2131230986 = null;
  }
}
