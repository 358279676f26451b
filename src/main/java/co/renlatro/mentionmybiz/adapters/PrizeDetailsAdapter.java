/*
 * Shows a list that mixes section headers and prize entries, built from PrizeDetailsItemModel
 * rows: a row with a title is a header and any other row is a prize. getItemViewType makes that
 * split, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either the
 * header title or, through setupPrizeDetailsItem, the prize image, texts and winner line. Prize
 * descriptions start collapsed to NearbyEventsAdapter.COLLAPSED_MAX_LINES lines, and tapping a
 * description toggles its line limit.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.PrizeDetails;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PrizeDetailsAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * The adapter's own copy of the rows, refilled by refresh.
     */
    private List<PrizeDetailsItemModel> prizeDetails = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;

        // The view type comes from getItemViewType, which chooses the header layout for titled
        // rows and the prize layout for all others.
        switch (viewType) {
            case VIEW_TYPE_SECTION:
                inflate = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.list_item_section, parent, false);

                return new PrizeDetailsAdapter.SectionViewHolder(inflate);
            case VIEW_TYPE_ITEM:
                inflate = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.list_item_prize_details, parent, false);

                return new PrizeDetailsAdapter.PrizeDetailsViewHolder(inflate);
            default:
                // getItemViewType returns only the two types above, so this branch is not reached
                // from it.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PrizeDetailsItemModel model = prizeDetails.get(position);

        switch (getItemViewType(position)) {
            case VIEW_TYPE_SECTION:
                // This is always true here, because the section type is returned only for rows
                // that have a title.
                if (model.isSectionItem()) {
                    PrizeDetailsAdapter.SectionViewHolder sectionViewHolder = (PrizeDetailsAdapter.SectionViewHolder) holder;
                    sectionViewHolder.populateWithData(model.getTitle());
                }
                break;
            case VIEW_TYPE_ITEM:
                PrizeDetailsAdapter.PrizeDetailsViewHolder prizeDetailsViewHolder = (PrizeDetailsAdapter.PrizeDetailsViewHolder) holder;
                // A row with no title and no prize details reaches this call with null, and
                // setupPrizeDetailsItem then throws on getImage.
                setupPrizeDetailsItem(prizeDetailsViewHolder, model.getPrizeDetails());
                break;
            default: break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row with a non-null title counts as a header even if it also holds prize details.
        if (prizeDetails.get(position).isSectionItem()) {
            return VIEW_TYPE_SECTION;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return prizeDetails.size();
    }

    public void refresh(List<PrizeDetailsItemModel> prizeDetailsItemModels) {
        prizeDetails.clear();
        // A null list empties the adapter.
        if (prizeDetailsItemModels != null) {
            prizeDetails.addAll(prizeDetailsItemModels);
        }
        notifyDataSetChanged();
    }

    private void setupPrizeDetailsItem(final PrizeDetailsAdapter.PrizeDetailsViewHolder viewHolder,
                                       final PrizeDetails prizeDetails) {
        // The launcher icon shows as a placeholder while the prize image loads.
        Picasso.with(viewHolder.ivIcon.getContext())
               .load(prizeDetails.getImage())
               .placeholder(R.drawable.ic_launcher)
               .into(viewHolder.ivIcon);
        viewHolder.tvTitle.setText(prizeDetails.getTitle() == null ? "" : prizeDetails.getTitle());
        viewHolder.tvDescription.setText(prizeDetails.getDescription() == null ? "" :
                prizeDetails.getDescription());
        // Reset on every bind because holders are reused: without this, a description expanded in
        // one row would stay expanded for the next prize bound to that holder. The flag is reset
        // with it so the two stay in step.
        viewHolder.tvDescription.setMaxLines(NearbyEventsAdapter.COLLAPSED_MAX_LINES);
        viewHolder.isDescriptionExpanded = false;

        User user = prizeDetails.getUser();

        // The winner line appears only when the prize has a user with a non-null display name. For
        // example, a display name X gives "Congratulations to our winner X!". Otherwise the line
        // is hidden so it does not carry over from a reused row.
        if (user != null && user.getDisplayName() != null) {
            viewHolder.tvWinner.setText("Congratulations to our winner " + user.getDisplayName() + "!");
            viewHolder.tvWinner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvWinner.setVisibility(View.GONE);
        }
    }

    static class PrizeDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Tracks the description state and is set back to false by each bind.
         */
        private boolean isDescriptionExpanded = false;

        @BindView(R.id.prize_details_icon_iv)
        ImageView ivIcon;

        @BindView(R.id.prize_details_title_tv)
        TextView tvTitle;

        @BindView(R.id.prize_details_description_tv)
        TextView tvDescription;

        @BindView(R.id.prize_details_winner_tv)
        TextView tvWinner;

        PrizeDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvDescription.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both branches set the limit from the current max lines: 3 becomes Integer.MAX_VALUE,
            // and any other value becomes 3. The flag flips alongside the limit.
            if (isDescriptionExpanded) {
                tvDescription.setMaxLines(tvDescription.getMaxLines() == NearbyEventsAdapter.COLLAPSED_MAX_LINES ? Integer.MAX_VALUE : NearbyEventsAdapter.COLLAPSED_MAX_LINES);
                isDescriptionExpanded = false;
            } else {
                tvDescription.setMaxLines(tvDescription.getMaxLines() == NearbyEventsAdapter.COLLAPSED_MAX_LINES ? Integer.MAX_VALUE : NearbyEventsAdapter.COLLAPSED_MAX_LINES);
                isDescriptionExpanded = true;
            }
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_section_title)
        TextView textViewTitle;

        public SectionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void populateWithData(String title) {
            textViewTitle.setText(title);
        }
    }

    /**
     * One list row. Set a title for a header, or leave the title null and set prize details for a
     * prize entry.
     */
    public static class PrizeDetailsItemModel {
        private PrizeDetails prizeDetails;

        private String title;

        public PrizeDetails getPrizeDetails() {
            return prizeDetails;
        }

        public void setPrizeDetails(PrizeDetails prizeDetails) {
            this.prizeDetails = prizeDetails;
        }

        /**
         * A non-null title, including an empty one, makes the row a header.
         */
        public boolean isSectionItem() {
            return title != null;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
