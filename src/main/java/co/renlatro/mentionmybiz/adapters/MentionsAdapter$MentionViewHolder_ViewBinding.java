/*
 * Wires the views of one mention row into a MentionsAdapter.MentionViewHolder and later clears
 * them. The constructor looks up each required view by id in the inflated row and assigns it to
 * the holder's package-visible field. unbind nulls those same fields, and it works only once per
 * binding because it discards its target first.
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

public class MentionsAdapter$MentionViewHolder_ViewBinding implements Unbinder {
  private MentionsAdapter.MentionViewHolder target;

  @UiThread
  public MentionsAdapter$MentionViewHolder_ViewBinding(MentionsAdapter.MentionViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.mention_item_tv_title, "field 'textViewTitle'", TextView.class);
    target.textViewAddressOrPlaceName = Utils.findRequiredViewAsType(source, R.id.mention_item_tv_address_or_place_name, "field 'textViewAddressOrPlaceName'", TextView.class);
    target.textViewFriendsAgree = Utils.findRequiredViewAsType(source, R.id.mention_item_tv_friends_agree, "field 'textViewFriendsAgree'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mention_item_iv, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionsAdapter.MentionViewHolder target = this.target;
    // A second unbind call finds the target already null and throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewAddressOrPlaceName = null;
    target.textViewFriendsAgree = null;
    target.imageView = null;
  }
}
