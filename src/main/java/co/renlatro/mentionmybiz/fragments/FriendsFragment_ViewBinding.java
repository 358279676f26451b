/*
 * Connects FriendsFragment's three buttons to its click handlers through debounced listeners. No
 * fields are bound, so the views are kept only so that unbind can remove their listeners; unbind
 * throws IllegalStateException when called a second time.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  private View addMoreView;
  private View approveView;
  private View sentRequestsView;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invite_friends_add_more, "method 'handleOnAddFriendsClick'");
    addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnAddFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_approve, "method 'handleOnApproveFriendsClick'");
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnApproveFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_sent_requests, "method 'handleOnSentRequestsClick'");
    sentRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnSentRequestsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null target marks the binding as cleared, which is why a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching each listener stops the buttons from keeping a reference to the fragment.
    addMoreView.setOnClickListener(null);
    addMoreView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    sentRequestsView.setOnClickListener(null);
    sentRequestsView = null;
  }
}
