/*
 * Shows a list of user mentions in a RecyclerView, each row with a rounded image and a name.
 * refreshAdapter replaces the adapter's own list and redraws every row. onBindViewHolder hands the
 * mention at a position to the view holder, which starts a Picasso image load and sets the name
 * text. getRequestCreatorWithCorrectImage builds that image request and falls back to the launcher
 * icon when the mention has no usable icon url.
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

import co.renlatro.data.api.model.response.UserMention;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FriendsMentionsAdapter extends RecyclerView.Adapter<FriendsMentionsAdapter.BusinessFriendsMentionsViewHolder> {
    /**
     * Width and height of every row image are resized to this many pixels before the rounding
     * transformation is applied.
     */
    private static final int RESIZE_DIMENSION = 160;
    private static final int ROUNDED_CORNERS_DIMENSION = 100;

    /**
     * The adapter's own copy of the rows; refreshAdapter copies into it instead of keeping the
     * caller's list, so later changes to that list show up only after the next refresh.
     */
    private List<UserMention> friendsMentions;
    private Context context;

    public FriendsMentionsAdapter(Context context) {
        friendsMentions = new ArrayList<>();
        this.context = context;
    }

    @Override
    public BusinessFriendsMentionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_friends_mentions_item, parent, false);
        return new BusinessFriendsMentionsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BusinessFriendsMentionsViewHolder holder, int position) {
        holder.populateWithData(friendsMentions.get(position), context);
    }

    @Override
    public int getItemCount() {
        return friendsMentions.size();
    }

    public void refreshAdapter(List<UserMention> listToShow) {
        // The list is cleared before addAll runs, so a null listToShow throws from addAll after
        // the old rows are already gone.
        friendsMentions.clear();
        friendsMentions.addAll(listToShow);
        notifyDataSetChanged();
    }

    public static class BusinessFriendsMentionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_business_friends_mentions_iv_image)
        ImageView ivImage;

        @BindView(R.id.adapter_business_friends_mentions_tv_name)
        TextView tvName;

        public BusinessFriendsMentionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populateWithData(UserMention userMention, Context context) {
            // A new request is started on every bind, including recycled rows, and Picasso ties it
            // to ivImage, so the image for the row's earlier position is replaced.
            getRequestCreatorWithCorrectImage(userMention, context)
                    .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                    .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                    .into(ivImage);

            String name = userMention.getName();

            // A null name gets the fixed text "Unknown badge", so a recycled row never keeps the
            // previous row's name.
            if (name != null) tvName.setText(name);
            else tvName.setText("Unknown badge");
        }
    }

    /**
     * When Utils.getValidUrl returns "" (no icon url), the launcher icon is loaded instead, so every row gets
     * an image request.
     */
    private static RequestCreator getRequestCreatorWithCorrectImage(UserMention userMention,
                                                                 Context context) {
        String url = Utils.getValidUrl(userMention.getIconUrl());
        RequestCreator requestCreator;

        if (!url.isEmpty()) {
            requestCreator = Picasso
                    .with(context)
                    .load(url);
        } else {
            requestCreator = Picasso
                    .with(context)
                    .load(R.drawable.ic_launcher);
        }

        return requestCreator;
    }
}
