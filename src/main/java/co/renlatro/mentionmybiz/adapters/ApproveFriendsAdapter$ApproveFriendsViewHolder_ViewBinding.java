/*
 * Wires the four child views of an approve-friends row into an
 * ApproveFriendsAdapter.ApproveFriendsViewHolder, and clears them again on unbind.
 * ButterKnife.bind, called in the holder's constructor, finds this class by the holder's binary
 * class name plus _ViewBinding and runs this constructor once. unbind may then be called once.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ApproveFriendsAdapter$ApproveFriendsViewHolder_ViewBinding implements Unbinder {
  private ApproveFriendsAdapter.ApproveFriendsViewHolder target;

  @UiThread
  public ApproveFriendsAdapter$ApproveFriendsViewHolder_ViewBinding(ApproveFriendsAdapter.ApproveFriendsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given type. If the layout
    // lacks the id, Butter Knife throws, and the quoted field name appears in the message.
    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.list_item_approve_friend_iv, "field 'ivFriend'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'tvUsername'", TextView.class);
    target.flAccept = Utils.findRequiredViewAsType(source, R.id.list_item_accept_fl, "field 'flAccept'", FrameLayout.class);
    target.flDecline = Utils.findRequiredViewAsType(source, R.id.list_item_decline_fl, "field 'flDecline'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFriendsAdapter.ApproveFriendsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriend = null;
    target.tvUsername = null;
    target.flAccept = null;
    target.flDecline = null;
  }
}
