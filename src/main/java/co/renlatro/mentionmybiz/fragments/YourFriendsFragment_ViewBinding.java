/*
 * Connects a YourFriendsFragment to its inflated layout: the constructor finds four required views
 * by id, stores them in the fragment's fields and forwards touches on the search field to
 * onTouchSearch. unbind undoes this and works once, since a second call finds the target already
 * cleared and throws.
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

public class YourFriendsFragment_ViewBinding implements Unbinder {
  private YourFriendsFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the touch listener after that
   * field is nulled.
   */
  private View etSearchFriendsView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public YourFriendsFragment_ViewBinding(final YourFriendsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.friends_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvFriendsList = Utils.findRequiredViewAsType(source, R.id.friends_list_recycler_view, "field 'rvFriendsList'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the touch handler, so the plain View is fetched first
    // and cast afterward.
    view = Utils.findRequiredView(source, R.id.fragment_your_friends_et_search, "field 'etSearchFriends' and method 'onTouchSearch'");
    target.etSearchFriends = Utils.castView(view, R.id.fragment_your_friends_et_search, "field 'etSearchFriends'", EditText.class);
    etSearchFriendsView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // onTouchSearch returns false, so the EditText still handles the touch itself.
        return target.onTouchSearch(event);
      }
    });
    target.tvNoFriends = Utils.findRequiredViewAsType(source, R.id.no_friends_tv, "field 'tvNoFriends'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvFriendsList = null;
    target.etSearchFriends = null;
    target.tvNoFriends = null;

    etSearchFriendsView.setOnTouchListener(null);
    etSearchFriendsView = null;
  }
}
