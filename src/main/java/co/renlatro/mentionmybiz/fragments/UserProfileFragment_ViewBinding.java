/*
 * Connects UserProfileFragment to its inflated layout. The constructor looks up four fields by id
 * and attaches debounced click listeners to five rows, and unbind reverses all of it. Each
 * clickable view is kept in its own field so unbind can detach its listener later. Construction
 * must come before any use of the fragment's bound fields, and unbind may be called only once.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  private View view2131231411;

  private View view2131231410;

  private View view2131231414;

  private View view2131231413;

  private View view2131231412;

  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the member in that error.
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.user_profile_iv_avatar, "field 'imageViewAvatar'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.user_profile_tv_name, "field 'textViewName'", TextView.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.user_profile_tv_points, "field 'textViewPoints'", TextView.class);
    // The change-password row is both a field and a click target, so one lookup feeds both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.user_profile_fl_change_password, "field 'flChangePassword' and method 'handleChangePasswordClick'");
    target.flChangePassword = Utils.castView(view, R.id.user_profile_fl_change_password, "field 'flChangePassword'", FrameLayout.class);
    view2131231411 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_fl_add_friends, "method 'handleAddMoreFriendsClick'");
    view2131231410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAddMoreFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_fl_my_mention, "method 'handleMyMentionsClick'");
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMyMentionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_fl_my_endorsements, "method 'handleMyEndorsementsClick'");
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMyEndorsementsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_profile_fl_get_more_points, "method 'handleChangeGetMorePointsClick'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleChangeGetMorePointsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    // A second unbind call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.imageViewAvatar = null;
    target.textViewName = null;
    target.textViewPoints = null;
    target.flChangePassword = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds.
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
  }
}
