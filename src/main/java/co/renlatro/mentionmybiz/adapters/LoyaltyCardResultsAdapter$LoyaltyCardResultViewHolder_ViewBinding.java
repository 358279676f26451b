/*
 * Connects a loyalty-card result view holder to its row. It stores the circular business icon, the
 * name view and the delete view in the holder, and routes clicks on the delete view to the
 * holder's onDeleteClick. unbind clears those fields, removes the click listener and then drops
 * its own references, so after unbinding the delete view no longer reaches the holder.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoyaltyCardResultsAdapter$LoyaltyCardResultViewHolder_ViewBinding implements Unbinder {
  private LoyaltyCardResultsAdapter.LoyaltyCardResultViewHolder target;

  /**
   * Kept apart from target.tvDelete so that unbind can still remove the listener after the
   * holder's fields have been cleared.
   */
  private View deleteView;

  @UiThread
  public LoyaltyCardResultsAdapter$LoyaltyCardResultViewHolder_ViewBinding(LoyaltyCardResultsAdapter.LoyaltyCardResultViewHolder target,
      View source) {
    this.target = target;

    target.ivBusinessIcon = Utils.findRequiredViewAsType(source, R.id.list_item_loyalty_card_result_iv, "field 'ivBusinessIcon'", CircleImageView.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.list_item_loyalty_card_result_tv_name, "field 'tvBusinessName'", TextView.class);
    // The view is found once and serves both as the tvDelete field and as the click source for
    // onDeleteClick.
    View view = Utils.findRequiredView(source, R.id.list_item_loyalty_card_btn_delete, "field 'tvDelete' and method 'onDeleteClick'");
    target.tvDelete = Utils.castView(view, R.id.list_item_loyalty_card_btn_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap reaches onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyCardResultsAdapter.LoyaltyCardResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBusinessIcon = null;
    target.tvBusinessName = null;
    target.tvDelete = null;

    // The listener captures target, so it is removed here to stop the view from calling into a
    // holder that has been unbound.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
