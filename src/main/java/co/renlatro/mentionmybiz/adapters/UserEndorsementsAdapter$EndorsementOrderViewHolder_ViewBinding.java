/*
 * Connects an EndorsementOrderViewHolder to the five views of its row layout: the clickable top
 * area, the type icon, the title and subtitle texts, and the nested badge list. The constructor
 * assigns them from the row's root view. unbind nulls the same fields and forgets the holder,
 * throwing if it has already been called.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class UserEndorsementsAdapter$EndorsementOrderViewHolder_ViewBinding implements Unbinder {
  private UserEndorsementsAdapter.EndorsementOrderViewHolder target;

  @UiThread
  public UserEndorsementsAdapter$EndorsementOrderViewHolder_ViewBinding(UserEndorsementsAdapter.EndorsementOrderViewHolder target, View source) {
    this.target = target;

    // layoutTop is looked up as a plain View with no cast, matching the holder's View-typed field,
    // which is used only for a tag and a click listener.
    target.layoutTop = Utils.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.endorsement_order_item_iv, "field 'imageView'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.endorsement_order_item_tv_title, "field 'textViewTitle'", TextView.class);
    target.textViewAddressOrPlaceName = Utils.findRequiredViewAsType(source, R.id.endorsement_order_tv_address_or_place_name, "field 'textViewAddressOrPlaceName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.endorsement_order_item_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEndorsementsAdapter.EndorsementOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTop = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewAddressOrPlaceName = null;
    target.recyclerView = null;
  }
}
