/*
 * Wires a friends-mentions view holder to its row layout: the constructor looks up the image and
 * name views by id and stores them in the holder's fields, and unbind clears those fields again.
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

public class FriendsMentionsAdapter$BusinessFriendsMentionsViewHolder_ViewBinding implements Unbinder {
  private FriendsMentionsAdapter.BusinessFriendsMentionsViewHolder target;

  @UiThread
  public FriendsMentionsAdapter$BusinessFriendsMentionsViewHolder_ViewBinding(FriendsMentionsAdapter.BusinessFriendsMentionsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing from the row layout, so a
    // layout without these ids breaks holder creation rather than a later bind.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_business_friends_mentions_iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.adapter_business_friends_mentions_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsMentionsAdapter.BusinessFriendsMentionsViewHolder target = this.target;
    // The first unbind clears target, so any second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
  }
}
