/*
 * Shows a list of nearby businesses as rows, each with a title and a remote image, and reports
 * taps on a row to a listener passed in at construction. refreshAdapter replaces the backing list
 * and triggers a full redraw. onBindViewHolder reads that same list by position, and the inner
 * view holder reads it again on click, so the list contents and the adapter positions must stay in
 * step.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BusinessesSearchAdapter extends RecyclerView.Adapter<BusinessesSearchAdapter.BusinessSearchModelViewHolder> {

	/**
	 * Backing list shared by binding, counting and click handling. refreshAdapter clears and
	 * refills it rather than replacing the reference.
	 */
	public List<NearByItem> allNearByList = new ArrayList<>();

	private OnBusinessClickListener onBusinessClickListener;

	public BusinessesSearchAdapter(OnBusinessClickListener onBusinessClickListener) {
		this.onBusinessClickListener = onBusinessClickListener;
	}

	@Override
	public BusinessSearchModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.businesses_search_item, parent, false);
		return new BusinessSearchModelViewHolder(view, onBusinessClickListener);
	}

	@Override
	public void onBindViewHolder(BusinessSearchModelViewHolder holder, int position) {
		NearByItem item = allNearByList.get(position);
		setupNearByItem(holder, item);
	}

	private void setupNearByItem(BusinessSearchModelViewHolder holder, NearByItem item) {
		// Visibility is set on every bind because holders are reused across positions.
		holder.llNearByItem.setVisibility(View.VISIBLE);
		holder.tvTitle.setText(item.getName());
		Picasso.with(holder.ivImage.getContext())
				.load(Utils.getCorrectUrl(item.getImageUrl()))
				.into(holder.ivImage);

	}

	@Override
	public int getItemCount() {
		return allNearByList.size();
	}

	public void refreshAdapter(List<NearByItem> list) {
		allNearByList.clear();
		// A null list leaves the adapter empty, so getItemCount returns zero.
		if (list != null) {
			allNearByList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Non-static so that onClick can reach the outer adapter's list.
	 */
	class BusinessSearchModelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.adapter_businesses_search_iv_image)
		ImageView ivImage;

		@BindView(R.id.adapter_businesses_search_tv_title)
		TextView tvTitle;

		@BindView(R.id.ll_near_by_item)
		LinearLayout llNearByItem;

		OnBusinessClickListener onBusinessClickListener;

		public BusinessSearchModelViewHolder(View itemView, OnBusinessClickListener onBusinessClickListener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.onBusinessClickListener = onBusinessClickListener;

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// NO_POSITION comes back while the holder's item is removed or not yet laid out;
			// passing it to get would throw IndexOutOfBoundsException.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			onBusinessClickListener.onNearByItemClick(allNearByList.get(position));
		}
	}

	public interface OnBusinessClickListener {
		public void onNearByItemClick(NearByItem item);
	}
}
