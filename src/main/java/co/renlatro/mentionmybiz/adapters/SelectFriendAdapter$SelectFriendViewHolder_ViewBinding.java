/*
 * Binds the image, user name and email fields of a friend row holder to the views under its item
 * layout, and nulls them on unbind. A missing id or wrong view type fails in the constructor. A
 * second unbind throws IllegalStateException, because the first call clears the target.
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

public class SelectFriendAdapter$SelectFriendViewHolder_ViewBinding implements Unbinder {
  private SelectFriendAdapter.SelectFriendViewHolder target;

  @UiThread
  public SelectFriendAdapter$SelectFriendViewHolder_ViewBinding(SelectFriendAdapter.SelectFriendViewHolder target,
      View source) {
    this.target = target;

    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.list_item_approve_friend_iv, "field 'ivFriend'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'tvUserName'", TextView.class);
    // The email field is bound to the view with id text_message_tv.
    target.tvFriendEmail = Utils.findRequiredViewAsType(source, R.id.text_message_tv, "field 'tvFriendEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendAdapter.SelectFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields are nulled through the local, which makes a
    // later unbind throw.
    this.target = null;

    target.ivFriend = null;
    target.tvUserName = null;
    target.tvFriendEmail = null;
  }
}
