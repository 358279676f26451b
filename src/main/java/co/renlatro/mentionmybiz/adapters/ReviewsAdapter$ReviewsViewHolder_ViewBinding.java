/*
 * Finds the rating bar, review text and author TextView of a review row by id and stores them on
 * the holder. unbind clears those three references once; a second call throws because the target
 * is nulled first.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ReviewsAdapter$ReviewsViewHolder_ViewBinding implements Unbinder {
  private ReviewsAdapter.ReviewsViewHolder target;

  @UiThread
  public ReviewsAdapter$ReviewsViewHolder_ViewBinding(ReviewsAdapter.ReviewsViewHolder target,
      View source) {
    this.target = target;

    // The quoted names appear in ButterKnife's error if an id is missing from the row or the view
    // has another type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.fragment_business_profile_review_rb, "field 'ratingBar'", RatingBar.class);
    target.tvReviewMessage = Utils.findRequiredViewAsType(source, R.id.reviews_text_tv, "field 'tvReviewMessage'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.reviews_author_tx, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsAdapter.ReviewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvReviewMessage = null;
    target.tvAuthor = null;
  }
}
