/*
 * Lists reviews in a RecyclerView, with one row layout per review. refresh replaces the held list
 * and redraws everything. onBindViewHolder then reads the review at each position into the
 * holder's rating bar, text and author line.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.Reviews;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewsViewHolder> {

    /**
     * Owned list that refresh empties and refills, so the item count follows the last refresh.
     */
    private List<Reviews> reviews = new ArrayList<>();


    @Override
    public ReviewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review, parent, false);
        return new ReviewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewsViewHolder holder, int position) {

        Reviews review = reviews.get(position);

        // The rating is narrowed to float because RatingBar takes a float.
        holder.ratingBar.setRating((float) review.getRating());

        holder.tvReviewMessage.setText(review.getText());

        String formattedDate = DateUtils.getFormattedShortMonthAndYear(review.getTime());
        // Author name and formatted date share one TextView, separated by a single space.
        holder.tvAuthor.setText(review.getAuthorName() + " " + formattedDate);
    }

    @Override
    public int getItemCount() {

        return reviews.size();
    }

    public void refresh(List<Reviews> reviewsList) {
        reviews.clear();

        // A null list leaves the adapter empty, and the redraw runs either way.
        if (reviewsList != null)
            this.reviews.addAll(reviewsList);
        notifyDataSetChanged();

    }

    static class ReviewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_business_profile_review_rb)
        RatingBar ratingBar;

        @BindView(R.id.reviews_text_tv)
        TextView tvReviewMessage;

        @BindView(R.id.reviews_author_tx)
        TextView tvAuthor;

        public ReviewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
