/*
 * Connects a loyalty-card view holder to its row: the constructor looks up the punches-left text,
 * the card image and the frame layout by id and stores them in the holder, and unbind clears them
 * along with the holder reference.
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

public class LoyaltyCardAdapter$LoyaltyCardViewHolder_ViewBinding implements Unbinder {
  private LoyaltyCardAdapter.LoyaltyCardViewHolder target;

  @UiThread
  public LoyaltyCardAdapter$LoyaltyCardViewHolder_ViewBinding(LoyaltyCardAdapter.LoyaltyCardViewHolder target,
      View source) {
    this.target = target;

    target.tvPunchesLeftCard = Utils.findRequiredViewAsType(source, R.id.list_item_loyalty_card_tv_punches_left, "field 'tvPunchesLeftCard'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.list_item_loyalty_card_iv, "field 'ivCard'", ImageView.class);
    // The holder attaches its click listener to this layout right after binding, so the layout
    // field must be filled here.
    target.layout = Utils.findRequiredViewAsType(source, R.id.list_item_loyalty_card_layout, "field 'layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyCardAdapter.LoyaltyCardViewHolder target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPunchesLeftCard = null;
    target.ivCard = null;
    target.layout = null;
  }
}
