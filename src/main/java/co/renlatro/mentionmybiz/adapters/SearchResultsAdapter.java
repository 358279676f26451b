/*
 * Shows businesses in a RecyclerView as one row each, plus one extra empty row at the end.
 * refreshAdapter replaces the backing list and notifies the view. getItemCount and getItemViewType
 * then map each position either to a business or, at index size, to the empty row, and
 * onCreateViewHolder and onBindViewHolder inflate and fill the matching holder. Each business row
 * shows name, rating, endorsements, address, distance, details, friend mentions, a photo and an
 * event badge, with images loaded through Picasso. The isSearchResultsScreen flag, set at
 * construction, decides whether distance is shown and which event field supplies the badge.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Event;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter {

  /**
   * Receives the adapter position of a tapped business row; this comes from getAdapterPosition, so
   * it can be RecyclerView.NO_POSITION (-1) when the holder has no current position.
   */
  public interface IBusinessViewHolderClickListener {
    void onBusinessItemClick(int position);
  }

  /**
   * First argument given to RoundedTransformation for business icons; the second argument passed
   * with it is always 0.
   */
  public static final int ROUNDED_CORNERS_DIMENSION = 15;

  /**
   * Target width and height, in pixels, that Picasso resizes each business icon to.
   */
  public static final int RESIZE_DIMENSION = 180;

  /**
   * ITEM is returned for positions below businesses.size() and EMPTY_ROW for the single extra
   * position.
   */
  private static final int VIEW_TYPE_ITEM = 1;
  private static final int VIEW_TYPE_EMPTY_ROW = 2;

  /**
   * Never reassigned, only cleared and refilled by refreshAdapter, so it is never null.
   */
  private List<Business> businesses = new ArrayList<>();
  private Context context;

  private IBusinessViewHolderClickListener iBusinessViewHolderClickListener;

  /**
   * Fixed at construction; when true, distance is shown and the badge is read from the first
   * element of getEvents().
   */
  private boolean isSearchResultsScreen = false;

  public SearchResultsAdapter(Context context, IBusinessViewHolderClickListener iBusinessViewHolderClickListener, boolean isSearchResultsScreen) {
    this.context = context;
    this.iBusinessViewHolderClickListener = iBusinessViewHolderClickListener;
    this.isSearchResultsScreen = isSearchResultsScreen;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only returns the two ids handled here, so the fall-through to null is not
    // reached through this adapter's own types.
    switch (viewType) {
      case VIEW_TYPE_ITEM:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_results_item, parent, false);
        return new BusinessViewHolder(view, iBusinessViewHolderClickListener);
      case VIEW_TYPE_EMPTY_ROW:
        View emptyRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_row, parent, false);
        return new EmptyRowViewHolder(emptyRowView);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The trailing empty row has nothing to bind; the check also keeps businesses.get from being
    // called at index size.
    if (getItemViewType(position) == VIEW_TYPE_ITEM) {
      Business business = businesses.get(position);

      BusinessViewHolder itemViewHolder = (BusinessViewHolder) holder;

      itemViewHolder.tvName.setText(business.getName());

      // -1 shows as zero stars; any other value, including other negatives, is cast to float and
      // passed to the bar as is.
      if (business.getRating() != -1) {
        itemViewHolder.rbRating.setRating((float) business.getRating());
      } else {
        itemViewHolder.rbRating.setRating(0);
      }

      // A nonzero count gives "| N endorsements" in two colours, e.g. 3 gives "| 3 endorsements";
      // zero gives the grey "| Accepting endorsements".
      CharSequence endorsementsSpannable = business.getEndorsement() != 0 ? getYellowSpannableString(business) : getGreySpannableString();
      itemViewHolder.tvEndorsements.setText(endorsementsSpannable, TextView.BufferType.SPANNABLE);

      String address = business.getAddress();
      if (address != null) {
        itemViewHolder.tvAddress.setText(address);
      } else {
        itemViewHolder.tvAddress.setText("Unknown address");
      }

      double distance = Double.valueOf(business.getDistance());
      // Holders are recycled, so every branch below sets visibility or text both ways; otherwise a
      // row would keep the previous business's label or badge. A distance of 0 or less hides the
      // label; 1.5 shows "1.5 mi", and 2 shows "2.0 mi" because the double is concatenated as is.
      if (isSearchResultsScreen && distance > 0) {
        itemViewHolder.tvDistance.setText(distance + " mi");
        itemViewHolder.tvDistance.setVisibility(View.VISIBLE);
      } else {
        itemViewHolder.tvDistance.setVisibility(View.GONE);
      }

      // Absent details still set an empty string, clearing text left by an earlier bind of this
      // holder.
      CharSequence detailsString = "";
      if (business.getDetails() != null) {
        detailsString = getDetailsString(business.getDetails());
        itemViewHolder.tvDetails.setText(detailsString);
      } else {
        itemViewHolder.tvDetails.setText(detailsString);
      }

      String mentionsByFriends = business.getMentionsByFriends();
      if (mentionsByFriends != null) {
        itemViewHolder.tvMentionedByFriends.setText(mentionsByFriends);
        itemViewHolder.tvMentionedByFriends.setVisibility(View.VISIBLE);
      } else {
        itemViewHolder.tvMentionedByFriends.setVisibility(View.GONE);
      }

      String iconUrl = business.getCurrentPhoto();
      RequestCreator requestCreator;

      // Without a photo the launcher icon is loaded instead, so both cases go through the same
      // resize, round and crop chain.
      if (iconUrl != null) {
        requestCreator = Picasso.with(context).load(Utils.getCorrectUrl(iconUrl));
      } else {
        requestCreator = Picasso.with(context).load(R.drawable.ic_launcher);
      }

      requestCreator.resize(RESIZE_DIMENSION, RESIZE_DIMENSION).transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0)).centerCrop().into(itemViewHolder.ivIcon);

      // The search screen reads the badge from the first event's nested event getCardLogo(); other
      // screens read getCardlogo() from the business's single event. A null anywhere on either
      // path hides the badge.
      if (isSearchResultsScreen) {
        List<Event> events = business.getEvents();
        if (events != null && !events.isEmpty()) {
          Event event = events.get(0);
          if (event != null && event.getEvent() != null && event.getEvent().getCardLogo() != null) {
            Picasso.with(context).load(Utils.getCorrectUrl(event.getEvent().getCardLogo())).into(itemViewHolder.ivBadge);
            itemViewHolder.ivBadge.setVisibility(View.VISIBLE);
          } else {
            itemViewHolder.ivBadge.setVisibility(View.GONE);
          }
        } else {
          itemViewHolder.ivBadge.setVisibility(View.GONE);
        }
      } else {
        Event event = business.getEvent();
        if (event != null && event.getCardlogo() != null) {
          itemViewHolder.ivBadge.setVisibility(View.VISIBLE);
          Picasso.with(context).load(Utils.getCorrectUrl(event.getCardlogo())).into(itemViewHolder.ivBadge);
        } else {
          itemViewHolder.ivBadge.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    // Always one more than the number of businesses, so even an empty list shows the empty row.
    return businesses.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (position < businesses.size()) {
      return VIEW_TYPE_ITEM;
    } else {
      return VIEW_TYPE_EMPTY_ROW;
    }
  }

  /**
   * A null list leaves no businesses, only the empty row. Items are copied into this adapter's own
   * list, so later additions or removals on newItems do not change the rows.
   */
  public void refreshAdapter(List<Business> newItems) {
    businesses.clear();
    if (newItems != null) {
      businesses.addAll(newItems);
    }
    notifyDataSetChanged();
  }

  /**
   * Builds "| " in grey_explanation followed by the count and " endorsements" in yellow_dark; each
   * span covers its whole piece.
   */
  private SpannableStringBuilder getYellowSpannableString(Business business) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();

    SpannableString ss1 = new SpannableString("| ");
    ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_explanation));
    ss1.setSpan(fcs, 0, "| ".length(), 0);
    ssb.append(ss1);

    String endorsements = business.getEndorsement() + " endorsements";
    SpannableString ss2 = new SpannableString(endorsements);
    ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_dark));
    ss2.setSpan(fcs2, 0, endorsements.length(), 0);
    ssb.append(ss2);

    return ssb;
  }

  /**
   * One span in mmb_search_dark covers the whole fixed text.
   */
  private SpannableStringBuilder getGreySpannableString() {
    SpannableStringBuilder ssb = new SpannableStringBuilder();

    String endorsements = "| Accepting endorsements";
    SpannableString ss2 = new SpannableString(endorsements);
    ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mmb_search_dark));
    ss2.setSpan(fcs2, 0, endorsements.length(), 0);
    ssb.append(ss2);

    return ssb;
  }


  /**
   * Joins details with ", " after replacing underscores, e.g. ["free_wifi", "parking"] gives "free
   * wifi, parking"; an empty list gives "". The counter compared with size() leaves the separator
   * off after the last element.
   */
  private String getDetailsString(List<String> details) {
    StringBuffer sb = new StringBuffer();
    int index = 0;
    for (String string : details) {
      index++;
      sb.append(removeUnderscoresFromString(string));
      if (index != details.size())
        sb.append(", ");
    }
    return sb.toString();
  }

  /**
   * Replace '_' symbols with spaces
   *
   * @param string - input string
   * @return - string without '_' symbols
   */
  private String removeUnderscoresFromString(String string) {
    // replaceAll treats its first argument as a regex, but "_" has no special meaning there, so
    // every underscore is replaced literally.
    return string.replaceAll("_", " ");
  }

  /**
   * Holder for a business row. The constructor lets ButterKnife fill the annotated fields,
   * attaches the click listener to the root_view child, and tints the rating bar's star layers
   * once per holder rather than on every bind.
   */
  static class BusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.search_results_item_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.search_results_item_iv_badge)
    ImageView ivBadge;
    @BindView(R.id.search_results_item_tv_name)
    TextView tvName;
    @BindView(R.id.search_results_item_tv_address)
    TextView tvAddress;
    @BindView(R.id.search_results_item_tv_distance)
    TextView tvDistance;
    @BindView(R.id.search_results_item_tv_details)
    TextView tvDetails;
    @BindView(R.id.search_results_item_tv_mentioned_by_friends)
    TextView tvMentionedByFriends;
    @BindView(R.id.search_results_item_rb_rating)
    RatingBar rbRating;
    @BindView(R.id.search_results_item_endorsements)
    TextView tvEndorsements;
    private IBusinessViewHolderClickListener iBusinessViewHolderClickListener;

    BusinessViewHolder(View itemView, IBusinessViewHolderClickListener iBusinessViewHolderClickListener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.iBusinessViewHolderClickListener = iBusinessViewHolderClickListener;
      // Taps are taken on the view with id root_view inside the item, not on itemView itself; a
      // layout without that id would fail here.
      itemView.findViewById(R.id.root_view).setOnClickListener(this);
      setUpRatingColors();
    }

    @Override
    public void onClick(View view) {
      iBusinessViewHolderClickListener.onBusinessItemClick(getAdapterPosition());
    }

    /**
     * Expects the rating bar's progress drawable to be a LayerDrawable with at least three layers,
     * since the cast and getDrawable(2) fail otherwise. Layer 0 is tinted grey, and layers 1 and 2
     * yellow_dark.
     */
    private void setUpRatingColors() {
      LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();
      Context context = rbRating.getContext();
      Drawable starDrawable1 = DrawableCompat.wrap(stars.getDrawable(0));
      DrawableCompat.setTint(starDrawable1, ContextCompat.getColor(context, R.color.grey));
      Drawable starDrawable2 = DrawableCompat.wrap(stars.getDrawable(1));
      DrawableCompat.setTint(starDrawable2, ContextCompat.getColor(context, R.color.yellow_dark));

      Drawable starDrawable3 = DrawableCompat.wrap(stars.getDrawable(2));
      DrawableCompat.setTint(starDrawable3, ContextCompat.getColor(context, R.color.yellow_dark));
    }

  }

  /**
   * Holder for the trailing row; it has no fields, and onBindViewHolder leaves it as inflated.
   */
  static class EmptyRowViewHolder extends RecyclerView.ViewHolder {

    EmptyRowViewHolder(View itemView) {
      super(itemView);
    }
  }
}
