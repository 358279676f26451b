/*
 * Connects UserEndorsementsFragment to its layout. The constructor finds the recycler view, the
 * swipe-refresh layout, the search field and the no-results text in the inflated view and stores
 * them in the fragment's fields. It also sends touches on the search field to onTouchSearch. Each
 * lookup fails if the view is missing or has the wrong type. unbind clears the fields and removes
 * that touch listener, and it may be called only once.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class UserEndorsementsFragment_ViewBinding implements Unbinder {
  private UserEndorsementsFragment target;

  private View view2131231406;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public UserEndorsementsFragment_ViewBinding(final UserEndorsementsFragment target, View source) {
    this.target = target;

    target.recyclerViewEndorsements = Utils.findRequiredViewAsType(source, R.id.user_endorsements_recycler_view, "field 'recyclerViewEndorsements'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_endorsements_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_endorsements_et_search, "field 'editTextSearch' and method 'onTouchSearch'");
    target.editTextSearch = Utils.castView(view, R.id.user_endorsements_et_search, "field 'editTextSearch'", EditText.class);
    // Kept so that unbind can remove the touch listener from the same view later.
    view2131231406 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Passes on the fragment's return value, so the fragment decides whether the touch is
        // consumed.
        return target.onTouchSearch(event);
      }
    });
    target.textViewNoResults = Utils.findRequiredViewAsType(source, R.id.user_endorsements_tv_no_result, "field 'textViewNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEndorsementsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEndorsements = null;
    target.swipeRefreshLayout = null;
    target.editTextSearch = null;
    target.textViewNoResults = null;

    view2131231406.setOnTouchListener(null);
    view2131231406 = null;
  }
}
