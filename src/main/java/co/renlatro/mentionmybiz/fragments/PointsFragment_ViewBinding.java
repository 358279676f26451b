/*
 * ButterKnife binding for the points screen. The constructor finds the avatar, name and count
 * views and wires the three button views to the fragment's click methods, keeping each button in a
 * field. unbind later uses those fields to detach the listeners, and it nulls both the fragment's
 * view fields and the kept button references.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class PointsFragment_ViewBinding implements Unbinder {
  private PointsFragment target;

  /**
   * Holds the daily spin view found in the constructor so that unbind can remove its listener.
   */
  private View view2131231052;

  private View view2131231053;

  private View view2131231056;

  @UiThread
  public PointsFragment_ViewBinding(final PointsFragment target, View source) {
    this.target = target;

    // A single local is reused for all three buttons, so each one is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_points_iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_points_tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.fragment_points_tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_points_daily_spin, "method 'onDailySpinClick'");
    view2131231052 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onDailySpinClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailySpinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_points_get_more_points, "method 'onGetMorePointsClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMorePointsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_points_redeem, "method 'onRedeemPointsClick'");
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeemPointsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsFragment target = this.target;
    // A second call to unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvCount = null;

    // The anonymous listeners capture target, so removing them stops the button views from keeping
    // the fragment reachable.
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
  }
}
