/*
 * Connects MessagesFragment to its layout. The constructor looks up four views by id, fills the
 * fragment's fields with them, and forwards touches on the search field to onTouchSearch. unbind
 * undoes all of this.
 */
package co.renlatro.mentionmybiz.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import com.tubb.smrv.SwipeMenuRecyclerView;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  /**
   * Holds the search field so unbind can detach its touch listener after the fragment's own
   * reference has been cleared.
   */
  private View view2131231047;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_messages_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_messages_et_search, "field 'etSearch' and method 'onTouchSearch'");
    target.etSearch = Utils.castView(view, R.id.fragment_messages_et_search, "field 'etSearch'", EditText.class);
    view2131231047 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The fragment's return value decides whether the touch is consumed; onTouchSearch returns
        // false so the EditText still handles it.
        return target.onTouchSearch(event);
      }
    });
    target.tvNoMessages = Utils.findRequiredViewAsType(source, R.id.fragment_messages_tv_currently_no_messages, "field 'tvNoMessages'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listener drops the references between the fragment and its
    // views, so neither holds the other once unbound.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.tvNoMessages = null;

    view2131231047.setOnTouchListener(null);
    view2131231047 = null;
  }
}
