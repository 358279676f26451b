/*
 * Lists a business's endorsements, one row per EndorsementDetails with an icon, a description and
 * a count. refreshAdapter copies in a new list and redraws. onBindViewHolder hands each item and
 * the adapter's Context to the holder. The holder picks an image source, resizes the image, rounds
 * its corners with the nested RoundedTransformation and fills the texts.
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

import co.renlatro.common.Constants;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessEndorsementsAdapter extends RecyclerView.Adapter<BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder> {

  /**
   * Icons are resized to 180 by 180 pixels and get corners of radius 15.
   */
  private static final int ROUNDED_CORNERS_DIMENSION = 15;
  private static final int RESIZE_DIMENSION = 180;
  private List<EndorsementDetails> detailsList;
  private Context context;


  public BusinessEndorsementsAdapter(Context context) {
    detailsList = new ArrayList<>();
    this.context = context;
  }

  @Override
  public BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_endorsements_item, parent, false);
    return new BusinessEndorsementsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(BusinessEndorsementsViewHolder holder, int position) {
    EndorsementDetails item = detailsList.get(position);
    holder.populateWithData(item, context);
  }

  @Override
  public int getItemCount() {
    return detailsList.size();
  }

  /**
   * Copies into the adapter's own list, so later changes to the argument do not leak in. A null
   * argument just empties the list before the redraw.
   */
  public void refreshAdapter(List<EndorsementDetails> detailsList) {
    this.detailsList.clear();
    if (detailsList != null) {
      this.detailsList.addAll(detailsList);
    }
    notifyDataSetChanged();
  }

  /**
   * Chooses the image in this order. First comes a bundled icon whose map key equals the
   * endorsement description. Next is the server image at the URL that UrlManager builds from the
   * item's image URL. Last is the launcher icon, used when that URL is null. Example: an unmapped
   * description with a null image URL shows ic_launcher.
   */
  private static RequestCreator getRequestCreatorWithCorrectImage(EndorsementDetails endorsementDetails, Context context) {
    RequestCreator requestCreator = null;
    Map<String, Integer> localIconsMap = Constants.Icons.getLocalIconsMap(context);
    if (localIconsMap.containsKey(endorsementDetails.getEndorsement().getDescription())) {
      //try find ic in local
      requestCreator = Picasso.with(context).load(localIconsMap.get(endorsementDetails.getEndorsement().getDescription()));
    } else {
      //if no such icon -> try the image from the server
      final String imageUrl = endorsementDetails.getEndorsement().getImageUrl();
      if (imageUrl != null) {
        //if found draw it
        requestCreator = Picasso.with(context).load(UrlManager.getBusinessEndorsementImage(imageUrl));
      } else {
        //else draw default
        requestCreator = Picasso.with(context).load(R.drawable.ic_launcher);
      }
    }
    return requestCreator;
  }

  /**
   * Copies the source into a new ARGB_8888 bitmap through a clamped BitmapShader, drawing only a
   * rounded rectangle inset by margin. Pixels outside the rounded corners stay transparent. With
   * margin 0, a 180 by 180 bitmap and radius 15, the rectangle spans 0 to 180 on each axis and a
   * 15 px arc cuts each corner.
   */
  private static class RoundedTransformation implements Transformation {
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

      // Picasso expects a transformation that returns a new bitmap to recycle its input. The check
      // keeps the returned bitmap itself from being recycled.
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

  public static class BusinessEndorsementsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adapter_business_endorsements_iv_image) ImageView ivImage;
    @BindView(R.id.adapter_business_endorsements_tv_name) TextView tvName;
    @BindView(R.id.adapter_business_endorsements_tv_count) TextView tvCount;

    public BusinessEndorsementsViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * Starts the asynchronous image load first, then sets the texts. A null description shows
     * "Unknown badge", and the count is written as decimal text: 7 gives "7" and 0 gives "0".
     */
    public void populateWithData(EndorsementDetails endorsementsItem, Context context) {
      getRequestCreatorWithCorrectImage(endorsementsItem, context)
          .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
          .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
          .into(ivImage);
      String endorsementName = endorsementsItem.getEndorsement().getDescription();
      if (endorsementName != null) {
        tvName.setText(endorsementName);
      } else {
        tvName.setText("Unknown badge");
      }
      int endorsementCount = endorsementsItem.getCount();
      if (endorsementCount != 0) {
        tvCount.setText(endorsementCount + "");
      } else {
        tvCount.setText("0");
      }
    }
  }

}
