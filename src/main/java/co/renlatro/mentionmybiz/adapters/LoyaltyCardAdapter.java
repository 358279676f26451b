/*
 * Shows loyalty-card punch slots in a RecyclerView, one row per LoyaltyCardItemModel. An unstamped
 * slot shows its 1-based position as text. A stamped slot shows the item's logo, loaded with
 * Picasso, or a fixed icon when there is no logo. refreshAdapter replaces the adapter's own item
 * list. Taps on a row's frame layout go back through ILoyaltyCardClickListener as the row's
 * adapter position, and the caller maps that position to its own data.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyCardAdapter extends RecyclerView.Adapter<LoyaltyCardAdapter.LoyaltyCardViewHolder> {
    /**
     * The adapter's own copy, filled only by refreshAdapter; positions passed to the click
     * listener index into the list given at the last refresh.
     */
    private List<LoyaltyCardItemModel> items;
    private Context context;
    private ILoyaltyCardClickListener iLoyaltyCardClickListener;

    public LoyaltyCardAdapter(@NonNull Context context, @NonNull ILoyaltyCardClickListener clickListener) {
        items = new ArrayList<>();
        this.context = context;
        this.iLoyaltyCardClickListener = clickListener;
    }

    @Override
    public LoyaltyCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_loyalty_card, parent, false);
        return new LoyaltyCardViewHolder(v, iLoyaltyCardClickListener);
    }

    @Override
    public void onBindViewHolder(LoyaltyCardViewHolder holder, int position) {
        holder.populateViews(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshAdapter(@Nullable List<LoyaltyCardItemModel> loyaltyCards) {
        // Both branches clear the list and notify, so null or empty input leaves the adapter with
        // zero rows.
        if (loyaltyCards != null && !loyaltyCards.isEmpty()) {
            items.clear();
            items.addAll(loyaltyCards);
            notifyDataSetChanged();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public static class LoyaltyCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.list_item_loyalty_card_layout)
        FrameLayout layout;

        @BindView(R.id.list_item_loyalty_card_tv_punches_left)
        TextView tvPunchesLeftCard;

        @BindView(R.id.list_item_loyalty_card_iv)
        ImageView ivCard;

        private ILoyaltyCardClickListener iLoyaltyCardClickListener;

        public LoyaltyCardViewHolder(@NonNull View itemView, @NonNull ILoyaltyCardClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            iLoyaltyCardClickListener = listener;
            // Only the frame layout receives clicks, and this holder stays its listener for its
            // whole life, across rebinds to other positions.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
            // pending, and that value is passed on unchanged.
            iLoyaltyCardClickListener.onLoyaltyCardClick(getAdapterPosition());
        }

        public void populateViews(LoyaltyCardItemModel model, int position) {
            setupCardImage(model, position);
        }

        private void setupCardImage(LoyaltyCardItemModel model, int position) {
            // Example: an unstamped slot at position 2 shows "3". The image is made INVISIBLE
            // rather than GONE, so it keeps its space in the layout.
            if (!model.isStamped) {
                ivCard.setVisibility(View.INVISIBLE);
                tvPunchesLeftCard.setText(String.valueOf(position + 1));
                tvPunchesLeftCard.setVisibility(View.VISIBLE);
            } else {
                String logo = model.getLogo();
                // A logo made only of whitespace counts as missing and gets the fixed icon.
                if (logo != null && !logo.trim().isEmpty()) {
                    if (logo.startsWith("http:")) {
                        logo = "https" + logo.substring(4, logo.length());
                    }
                    // fit waits until the image view is measured, and centerInside scales the logo
                    // to lie fully inside it without cropping.
                    Picasso.with(ivCard.getContext())
                            .load(logo)
                            .centerInside()
                            .fit()
                            .into(ivCard);
                } else {
                    Picasso.with(ivCard.getContext())
                            .load(R.drawable.icon_mentioned_by_me)
                            .centerInside()
                            .fit()
                            .into(ivCard);
                }

                // Each branch sets both visibilities, so a recycled row never shows the number and
                // the image together.
                ivCard.setVisibility(View.VISIBLE);
                tvPunchesLeftCard.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * One punch slot. setStamped and setIsStamped both write the same isStamped flag.
     */
    public static class LoyaltyCardItemModel {
        private String bizId;
        private String logo;
        private String date;
        private boolean isStamped;

        public void setStamped(boolean stamped) {
            isStamped = stamped;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isStamped() {
            return isStamped;
        }

        public void setIsStamped(boolean isStamped) {
            this.isStamped = isStamped;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }
    }

    public interface ILoyaltyCardClickListener {
        void onLoyaltyCardClick(int position);
    }
}
