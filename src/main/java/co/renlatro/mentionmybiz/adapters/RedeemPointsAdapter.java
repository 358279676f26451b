/*
 * Shows marketplace rewards in a RecyclerView, followed by one trailing message row.
 * getItemViewType splits positions at the list size, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either a reward row or the message row. refreshAdapter
 * replaces the contents and redraws everything. Taps on reward rows go to the listener given at
 * construction, with the row position.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.MarketPlaceReward;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.fragments.OnRedeemPointsClickListener;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointsAdapter extends RecyclerView.Adapter {

    /**
     * Owned list that refreshAdapter clears and refills rather than keeping the caller's list.
     */
    private List<MarketPlaceReward> marketPlaceRewardList = new ArrayList<>();
    private int VIEW_TYPE_ITEM = 0;
    private int VIEW_TYPE_SETTINGS_MESSAGE = 2;
    private OnRedeemPointsClickListener onRedeemPointsClickListener;

    public RedeemPointsAdapter(OnRedeemPointsClickListener onRedeemPointsClickListener) {
        this.onRedeemPointsClickListener = onRedeemPointsClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_redeem_points, parent, false);
            return new RewardViewHolder(view, onRedeemPointsClickListener);
        } else if (viewType == VIEW_TYPE_SETTINGS_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_redeem_points_settings_message, parent, false);
            return new RewardSettingsMessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_row, parent, false);
            return new SearchResultsAdapter.EmptyRowViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reward rows index straight into the list because rewards occupy positions 0 to size-1;
        // the one remaining position is the message row.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            MarketPlaceReward reward = marketPlaceRewardList.get(position);
            ((RewardViewHolder) holder).populateViews(reward);
        }else{
            ((RewardSettingsMessageViewHolder)holder).populateViews(position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing message and is there even with no rewards; for example, 3
        // rewards give 4 rows.
        return marketPlaceRewardList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 rewards, positions 0-2 are items and position 3 is the message; with none,
        // position 0 is the message.
        if (position < marketPlaceRewardList.size()) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_SETTINGS_MESSAGE;
    }


    public void refreshAdapter(@Nullable List<MarketPlaceReward> marketPlaceRewardList) {
        // Null and empty input both leave the list cleared, and either path redraws every row.
        this.marketPlaceRewardList.clear();

        if (marketPlaceRewardList != null && !marketPlaceRewardList.isEmpty()) {
            this.marketPlaceRewardList.addAll(marketPlaceRewardList);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public static class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.list_item_redeem_points_tv_place_name)
        TextView tvPlaceName;

        @BindView(R.id.list_item_redeem_points_tv_message)
        TextView tvMessage;

        @BindView(R.id.list_item_redeem_points_tv_friends_mentions)
        TextView tvFriendsMentions;

        @BindView(R.id.list_item_redeem_points_tv_price)
        TextView tvPrice;

        @BindView(R.id.list_item_redeem_points_tv_distance)
        TextView tvDistance;

        private OnRedeemPointsClickListener onRedeemPointsClickListener;

        public RewardViewHolder(View itemView, OnRedeemPointsClickListener onRedeemPointsClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onRedeemPointsClickListener = onRedeemPointsClickListener;
            // Only reward rows get a click listener; the message row does not react to taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position equals the index into the reward list, since rewards come
            // first.
            onRedeemPointsClickListener.onRewardClick(getAdapterPosition());
        }

        public void populateViews(MarketPlaceReward reward) {
            String bizName = reward.getName();
            tvPlaceName.setText(bizName == null ? "Unknown" : bizName);
            String subject = reward.getSubject();
            tvMessage.setText(subject == null ? "Unknown" : subject);
            // The int cast drops any fraction, so a value such as 12.7 would read "12 Pts".
            tvPrice.setText((int) reward.getPoints() + " Pts");
            tvFriendsMentions.setVisibility(View.GONE);
            setupDistanceView(reward);
        }

        private void setupDistanceView(MarketPlaceReward reward) {

            if (reward.getDistance() == null) {
                // INVISIBLE keeps the distance slot's space in the layout. Both branches set
                // visibility because a recycled holder may still carry the previous reward's
                // state.
                tvDistance.setVisibility(View.INVISIBLE);
            } else {
                double distanceDouble = reward.getDistance().getValue();
                // Formats with one decimal in the default locale; for example, 3.14 becomes "3.1",
                // or "3,1" where a comma is the decimal separator.
                String distanceString = String.format("%.1f", distanceDouble);
                tvDistance.setText(distanceString + " Mi.");
                tvDistance.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class RewardSettingsMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_redeem_points_more_offers)
        TextView tvMoreOffers;

        public RewardSettingsMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populateViews(int position){
            // Position 0 holds the message row only when the reward list is empty. The more-offers
            // text is therefore hidden then and shown beneath any rewards.
            if(position==0){
                tvMoreOffers.setVisibility(View.GONE);
            }else{
                tvMoreOffers.setVisibility(View.VISIBLE);
            }
        }
    }
}
