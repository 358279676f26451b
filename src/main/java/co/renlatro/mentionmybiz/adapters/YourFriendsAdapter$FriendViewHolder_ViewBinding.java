/*
 * Connects a YourFriendsAdapter.FriendViewHolder to the avatar image and user name text views of a
 * friend row, then releases them in unbind. A second unbind throws, because the first call clears
 * the target reference.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class YourFriendsAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private YourFriendsAdapter.FriendViewHolder target;

  @UiThread
  public YourFriendsAdapter$FriendViewHolder_ViewBinding(YourFriendsAdapter.FriendViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the row has no view with this id or the view is of another type.
    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.list_item_friend_iv, "field 'ivFriend'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'tvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourFriendsAdapter.FriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriend = null;
    target.tvUsername = null;
  }
}
