/*
 * Shows nearby items as rows with an image, a title and a description, and reports taps to a
 * listener given at construction. refreshAdapter replaces the backing list and redraws every row.
 * onBindViewHolder fills a row and stores its item as the tag of the row's root view. The holder's
 * click handler reads that tag back and passes the item to the listener, so the tag is what links
 * a tapped row to its data.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class NearbyEventsAdapter extends RecyclerView.Adapter {
    /**
     * PrizeDetailsAdapter reads this as the collapsed line limit for prize descriptions.
     */
    public static final int COLLAPSED_MAX_LINES = 3;
    /**
     * The adapter owns this list. refreshAdapter copies items into it, so later changes to the
     * caller's list reach the adapter only through another refresh.
     */
    private List<NearByItem> nearByItemList = new ArrayList<>();
    private OnNearbyEventClickListener onNearbyEventClickListener;

    public NearbyEventsAdapter(OnNearbyEventClickListener onNearbyEventClickListener) {
        this.onNearbyEventClickListener = onNearbyEventClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nearby_events, parent, false);
        return new NearbyEventsViewHolder(view, onNearbyEventClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearByItem nearByItem = nearByItemList.get(position);
        NearbyEventsViewHolder nearbyEventsViewHolder = (NearbyEventsViewHolder) holder;

        String imageUrl = nearByItem.getImageUrl();
        // A null or empty URL loads the launcher icon, so a recycled row gets a fresh image either
        // way. Any other URL passes through Utils.getCorrectUrl before loading.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(nearbyEventsViewHolder.ivIcon.getContext()).
                                  load(R.drawable.ic_launcher).
                                  into(nearbyEventsViewHolder.ivIcon);
        } else {
            Picasso.with(nearbyEventsViewHolder.ivIcon.getContext()).
                                  load(Utils.getCorrectUrl(imageUrl)).
                                  into(nearbyEventsViewHolder.ivIcon);
        }

        String title = nearByItem.getName();
        // Null or empty values become empty strings, so a reused row never keeps the previous
        // item's text.
        nearbyEventsViewHolder.tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        String description = nearByItem.getDescription();
        nearbyEventsViewHolder.tvDescription.setText(TextUtils.isEmpty(description) ? "" : description);

        // The tag is replaced on every bind, so a tap reports the item the row shows now, not the
        // one it showed before recycling.
        nearbyEventsViewHolder.viewRoot.setTag(nearByItem);
    }

    @Override
    public int getItemCount() {
        return nearByItemList.size();
    }

    /**
     * A null list leaves the adapter empty. notifyDataSetChanged redraws every row, because
     * nothing tracks which items changed.
     */
    public void refreshAdapter(List<NearByItem> nearByItems) {
        nearByItemList.clear();
        if (nearByItems != null) {
            nearByItemList.addAll(nearByItems);
        }
        notifyDataSetChanged();
    }

    public interface OnNearbyEventClickListener {
        void onNearByEventClicked(@NonNull NearByItem nearByItem);
    }

    /**
     * Holds one row's views and also acts as the click listener for that row's root view.
     */
    static class NearbyEventsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private OnNearbyEventClickListener onNearbyEventClickListener;

        @BindView(R.id.adapter_nearby_events_rl_root)
        LinearLayout viewRoot;

        @BindView(R.id.adapter_nearby_events_iv_icon)
        ImageView ivIcon;

        @BindView(R.id.adapter_nearby_events_tv_title)
        TextView tvTitle;

        @BindView(R.id.adapter_nearby_events_tv_description)
        TextView tvDescription;

        NearbyEventsViewHolder(View itemView,
                               OnNearbyEventClickListener onNearbyEventClickListener) {
            super(itemView);
            // This must come before setOnClickListener below, because viewRoot stays null until
            // ButterKnife binds it.
            ButterKnife.bind(this, itemView);
            this.onNearbyEventClickListener = onNearbyEventClickListener;
            viewRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row tapped before its first bind has no tag and is ignored. The listener is called
            // without a null check, so the adapter needs a non-null listener.
            if (view.getTag() == null) {
                return;
            }
            NearByItem nearByItem = (NearByItem) view.getTag();
            onNearbyEventClickListener.onNearByEventClicked(nearByItem);
        }
    }
}
