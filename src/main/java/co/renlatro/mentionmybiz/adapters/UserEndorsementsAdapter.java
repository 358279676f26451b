/*
 * Shows a user's endorsements as one flat list that mixes section header rows with endorsement
 * rows, and each endorsement row carries its own horizontal list of badges. The caller builds
 * EndorsementOrderItemModel entries, setting a title for headers or a UserEndorsement for
 * endorsements, and passes them to refresh. Each position's view type comes from whether its model
 * has a title, and both holder creation and binding branch on that type. Taps on an endorsement
 * row's top area go to the listener set through setOnEndorsementClickListener, along with that
 * row's endorsement.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.UserEndorsement;
import co.renlatro.mentionmybiz.R;

import java.util.ArrayList;
import java.util.List;

public class UserEndorsementsAdapter extends RecyclerView.Adapter{

    /**
     * Row kinds produced by getItemViewType; onCreateViewHolder and onBindViewHolder branch on
     * them to pick the layout and the holder class.
     */
    private static  final int VIEW_TYPE_ENDORSEMENT_ORDER = 1;
    private static  final int VIEW_TYPE_SECTION= 2;

    private List<EndorsementOrderItemModel> endorsementItems = new ArrayList<>();
    private OnEndorsementClickListener onEndorsementClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_ENDORSEMENT_ORDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_endorsement_order, parent, false);
            return new EndorsementOrderViewHolder(view);
        } else if(viewType == VIEW_TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
            return new SectionViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the model at this position, so the cast below matches the
        // holder that onCreateViewHolder built for the same type.
        int itemViewType = getItemViewType(position);
        if(itemViewType == VIEW_TYPE_ENDORSEMENT_ORDER) {
            EndorsementOrderItemModel endorsementOrderItemModel = endorsementItems.get(position);
            ((EndorsementOrderViewHolder)holder).populateWithData(endorsementOrderItemModel.getUserEndorsement());
        }else if(itemViewType == VIEW_TYPE_SECTION) {
            EndorsementOrderItemModel endorsementOrderItemModel = endorsementItems.get(position);
            ((SectionViewHolder)holder).populateWithData(endorsementOrderItemModel);
        }
    }

    @Override
    public int getItemCount() {
        return endorsementItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null title marks a header. For example, a model with both a title and a
        // UserEndorsement still counts as a section, and its endorsement is not shown.
        if(endorsementItems.get(position).isSectionItem())
            return VIEW_TYPE_SECTION;
        else return VIEW_TYPE_ENDORSEMENT_ORDER;

    }

    /**
     * Copies the entries into the adapter's own list and redraws every row, so the caller can
     * change the argument list afterwards without affecting the display.
     */
    public void refresh(List<EndorsementOrderItemModel> endorsementItems) {
        this.endorsementItems.clear();
        this.endorsementItems.addAll(endorsementItems);
        notifyDataSetChanged();
    }

    public void setOnEndorsementClickListener(@NonNull OnEndorsementClickListener onEndorsementClickListener) {
        this.onEndorsementClickListener = onEndorsementClickListener;
    }

    public static class EndorsementOrderItemModel {
        private String title;
        private UserEndorsement userEndorsement;

        public boolean isSectionItem() {
            return title != null;
        }

        public UserEndorsement getUserEndorsement() {
            return userEndorsement;
        }

        public void setUserEndorsement(UserEndorsement userEndorsement) {
            this.userEndorsement = userEndorsement;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A non-static inner class, so its click listener reads the adapter's current
     * onEndorsementClickListener at tap time; a listener set after the holder was created is still
     * used.
     */
    class EndorsementOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_top) View layoutTop;
        @BindView(R.id.endorsement_order_item_iv) ImageView imageView;
        @BindView(R.id.endorsement_order_item_tv_title) TextView textViewTitle;
        @BindView(R.id.endorsement_order_tv_address_or_place_name) TextView textViewAddressOrPlaceName;
        @BindView(R.id.endorsement_order_item_recycler_view) RecyclerView recyclerView;
        UserEndorsementBadgesAdapter userEndorsementBadgesAdapter;


        /**
         * This one listener serves every bind of this holder. The endorsement to report travels in
         * the view's tag, which populateWithData sets on each bind, so a recycled row reports the
         * endorsement it shows now.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null)
                    return;
                UserEndorsement clickEndorsement = (UserEndorsement) v.getTag();
                onEndorsementClickListener.onClick(clickEndorsement);
            }
        };

        public EndorsementOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inner badge list and its adapter are built once per holder. Later binds only
            // swap the badges through refreshAdapter, so recycled rows reuse them.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            userEndorsementBadgesAdapter = new UserEndorsementBadgesAdapter(itemView.getContext());
            recyclerView.setAdapter(userEndorsementBadgesAdapter);
        }

        public void populateWithData(UserEndorsement endorsement) {
            // Employee endorsements show the employee's name as the title with the place name
            // below it. Place endorsements show the place name as the title with the address below
            // it.
            if (!endorsement.isForEmployee()) {
                imageView.setImageResource(R.drawable.icon_place);
                textViewTitle.setText(endorsement.getPlaceName());
                textViewAddressOrPlaceName.setText(endorsement.getAddress());
            } else {
                imageView.setImageResource(R.drawable.icon_employee);
                textViewTitle.setText(endorsement.getEmployeeEndorsed().getName());
                textViewAddressOrPlaceName.setText(endorsement.getPlaceName());
            }
            layoutTop.setTag(endorsement);
            layoutTop.setOnClickListener(onClickListener);

            userEndorsementBadgesAdapter.refreshAdapter(endorsement.getBadgeList());
        }
    }
    
    class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_section_title) TextView textViewTitle;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populateWithData(EndorsementOrderItemModel model) {
            textViewTitle.setText(model.getTitle());
        }
    }

    public interface OnEndorsementClickListener {
        void onClick(UserEndorsement userEndorsement);
    }
}
