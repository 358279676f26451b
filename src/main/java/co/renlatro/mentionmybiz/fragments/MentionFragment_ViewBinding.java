/*
 * Binds the mention screen's views into the fragment and routes their clicks to it. The
 * constructor looks up thirteen required views and stores each in a fragment field. Ten of them
 * get a debounced click listener; the place name, incentive explanation and address text views are
 * bound without listeners. Each clickable view is also held in a binding field so that unbind can
 * clear its listener, and unbind throws if it is called a second time.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MentionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null here to detect a repeated call.
   */
  private MentionFragment target;

  /**
   * Each of these ten fields holds one clickable view so that unbind can still reach it after the
   * fragment's own fields are nulled.
   */
  private View view2131230970;

  private View view2131230976;

  private View view2131230951;

  private View view2131230965;

  private View view2131230971;

  private View view2131230972;

  private View view2131230973;

  private View view2131230974;

  private View view2131230969;

  private View view2131230975;

  @UiThread
  public MentionFragment_ViewBinding(final MentionFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted field and method text if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.fragment_mention_iv_icon, "field 'ivIcon' and method 'onIconClick'");
    // castView adds a type check: a view that is not an ImageView throws instead of being
    // assigned.
    target.ivIcon = Utils.castView(view, R.id.fragment_mention_iv_icon, "field 'ivIcon'", ImageView.class);
    view2131230970 = view;
    // Debounced: further clicks are ignored until the pending one is handled, so a double tap runs
    // onIconClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that need no listener.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.fragment_mention_tv_place_name, "field 'tvPlaceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mention_tv_incentive, "field 'tvIncentive' and method 'onIncentiveClick'");
    target.tvIncentive = Utils.castView(view, R.id.fragment_mention_tv_incentive, "field 'tvIncentive'", TextView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers here, onIncentiveClick takes no argument, so the clicked view
        // is not passed on.
        target.onIncentiveClick();
      }
    });
    target.tvIncentiveExplanation = Utils.findRequiredViewAsType(source, R.id.fragment_mention_tv_incentive_explanation, "field 'tvIncentiveExplanation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_mention_tv_place_address, "field 'tvAddress'", TextView.class);
    // Each button from here on follows one pattern: find it, cast it to Button, keep it in a
    // binding field, and attach a debounced listener that passes the clicked view to its own
    // handler.
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_choose_employee, "field 'btnChooseEmployee' and method 'onChooseEmployeeClick'");
    target.btnChooseEmployee = Utils.castView(view, R.id.fragment_mention_btn_choose_employee, "field 'btnChooseEmployee'", Button.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseEmployeeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_add_employee, "field 'btnAddEmployee' and method 'onAddEmployeeClick'");
    target.btnAddEmployee = Utils.castView(view, R.id.fragment_mention_btn_add_employee, "field 'btnAddEmployee'", Button.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddEmployeeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_message, "field 'btnMessage' and method 'onMessageClick'");
    target.btnMessage = Utils.castView(view, R.id.fragment_mention_btn_message, "field 'btnMessage'", Button.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_share_facebook, "field 'btnFacebook' and method 'onFacebookClick'");
    target.btnFacebook = Utils.castView(view, R.id.fragment_mention_btn_share_facebook, "field 'btnFacebook'", Button.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_messenger, "field 'btnMessenger' and method 'onMessengerClick'");
    target.btnMessenger = Utils.castView(view, R.id.fragment_mention_btn_messenger, "field 'btnMessenger'", Button.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessengerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_share_twitter, "field 'btnTwitter' and method 'onTwitterClick'");
    target.btnTwitter = Utils.castView(view, R.id.fragment_mention_btn_share_twitter, "field 'btnTwitter'", Button.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwitterClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_share_mail, "field 'btnMail' and method 'onMailClick'");
    target.btnMail = Utils.castView(view, R.id.fragment_mention_btn_share_mail, "field 'btnMail'", Button.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMailClick(v);
      }
    });
    // If any lookup above threw, the constructor stopped there, leaving the earlier listeners
    // attached and no binding object returned to unbind them.
    view = Utils.findRequiredView(source, R.id.fragment_mention_btn_share_save_to_my_mentions, "field 'btnSaveToMyMentions' and method 'onSaveToMyMentionsClick'");
    target.btnSaveToMyMentions = Utils.castView(view, R.id.fragment_mention_btn_share_save_to_my_mentions, "field 'btnSaveToMyMentions'", Button.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveToMyMentionsClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared first. The thirteen
   * fragment fields are nulled so the fragment holds no views from a layout it no longer shows,
   * and then each of the ten listeners is removed and its view reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    MentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvPlaceName = null;
    target.tvIncentive = null;
    target.tvIncentiveExplanation = null;
    target.tvAddress = null;
    target.btnChooseEmployee = null;
    target.btnAddEmployee = null;
    target.btnMessage = null;
    target.btnFacebook = null;
    target.btnMessenger = null;
    target.btnTwitter = null;
    target.btnMail = null;
    target.btnSaveToMyMentions = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // fragment.
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
  }
}
