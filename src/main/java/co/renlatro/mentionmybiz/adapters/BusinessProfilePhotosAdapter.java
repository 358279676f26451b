/*
 * Shows a business's photos as RecyclerView items loaded by Picasso and reports taps by adapter
 * position. The listener given to the constructor is handed to each holder when it is created.
 * refreshAdapter swaps in the list that onBindViewHolder and getItemCount read.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.Photo;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BusinessProfilePhotosAdapter extends RecyclerView.Adapter<BusinessProfilePhotosAdapter.PhotosViewHolder> {
  private Context context;
  private OnBusinessPhotoClick onBusinessPhotoClick;
  private List<Photo> photosList;

  public interface OnBusinessPhotoClick {
     void onPhotoClicked(int position);
  }

  public static class PhotosViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adapter_business_profile_photos_iv_image) ImageView ivImage;
    private OnBusinessPhotoClick onBusinessPhotoClick;

    /**
     * The click handler uses the constructor argument, which is the same listener the field holds.
     * getAdapterPosition is read at tap time, so it follows inserts and moves made after binding.
     * It returns RecyclerView.NO_POSITION (-1) while the holder is being removed.
     */
    public PhotosViewHolder (View itemView, OnBusinessPhotoClick onBusinessPhotoClick){
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.onBusinessPhotoClick = onBusinessPhotoClick;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           onBusinessPhotoClick.onPhotoClicked(getAdapterPosition());
        }
      });
    }
  }

  public BusinessProfilePhotosAdapter(Context context, OnBusinessPhotoClick onBusinessPhotoClick) {
    photosList = new ArrayList<>();
    this.context = context;
    this.onBusinessPhotoClick = onBusinessPhotoClick;
  }

  @Override public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_profile_photo_item, parent, false);
    return new PhotosViewHolder(view, onBusinessPhotoClick);
  }

  @Override public void onBindViewHolder(PhotosViewHolder holder, int position) {
    Photo photo = photosList.get(position);
    // Loads the photo URL straight into the image view without resizing. Picasso cancels any
    // pending request for the same ImageView, so a recycled holder does not end up with an older
    // photo.
    Picasso.with(context).load(photo.getPhotoUrl()).into(holder.ivImage);
  }

  @Override public int getItemCount() {
    return photosList.size();
  }

  /**
   * Keeps a reference to the caller's list rather than a copy, so edits to it appear on the next
   * redraw. A null argument keeps the current list but still redraws.
   */
  public void refreshAdapter(List<Photo> photosList) {
    if (photosList != null) {
      this.photosList = photosList;
    }
    notifyDataSetChanged();
  }
}
