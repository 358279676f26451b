/*
 * Lists loyalty cards in a RecyclerView and adds one extra empty row after them. Each card row
 * shows the place name, or the profile name when there is none, and an icon chosen from the card's
 * logo, place or neither. Binding stores the card as a tag on the row and on its delete view. The
 * view holder reads that tag back on a tap and passes the card to ILoyaltyCardResultsClickListener
 * as onClick or onDelete.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyCardResultsAdapter extends RecyclerView.Adapter {
    /**
     * These two ids are the only values getItemViewType returns; onCreateViewHolder returns null
     * for any other value.
     */
    private int VIEW_TYPE_ITEM = 1;
    private int VIEW_TYPE_EMPTY_ROW = 2;
    /**
     * Its size decides which positions are card rows; every position from its size onward is the
     * empty row.
     */
    private List<LoyaltyCard> loyaltyCardList = new ArrayList<>();
    private ILoyaltyCardResultsClickListener iLoyaltyCardResultClickListener;


    public interface ILoyaltyCardResultsClickListener {
        void onDelete(@NonNull LoyaltyCard card);
        void onClick(@NonNull LoyaltyCard card);
    }

    public LoyaltyCardResultsAdapter(ILoyaltyCardResultsClickListener listener) {
        this.iLoyaltyCardResultClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_loyalty_card_results_swipe_menu,
                            parent, false);

            return new LoyaltyCardResultViewHolder(v, iLoyaltyCardResultClickListener);
        } else if (viewType == VIEW_TYPE_EMPTY_ROW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_empty_row,
                            parent, false);

            // The trailing row reuses SearchResultsAdapter's empty-row holder and is never bound
            // with data.
            return new SearchResultsAdapter.EmptyRowViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only card rows are bound; the trailing empty row needs no data and could not be cast to
        // LoyaltyCardResultViewHolder.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            setupLoyaltyCardItemView(loyaltyCardList.get(position), ((LoyaltyCardResultViewHolder) holder));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the card count, for the trailing empty row: with 3 cards there are 4 items
        // and position 3 is the empty row; with no cards there is still 1 item.
        return loyaltyCardList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < loyaltyCardList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_EMPTY_ROW;
        }
    }

    private void setupLoyaltyCardItemView(@NonNull LoyaltyCard loyaltyCard, LoyaltyCardResultViewHolder holder) {
        setupBusinessNameView(loyaltyCard, holder);
        setupBusinessIcon(loyaltyCard, holder);
    }

    private void setupBusinessNameView(@NonNull LoyaltyCard loyaltyCard, LoyaltyCardResultViewHolder holder) {
        String placeName = loyaltyCard.getPlaceName();
        // The tags set here are what both click handlers read, and each rebind replaces them, so a
        // recycled row reports its current card.
        holder.tvBusinessName.setText(placeName == null ? loyaltyCard.getProfileName() : placeName);
        holder.itemView.setTag(loyaltyCard);
        holder.tvDelete.setTag(loyaltyCard);
    }

    private void setupBusinessIcon(@NonNull LoyaltyCard loyaltyCard, LoyaltyCardResultViewHolder holder) {
        String logo = loyaltyCard.getLogo();

        // A logo takes priority. Without one, a card with a place name gets the place icon, and a
        // card with neither gets the employee icon.
        if (loyaltyCard.getLogo() != null) {
            Picasso.with(holder.itemView.getContext())
                    .load(Utils.getCorrectUrl(logo))
                    .into(holder.ivBusinessIcon);
        } else if (loyaltyCard.getPlaceName() != null) {
            holder.ivBusinessIcon.setImageResource(R.drawable.icon_place);
        } else {
            holder.ivBusinessIcon.setImageResource(R.drawable.icon_employee);
        }
    }

    public void refreshAdapter(@Nullable List<LoyaltyCard> loyaltyCards) {
        // Null or empty input clears every card, which leaves only the trailing empty row.
        if (loyaltyCards != null && !loyaltyCards.isEmpty()) {
            loyaltyCardList.clear();
            loyaltyCardList.addAll(loyaltyCards);
            notifyDataSetChanged();
        } else {
            loyaltyCardList.clear();
            notifyDataSetChanged();
        }
    }

    static class LoyaltyCardResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.list_item_loyalty_card_result_tv_name)
        TextView tvBusinessName;

        @BindView(R.id.list_item_loyalty_card_result_iv)
        CircleImageView ivBusinessIcon;

        @BindView(R.id.list_item_loyalty_card_btn_delete)
        TextView tvDelete;

        private ILoyaltyCardResultsClickListener iLoyaltyCardResultClickListener;

        public LoyaltyCardResultViewHolder(View itemView, ILoyaltyCardResultsClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iLoyaltyCardResultClickListener = listener;
            // Clicks anywhere on the row go to onClick, while the delete view's clicks reach
            // onDeleteClick through the @OnClick binding.
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id.list_item_loyalty_card_btn_delete)
        public void onDeleteClick(View v) {
            // A view whose tag is not set yet is ignored rather than passing null to the listener.
            if (v.getTag() == null) return;

            LoyaltyCard loyaltyCard = (LoyaltyCard) v.getTag();
            iLoyaltyCardResultClickListener.onDelete(loyaltyCard);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) return;

            LoyaltyCard loyaltyCard = (LoyaltyCard) v.getTag();
            iLoyaltyCardResultClickListener.onClick(loyaltyCard);
        }
    }
}
