/*
 * Shows friend approval items in a RecyclerView as one flat list that mixes section headers with
 * request rows. Accept and decline taps go back to the listener given at construction. Callers
 * pass a prepared list of ApprovalRequestsOrderItemModel to refreshAdapter. getItemViewType then
 * classifies each entry, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. Request rows store their FriendApprovalItem as the tag of both buttons, so the one
 * click listener in each holder knows which item was tapped without tracking positions.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.FriendApprovalItem;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ApproveFriendsAdapter extends RecyclerView.Adapter {

    /**
     * Request photos are resized to 180 by 180 pixels, and the corner radius of 90 is half that
     * side.
     */
    private static final int RESIZE_DIMENSION = 180;
    private static final int ROUNDED_CORNERS_DIMENSION = 90;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_REQUESTS_ORDER = 2;
    private static final int VIEW_TYPE_FRIEND_STATUS = 3;
    private OnApproveFriendClickListener onApproveFriendClickListener;
    /**
     * The adapter owns this list. refreshAdapter copies entries into it, so later edits to the
     * caller's list do not change the rows.
     */
    private List<ApprovalRequestsOrderItemModel> approvalItems = new ArrayList<>();

    public interface OnApproveFriendClickListener {
        void onAcceptClick(FriendApprovalItem friendAcceptStatusItem);

        void onDeclineClick(FriendApprovalItem friendAcceptStatusItem);
    }

    /**
     * One list entry, either a header or a friend item. A non-null title makes it a section,
     * whatever friendApprovalItem holds.
     */
    public static class ApprovalRequestsOrderItemModel {
        private FriendApprovalItem friendApprovalItem;
        private String title;

        public FriendApprovalItem getFriendApprovalItem() {
            return friendApprovalItem;
        }

        public void setFriendApprovalItem(FriendApprovalItem friendApprovalItem) {
            this.friendApprovalItem = friendApprovalItem;
        }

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

    public ApproveFriendsAdapter(@NonNull OnApproveFriendClickListener onApproveFriendClickListener) {
        this.onApproveFriendClickListener = onApproveFriendClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SECTION:
                View viewSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
                return new SectionViewHolder(viewSection);
            case VIEW_TYPE_REQUESTS_ORDER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_approve_friend, parent, false);
                return new ApproveFriendsViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType reads this same position, so the casts below match the holder that
        // onCreateViewHolder built for that type.
        ApprovalRequestsOrderItemModel friendApprovalItem = approvalItems.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SECTION:
                SectionViewHolder viewHolder = (SectionViewHolder) holder;
                viewHolder.populateWithData(friendApprovalItem);
                break;
            case VIEW_TYPE_REQUESTS_ORDER:
                setupRequestItemView(friendApprovalItem.getFriendApprovalItem(), (ApproveFriendsViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ApprovalRequestsOrderItemModel model = approvalItems.get(position);
        // The section check comes first because header entries need no friend item. For the rest,
        // only getApproved() equal to 2 gives a request row. Example: title "Pending" gives
        // VIEW_TYPE_SECTION; no title with getApproved() 2 gives VIEW_TYPE_REQUESTS_ORDER; no
        // title with 0 gives VIEW_TYPE_FRIEND_STATUS.
        if (model.isSectionItem()) {
            return VIEW_TYPE_SECTION;
        } else if (model.getFriendApprovalItem().getApproved() != 2) {
            return VIEW_TYPE_FRIEND_STATUS;
        } else {
            return VIEW_TYPE_REQUESTS_ORDER;
        }
    }

    @Override
    public int getItemCount() {
        return approvalItems.size();
    }

    /**
     * Loads the requester photo, or the launcher icon when the URL is null, then sizes and rounds
     * it into ivFriend. It then sets the name and tags both buttons with the item so clicks
     * resolve to it.
     */
    private void setupRequestItemView(FriendApprovalItem friendApprovalItem, ApproveFriendsViewHolder approveFriendsViewHolder) {
        String photoUrl = friendApprovalItem.getRequesterImageUrl();
        // The adapter stores no Context, so the image view's context feeds Picasso.with.
        Context holderImageContext = approveFriendsViewHolder.ivFriend.getContext();
        RequestCreator requestCreator;
        if (photoUrl == null) {
            requestCreator = Picasso.with(holderImageContext).load(R.drawable.ic_launcher);
        } else {
            photoUrl = Utils.getValidUrl(photoUrl);
            requestCreator = Picasso.with(holderImageContext).load(photoUrl);
        }
        requestCreator.resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                .into(approveFriendsViewHolder.ivFriend);
        approveFriendsViewHolder.tvUsername.setText(friendApprovalItem.getRequesterName());
        // Tags are overwritten on every bind, so a recycled holder reports the item it now shows,
        // not the one it showed before.
        approveFriendsViewHolder.flAccept.setTag(friendApprovalItem);
        approveFriendsViewHolder.flDecline.setTag(friendApprovalItem);
    }

    /**
     * Replaces all entries and redraws every row. The argument must not be null, since addAll on
     * null throws NullPointerException.
     */
    public void refreshAdapter(List<ApprovalRequestsOrderItemModel> imageCaptionsStatusItems) {
        approvalItems.clear();
        approvalItems.addAll(imageCaptionsStatusItems);
        notifyDataSetChanged();
    }

    /**
     * This class is inner, not static, so its click listener can reach the adapter's
     * onApproveFriendClickListener.
     */
    class ApproveFriendsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_approve_friend_iv)
        ImageView ivFriend;
        @BindView(R.id.username_tv)
        TextView tvUsername;
        @BindView(R.id.list_item_accept_fl)
        FrameLayout flAccept;
        @BindView(R.id.list_item_decline_fl)
        FrameLayout flDecline;
        /**
         * One listener serves both buttons, and the view id picks accept or decline. A null tag
         * means the holder has not been bound yet, so the tap is dropped.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() == null) {
                    return;
                }
                FriendApprovalItem tag = (FriendApprovalItem) view.getTag();
                switch (view.getId()) {
                    case R.id.list_item_accept_fl:
                        onApproveFriendClickListener.onAcceptClick(tag);
                        break;
                    case R.id.list_item_decline_fl:
                        onApproveFriendClickListener.onDeclineClick(tag);
                        break;
                }
            }
        };

        public ApproveFriendsViewHolder(View view) {
            super(view);
            // Binding must run before the listeners are set, because flAccept and flDecline stay
            // null until ButterKnife.bind fills them.
            ButterKnife.bind(this, view);
            flAccept.setOnClickListener(onClickListener);
            flDecline.setOnClickListener(onClickListener);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_section_title)
        TextView textViewTitle;

        public SectionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Only the title is read, because header entries carry no friend item.
         */
        public void populateWithData(ApprovalRequestsOrderItemModel approvalRequestsOrderItemModel) {
            textViewTitle.setText(approvalRequestsOrderItemModel.getTitle());
        }
    }
}
