/*
 * Shows badges that can be endorsed, each with a rounded image, a name and a checked mark.
 * Selection state is kept by the IEndorseAdapterItemCheckEvents owner. Binding asks it whether a
 * badge is selected, and a tap on a badge image asks it whether more endorsements are allowed
 * before reporting the position and marking the item. Images come from a local icon map keyed by
 * badge description, else from the badge's URL, else the launcher icon.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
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
import co.renlatro.mentionmybiz.fragments.IEndorseAdapterItemCheckEvents;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EndorseAdapter extends RecyclerView.Adapter {
	/**
	 * Only one view type exists and getItemViewType always returns it, so onCreateViewHolder never
	 * returns null.
	 */
	private static final int VIEW_TYPE_ITEM = 1;

	private static final int ROUNDED_CORNERS_DIMENSION = 15;
	private static final int RESIZE_DIMENSION = 180;

	private List<Badge> badgeList = new ArrayList<>();
	/**
	 * Passed to each holder on bind for image loading, drawables and colours.
	 */
	private Context context;
	private IEndorseAdapterItemCheckEvents iEndorseAdapterItemCheckEvents;

	public EndorseAdapter(Context context, IEndorseAdapterItemCheckEvents iEndorseAdapterItemCheckEvents) {
		this.context = context;
		this.iEndorseAdapterItemCheckEvents = iEndorseAdapterItemCheckEvents;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		View view;

		if (viewType == VIEW_TYPE_ITEM) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.endorse_item, parent, false);
			viewHolder = new EndorseViewHolder(view, iEndorseAdapterItemCheckEvents);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == VIEW_TYPE_ITEM) {
			Badge badge = badgeList.get(position);
			EndorseViewHolder endorseViewHolder = (EndorseViewHolder) holder;
			// The checked state is read from the listener on every bind, so a reused holder shows
			// the state of its new badge, not the previous one.
			endorseViewHolder.populateWithData(badge, context, iEndorseAdapterItemCheckEvents.isItemSelected(badge));
		}
	}

	@Override
	public int getItemCount() {
		return badgeList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPE_ITEM;
	}

	public void refreshAdapter(List<Badge> list) {
		badgeList.clear();
		badgeList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Chooses the image source in this order: a local drawable when the badge description is a key
	 * in the local icons map, else the endorsement image built from the badge's image URL, else
	 * the launcher icon. The map is looked up through Constants.Icons on each call.
	 */
	private static RequestCreator getRequestCreatorWithCorrectImage(Badge badge, Context context) {
		RequestCreator requestCreator;

		Map<String, Integer> localIconsMap = Constants.Icons.getLocalIconsMap(context);
		if (localIconsMap.containsKey(badge.getDescription())) {
			requestCreator = Picasso.with(context).load(localIconsMap.get(badge.getDescription()).intValue());
		} else {
			String url = badge.getImageUrl();

			if (url != null) {
				requestCreator = Picasso.with(context).load(UrlManager.getBusinessEndorsementImage(url));
			} else {
				requestCreator = Picasso.with(context).load(R.drawable.ic_launcher);
			}
		}

		return requestCreator;
	}

	public static class EndorseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.adapter_endorse_iv_image)
		ImageView ivImage;

		@BindView(R.id.adapter_endorse_iv_image_checked)
		ImageView ivImageChecked;

		@BindView(R.id.adapter_endorse_tv_name)
		TextView tvName;

		private IEndorseAdapterItemCheckEvents iEndorseAdapterItemCheckEvents;
		private Context context;

		public EndorseViewHolder(View itemView, IEndorseAdapterItemCheckEvents iEndorseAdapterItemCheckEvents) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.iEndorseAdapterItemCheckEvents = iEndorseAdapterItemCheckEvents;
			ivImage.setOnClickListener(this);
		}

		public void populateWithData(Badge badge, Context context, boolean itemIsSelected) {
			// Stored here because setCheckedItem and setUncheckedItem use it for drawables and
			// colours, so neither may run before the first populateWithData.
			this.context = context;

			RequestCreator requestCreator = getRequestCreatorWithCorrectImage(badge, context);

			// Uses the nested RoundedTransformation with a 15 pixel radius and no margin. There is
			// no center crop, so Picasso scales the image to exactly 180 by 180 regardless of its
			// aspect ratio.
			requestCreator.resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
					.transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
					.into(ivImage);


			setCorrectVisibility(itemIsSelected);

			String name = badge.getDescription();
			if (name != null) {
				tvName.setText(name);
			} else {
				tvName.setText("");
			}
		}

		@Override
		public void onClick(View view) {
			// The checked mark's visibility is the holder's record of selection. Unchecking is
			// always allowed and reports the position after the view is updated. Checking happens
			// only when the listener says endorsements are available, and then the position is
			// reported before the view is marked.
			if (ivImageChecked.getVisibility() == View.VISIBLE) {
				setUncheckedItem();
				iEndorseAdapterItemCheckEvents.handleItemClick(getAdapterPosition());
			} else {
				if (iEndorseAdapterItemCheckEvents.isEndorsementsAvailable()) {
					iEndorseAdapterItemCheckEvents.handleItemClick(getAdapterPosition());
					setCheckedItem();
				}
			}
		}

		private void setCorrectVisibility(boolean itemIsSelected) {
			if (itemIsSelected) {
				setCheckedItem();
			} else {
				setUncheckedItem();
			}
		}

		private void setCheckedItem() {
			tvName.setBackground(ContextCompat.getDrawable(context, R.drawable.background_endorse_adapter_tv_name_yellow));
			tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
			ivImageChecked.setVisibility(View.VISIBLE);
		}

		private void setUncheckedItem() {
			tvName.setBackground(ContextCompat.getDrawable(context, R.drawable.background_endorse_adapter_tv_name_transparent));
			tvName.setTextColor(ContextCompat.getColor(context, R.color.black));
			// INVISIBLE, unlike GONE, keeps the mark's space in the layout while unchecked.
			ivImageChecked.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Picasso transformation that paints the bitmap into a new ARGB_8888 bitmap of the same size,
	 * clipped to a rounded rectangle inset by margin on each side; the corners outside it stay
	 * transparent.
	 */
	private static class RoundedTransformation implements Transformation {
		private final int radius;
		private final int margin;

		// radius is corner radii in pixels
		// margin is the border in pixels
		public RoundedTransformation(final int radius, final int margin) {
			this.radius = radius;
			this.margin = margin;
		}

		@Override
		public Bitmap transform(final Bitmap source) {
			final Paint paint = new Paint();
			paint.setAntiAlias(true);

			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

			Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			// Example: a 180 by 180 source with margin 0 and radius 15 fills the whole bitmap
			// except the four corners, each rounded with a 15 pixel radius.
			canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

			// Picasso expects the source to be recycled when a different bitmap is returned.
			// Output is always a new bitmap here, so the check always passes.
			if (source != output) {
				source.recycle();
			}

			return output;
		}

		@Override
		public String key() {
			return "rounded";
		}
	}
}
