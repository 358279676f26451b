/*
 * Binds and releases the icon, title, description and winner views of a prize row holder. The
 * constructor finds each view by id in the row view, and unbind clears all four fields; it can run
 * only once.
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

public class PrizeDetailsAdapter$PrizeDetailsViewHolder_ViewBinding implements Unbinder {
  private PrizeDetailsAdapter.PrizeDetailsViewHolder target;

  @UiThread
  public PrizeDetailsAdapter$PrizeDetailsViewHolder_ViewBinding(
    PrizeDetailsAdapter.PrizeDetailsViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the expected type, and
    // throws with the field name otherwise.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.prize_details_icon_iv, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.prize_details_title_tv, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.prize_details_description_tv, "field 'tvDescription'", TextView.class);
    target.tvWinner = Utils.findRequiredViewAsType(source, R.id.prize_details_winner_tv, "field 'tvWinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDetailsAdapter.PrizeDetailsViewHolder target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvWinner = null;
  }
}
