/*
 * Binds the nine view fields of a search result row holder to the views under an inflated item
 * layout, and clears them again. The constructor finds each view by id under the source view
 * through the ButterKnife helper, which fails on a missing id or a wrong view type. unbind nulls
 * every field and the stored target, so the holder no longer references its views. unbind may run
 * only once after construction, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class SearchResultsAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SearchResultsAdapter.BusinessViewHolder target;

  @UiThread
  public SearchResultsAdapter$BusinessViewHolder_ViewBinding(SearchResultsAdapter.BusinessViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing under source or
    // the view found is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_badge, "field 'ivBadge'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_details, "field 'tvDetails'", TextView.class);
    target.tvMentionedByFriends = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_mentioned_by_friends, "field 'tvMentionedByFriends'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.search_results_item_rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvEndorsements = Utils.findRequiredViewAsType(source, R.id.search_results_item_endorsements, "field 'tvEndorsements'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsAdapter.BusinessViewHolder target = this.target;
    // The target is copied to a local first so the field can be cleared before the holder's view
    // fields are nulled through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivBadge = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvDetails = null;
    target.tvMentionedByFriends = null;
    target.rbRating = null;
    target.tvEndorsements = null;
  }
}
