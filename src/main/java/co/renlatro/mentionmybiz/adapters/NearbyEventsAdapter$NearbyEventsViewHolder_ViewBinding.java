/*
 * Binds and releases the four views of a nearby-events row holder. The constructor looks each view
 * up by id in the row's root view and stores it in the holder's package-visible fields, and unbind
 * clears those fields again. Binding must come before unbind, and unbind works only once per
 * binding object.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class NearbyEventsAdapter$NearbyEventsViewHolder_ViewBinding implements Unbinder {
  private NearbyEventsAdapter.NearbyEventsViewHolder target;

  @UiThread
  public NearbyEventsAdapter$NearbyEventsViewHolder_ViewBinding(
    NearbyEventsAdapter.NearbyEventsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must keep these ids and view types.
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_events_rl_root, "field 'viewRoot'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_events_iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_events_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.adapter_nearby_events_tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyEventsAdapter.NearbyEventsViewHolder target = this.target;
    // A second unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDescription = null;
  }
}
