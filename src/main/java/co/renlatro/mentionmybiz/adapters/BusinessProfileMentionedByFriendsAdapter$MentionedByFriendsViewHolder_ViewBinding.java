/*
 * Attaches the image and name views of a friend row to
 * BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder and clears them on unbind.
 * ButterKnife.bind in that holder's constructor finds this class through the holder's binary name
 * plus _ViewBinding.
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

public class BusinessProfileMentionedByFriendsAdapter$MentionedByFriendsViewHolder_ViewBinding implements Unbinder {
  private BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder target;

  @UiThread
  public BusinessProfileMentionedByFriendsAdapter$MentionedByFriendsViewHolder_ViewBinding(BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a row layout without either id makes the lookup throw, with the
    // field name in its message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_business_profile_friends_iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.adapter_business_profile_friends_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
  }
}
