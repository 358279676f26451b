/*
 * Finds MentionedByFragment's four bound views in an inflated layout, stores them in its fields
 * and forwards touches on the search field to its onTouch method; unbind reverses all of this
 * once.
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

public class MentionedByFragment_ViewBinding implements Unbinder {
  private MentionedByFragment target;

  /**
   * Kept so unbind can remove the touch listener from the search field.
   */
  private View view2131231215;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MentionedByFragment_ViewBinding(final MentionedByFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the message names the field.
    target.recyclerViewMentions = Utils.findRequiredViewAsType(source, R.id.mentioned_by_recycler_view, "field 'recyclerViewMentions'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mentioned_by_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mentioned_by_et_search, "field 'editTextSearch' and method 'onTouch'");
    target.editTextSearch = Utils.castView(view, R.id.mentioned_by_et_search, "field 'editTextSearch'", EditText.class);
    view2131231215 = view;
    // The return value of target.onTouch decides whether the touch is consumed; the fragment
    // returns false, so the EditText still handles it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(event);
      }
    });
    target.textViewNoResults = Utils.findRequiredViewAsType(source, R.id.mentioned_by_tv_no_result, "field 'textViewNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionedByFragment target = this.target;
    // A second unbind throws instead of failing quietly, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMentions = null;
    target.swipeRefreshLayout = null;
    target.editTextSearch = null;
    target.textViewNoResults = null;

    // Detaching the listener drops its reference to the fragment, so the view no longer calls into
    // it.
    view2131231215.setOnTouchListener(null);
    view2131231215 = null;
  }
}
