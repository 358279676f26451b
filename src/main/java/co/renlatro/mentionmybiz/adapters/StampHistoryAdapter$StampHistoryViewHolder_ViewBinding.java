/*
 * Binds the icon, title and date fields of a stamp history row holder to the views under its item
 * layout, and nulls them on unbind. A missing id or wrong view type fails in the constructor. A
 * second unbind throws IllegalStateException, because the first call clears the target.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class StampHistoryAdapter$StampHistoryViewHolder_ViewBinding implements Unbinder {
  private StampHistoryAdapter.StampHistoryViewHolder target;

  @UiThread
  public StampHistoryAdapter$StampHistoryViewHolder_ViewBinding(StampHistoryAdapter.StampHistoryViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.stamp_history_icon_iv, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.stamp_history_title_tv, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.stamp_history_date_tv, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampHistoryAdapter.StampHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields are nulled, which makes a repeated unbind
    // detectable.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
