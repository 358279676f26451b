/*
 * Connects InviteFriendsFragment's view fields to views in its inflated layout and sends clicks on
 * the send-invite button to onSendCodeClick. The constructor looks up each view by id with
 * ButterKnife's Utils, which throws IllegalStateException when a required view is missing or has
 * the wrong type. unbind undoes this: it clears the fragment's fields, removes the click listener
 * and refuses a second call.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private InviteFriendsFragment target;

    /**
     * Kept only so unbind can remove the listener it sets.
     */
    private View viewSendInvite;

    @UiThread
    public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
        this.target = target;

        target.llSendRequestToFriend =
                Utils.findRequiredViewAsType(source, R.id.ll_send_request_to_friend, "field 'llSendRequestToFriend'", LinearLayout.class);

        // One view serves both as the btnSendRequest field and as the click source, so the lookup
        // message names both.
        viewSendInvite =  Utils.findRequiredView(source, R.id.send_invite_btn,
                "field 'btnSendRequest' and method 'onSendCodeClick'");
        target.btnSendRequest = Utils.castView(viewSendInvite, R.id.send_invite_btn, "field 'btnSendRequest'", Button.class);
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls onSendCodeClick once.
        viewSendInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendCodeClick();
            }
        });

        target.tvStatusMessage =
                Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'tvStatusMessage'", TextView.class);
        target.tvNoRequests =
                Utils.findRequiredViewAsType(source, R.id.no_pending_requests_tv, "field 'tvNoRequests'", TextView.class);
        target.rvPendingRequests =
                Utils.findRequiredViewAsType(source, R.id.pending_requests_recycler_view, "field 'rvPendingRequests'", RecyclerView.class);
        target.swipeRefreshLayout =
                Utils.findRequiredViewAsType(source, R.id.pending_requests_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsFragment target = this.target;
        // A second unbind fails instead of silently acting on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSendRequestToFriend = null;
        target.btnSendRequest = null;
        target.tvStatusMessage = null;
        target.tvNoRequests = null;
        target.rvPendingRequests = null;
        target.swipeRefreshLayout = null;

        // Removing the listener drops its reference to the fragment captured in the anonymous
        // class.
        viewSendInvite.setOnClickListener(null);
        viewSendInvite = null;
    }
}
