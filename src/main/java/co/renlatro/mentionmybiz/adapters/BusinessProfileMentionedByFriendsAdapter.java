/*
 * Supplies friend rows for a business profile list. onCreateViewHolder inflates
 * business_profile_friends_item, and the holder binds its image and name views through Butter
 * Knife. A nested RoundedTransformation turns a Picasso bitmap into a copy with rounded corners.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.Photo;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Transformation;

import java.util.List;

public class BusinessProfileMentionedByFriendsAdapter extends RecyclerView.Adapter<BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder> {

  private static final int ROUNDED_CORNERS_DIMENSION = 15;
  private static final int RESIZE_DIMENSION = 180;
  private Context context;

  public BusinessProfileMentionedByFriendsAdapter(Context context) {
    this.context = context;
  }

  @Override public BusinessProfileMentionedByFriendsAdapter.MentionedByFriendsViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.business_profile_friends_item, parent, false);
    return new MentionedByFriendsViewHolder(view);
  }

  @Override public void onBindViewHolder(MentionedByFriendsViewHolder holder, int position) {
  }

  @Override public int getItemCount() {
    return 0;
  }

  public void refreshAdapter(List<Photo> photos) {
  }

  public static class MentionedByFriendsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adapter_business_profile_friends_iv_image) ImageView ivImage;
    @BindView(R.id.adapter_business_profile_friends_tv_name) TextView tvName;

    /**
     * Binding happens here, so ivImage and tvName are set before any code can read them.
     */
    public MentionedByFriendsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Draws the source into a new ARGB_8888 bitmap of the same size, as a rounded rectangle filled
   * by a clamped BitmapShader, and leaves the corners transparent. margin insets the rectangle on
   * every side: margin 10 on a 180 px bitmap gives a rectangle from 10 to 170. The class is
   * non-static, so each instance holds a reference to its adapter.
   */
  private class RoundedTransformation implements Transformation {
    private final int radius;
    @SuppressWarnings("FieldCanBeLocal")
    private final int margin;

    public RoundedTransformation(final int radius, final int margin) {
      this.radius = radius;
      this.margin = margin;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
      final Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
          BitmapShader.TileMode.CLAMP));


      final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
          Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(output);
      canvas.drawRoundRect(new RectF(margin, margin, source.getWidth()
              - margin, source.getHeight() - margin), radius, radius,
          paint);

      // Picasso requires the input to be recycled when a different bitmap is returned.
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
