/*
 * Lists pending request items in a RecyclerView as one row each, for choosing a friend. The caller
 * passes the list and a click listener at construction. The adapter keeps that list object and
 * reads it on every count and bind, so a caller that changes it must notify the adapter itself.
 * Each bind loads the avatar through Picasso as a resized, rounded image and sets the user name
 * and email. A tap reports the row's adapter position to the listener.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.PendingRequestItem;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendAdapter extends RecyclerView.Adapter {
    /**
     * Avatars are resized to 180 pixels square, and the rounding value 90 passed with it is half
     * that size.
     */
    private static final int RESIZE_DIMENSION = 180;
    private static final int ROUNDED_CORNERS_DIMENSION = 90;

    /**
     * The empty initial list is replaced by the constructor's argument, which is kept as given; a
     * null argument would fail in getItemCount.
     */
    private List<PendingRequestItem> result = new ArrayList<>();
    private SelectFriendAdapter.OnSelectFriendClickListener selectFriendClickListener;

    public SelectFriendAdapter(List<PendingRequestItem> result, OnSelectFriendClickListener selectFriendClickListener) {
        this.result = result;
        this.selectFriendClickListener = selectFriendClickListener;
    }

    /**
     * There is only one row type, so viewType is not checked.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_friend, parent, false);
        return new SelectFriendViewHolder(view, selectFriendClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PendingRequestItem pendingRequestItem = result.get(position);
        SelectFriendViewHolder selectFriendViewHolder = (SelectFriendViewHolder) holder;
        setupItemView(pendingRequestItem, selectFriendViewHolder);
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    private void setupItemView(PendingRequestItem pendingRequestItem, SelectFriendViewHolder itemViewHolder) {
        String avatarUrl = pendingRequestItem.getAvatarUrl();
        Context context = itemViewHolder.ivFriend.getContext();
        // A null avatar URL falls back to the launcher icon; otherwise the URL is passed through
        // Utils.getValidUrl before loading.
        RequestCreator requestCreator = (avatarUrl == null) ? Picasso.with(context).load(R.drawable.ic_launcher) :
                Picasso.with(context).load(Utils.getValidUrl(avatarUrl));
        requestCreator.resize(RESIZE_DIMENSION, RESIZE_DIMENSION).transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0)).into(itemViewHolder.ivFriend);
        itemViewHolder.tvUserName.setText(pendingRequestItem.getUserName());
        itemViewHolder.tvFriendEmail.setText(pendingRequestItem.getEmail());
    }


    public interface OnSelectFriendClickListener {
        void onFriendClick(int position);
    }

    /**
     * Holder for one friend row; the click listener is set on the whole item view.
     */
    static class SelectFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.list_item_approve_friend_iv)
        ImageView ivFriend;
        @BindView(R.id.username_tv)
        TextView tvUserName;
        @BindView(R.id.text_message_tv)
        TextView tvFriendEmail;

        SelectFriendAdapter.OnSelectFriendClickListener selectFriendClickListener;

        SelectFriendViewHolder(View itemView, SelectFriendAdapter.OnSelectFriendClickListener selectFriendClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.selectFriendClickListener = selectFriendClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is passed on unchanged.
            selectFriendClickListener.onFriendClick(getAdapterPosition());
        }
    }

}
