/*
 * Shows a list of badges, each row holding description text and a 180-pixel square image loaded
 * with Picasso. Callers replace the whole list through refreshAdapter, which copies the items and
 * redraws every row. For each row, the adapter hands the badge and the Context it was built with
 * to its view holder. The holder picks the image source in a fixed order: a bundled icon matched
 * by description, then a server image resolved from the badge's relative URL, then the launcher
 * icon.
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

import co.renlatro.common.Constants;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.Badge;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserEndorsementBadgesAdapter extends RecyclerView.Adapter<UserEndorsementBadgesAdapter.BusinessEndorsementsViewHolder>{

    private Context context;
    /**
     * The adapter owns this copy of the current badges; it starts empty, so getItemCount is 0
     * before the first refresh.
     */
    private List<Badge> badges = new ArrayList<>();

    public UserEndorsementBadgesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BusinessEndorsementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_user_endorsement, parent, false);
        return new BusinessEndorsementsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BusinessEndorsementsViewHolder holder, int position) {
        holder.populateWithData(badges.get(position), context);
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's reference, so
     * later edits to the argument list don't change what is shown; notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void refreshAdapter(List<Badge> badges) {
        this.badges.clear();
        this.badges.addAll(badges);
        notifyDataSetChanged();
    }

    public static class BusinessEndorsementsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Width and height in pixels passed to Picasso's resize for every badge image, whatever
         * its source.
         */
        private static final int RESIZE_DIMENSION = 180;
        @BindView(R.id.item_user_endorsements_tv_name)
        TextView textViewDescription;
        @BindView(R.id.item_user_endorsements_iv_image_iv_image)
        ImageView ivImage;

        public BusinessEndorsementsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populateWithData(Badge badge, Context context) {
            textViewDescription.setText(badge.getDescription());
            getRequestCreatorWithCorrectImage(badge, context)
                    .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                    .into(ivImage);
        }

        /**
         * A description match wins even when the badge also has an image URL. For example, a badge
         * whose description is a key of the local icons map loads that drawable id, and its URL is
         * never read. The icons map is fetched again on every bind.
         */
        private static RequestCreator getRequestCreatorWithCorrectImage(Badge b, Context context) {
            RequestCreator requestCreator;
            Map<String, Integer> localIconsMap = Constants.Icons.getLocalIconsMap(context);
            if (localIconsMap.containsKey(b.getDescription())) {
                requestCreator = Picasso
                        .with(context)
                        .load(localIconsMap.get(b.getDescription()));
            } else {
                String imageUrlRelativeToBase = b.getImageUrl();
                if (imageUrlRelativeToBase != null) {
                    requestCreator = Picasso.with(context)
                            .load(UrlManager.getBusinessEndorsementImage(imageUrlRelativeToBase));
                } else {
                    requestCreator = Picasso
                            .with(context)
                            .load(R.drawable.ic_launcher);
                }
            }
            return requestCreator;
        }
    }
}
