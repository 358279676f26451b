/*
 * Fills one business detail card shown over a map and switches its visibility. The constructor
 * binds the card's views through ButterKnife and tints the rating stars once. update then writes
 * one Business into every view, uses defaults where data is missing, and loads the photo and event
 * badge asynchronously with Picasso. show and hide set the root view to VISIBLE or GONE, and
 * getBusiness returns the business last passed to update, or null before the first call.
 */
package co.renlatro.mentionmybiz.managers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import java.util.List;

public class MapViewDetailsManager {

    @BindView(R.id.search_results_item_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.search_results_item_iv_badge)
    ImageView ivBadge;
    @BindView(R.id.search_results_item_tv_name)
    TextView tvName;
    @BindView(R.id.search_results_item_tv_address)
    TextView tvAddress;
    @BindView(R.id.search_results_item_tv_details)
    TextView tvDetails;
    @BindView(R.id.search_results_item_tv_mentioned_by_friends)
    TextView tvMentionedByFriends;
    @BindView(R.id.search_results_item_rb_rating)
    RatingBar rbRating;
    @BindView(R.id.search_results_item_endorsements)
    TextView tvEndorsements;

    private Business business;
    private View rootView;
    private Context context;

    /**
     * Target width and height, in pixels, of the resized photo.
     */
    private int basicPhotoSize = 180;

    public MapViewDetailsManager(@NonNull View rootView){
        this.rootView = rootView;
        context = rootView.getContext();
        // Must run before setUpRatingColors, which reads rbRating; the view fields stay null until
        // binding.
        ButterKnife.bind(this, rootView);
        setUpRatingColors();
    }

    public void update(@NonNull Business business) {
        this.business = business;

        // update also makes the card visible, so callers need not call show separately.
        show();

        tvName.setText(business.getName());

        // -1 marks a missing rating and is drawn as zero stars; any other value is passed through
        // as a float.
        if (business.getRating() != -1) {
            rbRating.setRating((float) business.getRating());
        } else {
            rbRating.setRating(0);
        }

        SpannableStringBuilder spannable;
        // Any nonzero count, negatives included, gives the yellow text: 12 shows "| 12
        // endorsements". Zero shows the grey "| Accepting endorsements".
        if (business.getEndorsement() != 0) {
            spannable = getYellowSpannableString(business);
        } else {
            spannable = getGreySpannableString();
        }
        tvEndorsements.setText(spannable, TextView.BufferType.SPANNABLE);

        String address = business.getAddress();
        if (address != null) {
            tvAddress.setText(address);
        } else {
            tvAddress.setText("Unknown address");
        }

        // A null list clears the text, so details from the previously shown business do not
        // remain.
        if (business.getDetails() != null) {
            String details = getDetailsString(business.getDetails());
            tvDetails.setText(details);
        } else {
            tvDetails.setText("");
        }

        // When there is no friends line, the view is set to GONE so it takes no space in the
        // layout, rather than being left blank.
        String mentionsByFriends = business.getMentionsByFriends();
        if (mentionsByFriends != null) {
            tvMentionedByFriends.setText(mentionsByFriends);
            tvMentionedByFriends.setVisibility(View.VISIBLE);
        } else {
            tvMentionedByFriends.setVisibility(View.GONE);
        }

        String url = business.getCurrentPhoto();
        RequestCreator requestCreator;

        // A missing photo falls back to the launcher icon. Both sources go through the same
        // resize, so the icon size stays constant, and Picasso requires resize before centerCrop.
        if (url != null) {
            requestCreator = Picasso.with(context)
                    .load(url);
        } else {
            requestCreator = Picasso.with(context)
                    .load(R.drawable.ic_launcher);
        }

        requestCreator
                .resize(basicPhotoSize, basicPhotoSize)
                .transform(new RoundedTransformation(15, 0))
                .centerCrop().into(ivIcon);

        // A single event takes priority; the first entry of the events list is used only when it
        // is null. On either path the badge is hidden when no card logo is found; otherwise the
        // logo URL goes through Utils.getCorrectUrl and is loaded.
        Event event = business.getEvent();

        if(event == null) {
            List<Event> eventsList = business.getEvents();
            if(eventsList != null && !eventsList.isEmpty()) {
                Event businessEvent = eventsList.get(0);
                if(businessEvent == null || businessEvent.getEvent() == null ||
                        businessEvent.getEvent().getCardLogo() == null) {
                    ivBadge.setVisibility(View.GONE);
                } else {
                    String cardLogo = Utils.getCorrectUrl(businessEvent.getEvent().getCardLogo());
                    Picasso.with(context)
                            .load(cardLogo)
                            .into(ivBadge);
                    ivBadge.setVisibility(View.VISIBLE);
                }
            } else {
                ivBadge.setVisibility(View.GONE);
            }
        } else {
            if(event.getCardlogo() == null) {
                ivBadge.setVisibility(View.GONE);
            } else {
                ivBadge.setVisibility(View.VISIBLE);
                String cardLogoUrl = Utils.getCorrectUrl(event.getCardlogo());
                Picasso.with(context)
                        .load(cardLogoUrl)
                        .into(ivBadge);
            }
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public Business getBusiness() {
        return business;
    }

    /**
     * Requires the bar's progress drawable to be a LayerDrawable with at least three layers, or
     * the cast or getDrawable throws. Layer 0 is tinted grey, and layers 1 and 2 yellow_dark.
     */
    private void setUpRatingColors(){
        LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();
        Context context = rbRating.getContext();

        Drawable drawable = stars.getDrawable(0);
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.grey));
        Drawable drawable1 = stars.getDrawable(1);
        Drawable wrapDrawable1 = DrawableCompat.wrap(drawable1);
        DrawableCompat.setTint(wrapDrawable1, ContextCompat.getColor(context, R.color.yellow_dark));
        Drawable drawable2 = stars.getDrawable(2);
        Drawable wrapDrawable2 = DrawableCompat.wrap(drawable2);
        DrawableCompat.setTint(wrapDrawable2, ContextCompat.getColor(context, R.color.yellow_dark));
    }

    /**
     * Appends two differently coloured spans: a grey_explanation "| " prefix, then the count plus
     * " endorsements" in yellow_dark, so 3 becomes "| 3 endorsements".
     */
    private SpannableStringBuilder getYellowSpannableString(Business business) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String str1 = "| ";
        SpannableString ss1 = new SpannableString(str1);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_explanation));
        ss1.setSpan(fcs1, 0, str1.length(), 0);
        builder.append(ss1);

        String str2 = business.getEndorsement() + " endorsements";
        SpannableString ss2 = new SpannableString(str2);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_dark));
        ss2.setSpan(fcs2, 0, str2.length(), 0);
        builder.append(ss2);

        return builder;
    }

    private SpannableStringBuilder getGreySpannableString() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String str = "| Accepting endorsements";
        SpannableString ss2 = new SpannableString(str);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mmb_search_dark));
        ss2.setSpan(fcs2, 0, str.length(), 0);
        builder.append(ss2);

        return builder;
    }

    /**
     * Joins the items with ", " and turns underscores into spaces; counter is compared with size
     * so no separator follows the last item. ["free_wifi", "parking"] gives "free wifi, parking",
     * and an empty list gives an empty string.
     */
    private String getDetailsString(List<String> details) {
        StringBuffer sb = new StringBuffer();

        int counter = 0;
        for(String item: details) {
            counter ++;
            sb.append(removeUnderscoresFromString(item));

            if(counter != details.size()) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * replaceAll takes a regex, but an underscore has no special meaning there, so every
     * underscore is replaced as a plain character.
     */
    private String removeUnderscoresFromString(String inputStr) {
        return inputStr.replaceAll("_", " ");
    }
}
