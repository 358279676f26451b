/*
 * Lists businesses where the user can check in, one row per CanCheckInResult, followed by one
 * empty footer row that is always present. getItemViewType splits positions into result rows and
 * the footer, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * result rows, with the name, rating, event badge, address, joined details, a checked-in label and
 * a rounded thumbnail. refresh swaps the data and redraws everything, and taps go to the
 * constructor's listener as adapter positions.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.Event;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class CheckInResultsAdapter extends RecyclerView.Adapter {

	public static final int RESIZE_DIMENSION = 180; // dimension for resizing an image with Picasso
	public static final int ROUNDED_CORNERS_DIMENSION = 15; // pixels for rounded corners for searching result image
	/**
	 * View type ids. The footer type is chosen for every position at or past the end of the
	 * results.
	 */
	private static final int VIEW_TYPE_ITEM = 1;
	private static final int VIEW_TYPE_EMPTY_ROW = 2;
	private List<CanCheckInResult> canCheckInResults = new ArrayList<>();
	private ICheckInViewHolderClickListener iCheckInViewHolderClickListener;

	public CheckInResultsAdapter(ICheckInViewHolderClickListener iCheckInViewHolderClickListener) {
		this.iCheckInViewHolderClickListener = iCheckInViewHolderClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for a view type other than these two, which getItemViewType never
		// returns.
		RecyclerView.ViewHolder viewHolder = null;

		if (viewType == VIEW_TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_results_item, parent, false);
			viewHolder = new BusinessViewHolder(view, iCheckInViewHolderClickListener);
		} else if (viewType == VIEW_TYPE_EMPTY_ROW) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_row, parent, false);
			viewHolder = new EmptyRowViewHolder(view);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == VIEW_TYPE_ITEM) {
			CanCheckInResult canCheckInResult = canCheckInResults.get(position);
			BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;

			EventBusiness eventBusiness = canCheckInResult.getEventBusiness();
			Context context = businessViewHolder.itemView.getContext();

			businessViewHolder.tvName.setText(eventBusiness.getName());

			// A rating of -1 is shown as zero stars; any other value is cast to float unchanged.
			if (eventBusiness.getRating() != -1) {
				businessViewHolder.rbRating.setRating((float) eventBusiness.getRating());
			} else {
				businessViewHolder.rbRating.setRating(0);
			}

			Event event = canCheckInResult.getEvent();

			// Both branches set visibility explicitly because a reused holder may still show the
			// previous row's badge.
			if (event.getCardlogo() == null) {
				businessViewHolder.ivBadge.setVisibility(View.GONE);
			} else {
				Picasso.with(context).load(Utils.getCorrectUrl(event.getCardlogo())).into(businessViewHolder.ivBadge);
				businessViewHolder.ivBadge.setVisibility(View.VISIBLE);
			}

			String address = eventBusiness.getAddress();

			if (address != null) {
				businessViewHolder.tvAddress.setText(address);
			} else {
				businessViewHolder.tvAddress.setText("Unknown address");
			}

			if (eventBusiness.getDetails() != null) {
				String details = getDetailsString(eventBusiness.getDetails());
				businessViewHolder.tvDetails.setText(details);
			} else {
				businessViewHolder.tvDetails.setText("");
			}

			// The checked-in label shows only when the result carries at least one ticket; a null
			// or empty ticket list hides it.
			if (canCheckInResult.getTickets() != null && !canCheckInResult.getTickets().isEmpty()) {
				businessViewHolder.tvCheckedIn.setVisibility(View.VISIBLE);
			} else {
				businessViewHolder.tvCheckedIn.setVisibility(View.GONE);
			}


			String url = eventBusiness.getCurrentPhoto();

			RequestCreator imageLoader;

			// Without a photo URL the launcher icon is loaded instead, so the same resize,
			// rounding and crop apply to both.
			if (url != null) {
				imageLoader = Picasso.with(context).load(url);
			} else {
				imageLoader = Picasso.with(context).load(R.drawable.ic_launcher);
			}

			// Picasso resizes to 180 by 180 and center-crops, then rounds the corners with a 15
			// pixel radius and no margin before setting the image.
			imageLoader.resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
					.transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
					.centerCrop()
					.into(businessViewHolder.ivIcon);
		}
	}

	@Override
	public int getItemCount() {
		return canCheckInResults.size() + 1; // the last row for the empty footer
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 results, positions 0 to 2 are items and position 3, the count minus one,
		// is the footer. With no results only the footer remains.
		return position < canCheckInResults.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY_ROW;
	}

	/**
	 * Copies the given results into the adapter's own list, so later changes to the caller's list
	 * stay hidden until the next refresh. Null clears the rows but keeps the footer.
	 */
	public void refresh(@Nullable List<CanCheckInResult> canCheckInResults) {
		this.canCheckInResults.clear();
		if (canCheckInResults != null) {
			this.canCheckInResults.addAll(canCheckInResults);
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins the entries with a comma and a space after turning underscores into spaces, and the
	 * counter leaves out the separator after the last entry. For example ["free_wifi", "parking"]
	 * gives "free wifi, parking", and an empty list gives an empty string.
	 */
	private String getDetailsString(List<String> list) {
		StringBuffer details = new StringBuffer();
		int count = 0;

		for (String detailsItem : list) {
			count++;
			details.append(removeUnderscoresFromString(detailsItem));

			if (count != list.size()) {
				details.append(", ");
			}
		}

		return details.toString();
	}

	private String removeUnderscoresFromString(String str) {
		return str.replaceAll("_", " ");
	}

	public interface ICheckInViewHolderClickListener {
		void onItemClick(int position);
	}

	static class BusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.search_results_item_iv_icon)
		ImageView ivIcon;

		@BindView(R.id.search_results_item_iv_badge)
		ImageView ivBadge;

		@BindView(R.id.search_results_item_tv_name)
		TextView tvName;

		@BindView(R.id.search_results_item_tv_address)
		TextView tvAddress;

		@BindView(R.id.search_results_item_tv_details)
		TextView tvDetails;

		@BindView(R.id.search_results_item_tv_checked_in)
		TextView tvCheckedIn;

		@BindView(R.id.search_results_item_rb_rating)
		RatingBar rbRating;

		private ICheckInViewHolderClickListener iBusinessViewHolderClickListener;

		BusinessViewHolder(View itemView, ICheckInViewHolderClickListener iBusinessViewHolderClickListener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.iBusinessViewHolderClickListener = iBusinessViewHolderClickListener;
			// Clicks are taken on the root_view child rather than on the whole row.
			itemView.findViewById(R.id.root_view).setOnClickListener(this);
			setUpRatingColors();
		}

		@Override
		public void onClick(View view) {
			iBusinessViewHolderClickListener.onItemClick(getAdapterPosition());
		}

		/**
		 * Tints the three layers of the rating bar's progress drawable: layer 0, the empty stars,
		 * grey, and layers 1 and 2, the partial and filled stars, dark yellow. The cast requires
		 * the progress drawable to be a LayerDrawable with at least three layers.
		 */
		private void setUpRatingColors() {
			LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();
			Context context = rbRating.getContext();
			DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), ContextCompat.getColor(context, R.color.grey));
			DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), ContextCompat.getColor(context, R.color.yellow_dark));
			DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), ContextCompat.getColor(context, R.color.yellow_dark));
		}
	}

	/**
	 * Holder for the footer row; it carries no views or binding.
	 */
	static class EmptyRowViewHolder extends RecyclerView.ViewHolder {

		EmptyRowViewHolder(View itemView) {
			super(itemView);
		}
	}
}
