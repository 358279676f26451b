/*
 * Connects the eight @BindView fields of MapViewDetailsManager to views found by id under a source
 * view, and clears them again on unbind.
 */
package co.renlatro.mentionmybiz.managers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MapViewDetailsManager_ViewBinding implements Unbinder {
  private MapViewDetailsManager target;

  @UiThread
  public MapViewDetailsManager_ViewBinding(MapViewDetailsManager target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type; the quoted field name only feeds that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_badge, "field 'ivBadge'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_details, "field 'tvDetails'", TextView.class);
    target.tvMentionedByFriends = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_mentioned_by_friends, "field 'tvMentionedByFriends'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.search_results_item_rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvEndorsements = Utils.findRequiredViewAsType(source, R.id.search_results_item_endorsements, "field 'tvEndorsements'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapViewDetailsManager target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the card's references to its views; any later use of them in
    // MapViewDetailsManager throws a NullPointerException.
    target.ivIcon = null;
    target.ivBadge = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDetails = null;
    target.tvMentionedByFriends = null;
    target.rbRating = null;
    target.tvEndorsements = null;
  }
}
