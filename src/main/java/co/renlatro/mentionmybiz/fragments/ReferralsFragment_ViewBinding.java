/*
 * Attaches debounced click listeners to the referrals layout's two entries, calling
 * ReferralsFragment's given and received handlers. No fragment fields are set. The views are kept
 * only so unbind can detach their listeners, and a second unbind throws IllegalStateException.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ReferralsFragment_ViewBinding implements Unbinder {
  private ReferralsFragment target;

  private View view2131231067;

  private View view2131231068;

  @UiThread
  public ReferralsFragment_ViewBinding(final ReferralsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the text names the method that required it.
    view = Utils.findRequiredView(source, R.id.fragment_referrals_referrals_given, "method 'onReferralsGivenClick'");
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReferralsGivenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_referrals_referrals_received, "method 'onReferralsReceivedClick'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReferralsReceivedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeat unbind fail the check above.
    target = null;

    // Removing the listeners releases the anonymous handlers, which capture the fragment.
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
  }
}
