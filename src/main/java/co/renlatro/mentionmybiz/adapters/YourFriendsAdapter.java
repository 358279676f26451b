/*
 * Shows a list of friends, each as a rounded avatar image and a display name. refreshAdapter
 * replaces the list with a copy of the given items and redraws all rows. Binding casts each holder
 * to FriendViewHolder, the only holder onCreateViewHolder creates, and fills it through
 * setupFriendItemView.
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

import co.renlatro.data.api.model.response.FriendListItem;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class YourFriendsAdapter extends RecyclerView.Adapter{

    /**
     * Passed to RoundedTransformation along with 0; 90 is half of the 180-pixel resize applied
     * before the transformation.
     */
    private static final int ROUNDED_CORNERS_DIMENSION = 90;
    private static final int RESIZE_DIMENSION = 180;
    private List<FriendListItem> friends = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_friend, parent, false);
        return new FriendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendListItem friendListItem = friends.get(position);
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        setupFriendItemView(friendListItem, friendViewHolder);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * A friend without an avatar URL gets the launcher icon; otherwise the URL goes through
     * Utils.getValidUrl before loading. Either source is resized to 180 by 180 and then
     * transformed, so the rounding works on the resized bitmap.
     */
    private void setupFriendItemView(FriendListItem friendListItem, FriendViewHolder friendViewHolder) {
        RequestCreator requestCreator;
        String url = friendListItem.getAvatarUrl();
        // Picasso needs a Context, and the adapter holds none, so the image view's own context is
        // used.
        Context context = friendViewHolder.ivFriend.getContext();
        if(url == null)
            requestCreator = Picasso.with(context).load(R.drawable.ic_launcher);
        else {
            String validUrl = Utils.getValidUrl(url);
            requestCreator = Picasso.with(context).load(validUrl);
        }

        requestCreator
                .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                .into(friendViewHolder.ivFriend);
        friendViewHolder.tvUsername.setText(friendListItem.getDisplayName());
    }

    /**
     * Copies the items, so later changes to the caller's list do not change the rows until the
     * next refresh.
     */
    public void refreshAdapter(List<FriendListItem> items) {
        this.friends.clear();
        this.friends.addAll(items);
        notifyDataSetChanged();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_friend_iv) ImageView ivFriend;
        @BindView(R.id.username_tv) TextView tvUsername;

        FriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
