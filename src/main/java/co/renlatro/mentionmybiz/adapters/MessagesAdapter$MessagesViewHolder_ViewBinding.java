/*
 * Connects a MessagesAdapter.MessagesViewHolder to the views of one message row and to two click
 * handlers. The constructor assigns each required view to the holder. It also installs debouncing
 * listeners on the root layout and the delete label, which call the holder's onRootClick and
 * onDeleteBtnClick. The two View fields keep those views so that unbind can detach the listeners
 * as well as null the holder's fields.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MessagesAdapter$MessagesViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.MessagesViewHolder target;

  private View view2131230792;

  private View view2131230796;

  @UiThread
  public MessagesAdapter$MessagesViewHolder_ViewBinding(
      final MessagesAdapter.MessagesViewHolder target, View source) {
    this.target = target;

    View view;
    target.viewNewMessage = Utils.findRequiredView(source, R.id.adapter_messages_item_iv_new_message, "field 'viewNewMessage'");
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.adapter_messages_item_tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.adapter_messages_item_tv_subject, "field 'tvSubject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.adapter_messages_item_tv_date, "field 'tvDate'", TextView.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, R.id.adapter_messages_item_tv_redeemed, "field 'tvRedeemed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adapter_meesages_item_rl_root, "field 'rootLayout' and method 'onRootClick'");
    target.rootLayout = Utils.castView(view, R.id.adapter_meesages_item_rl_root, "field 'rootLayout'", RelativeLayout.class);
    view2131230792 = view;
    // DebouncingOnClickListener ignores a click that arrives before the first click's re-enabling
    // post has run, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRootClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_messages_item_tv_delete, "field 'tvDelete' and method 'onDeleteBtnClick'");
    target.tvDelete = Utils.castView(view, R.id.adapter_messages_item_tv_delete, "field 'tvDelete'", TextView.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteBtnClick(clickedView);
      }
    });
    target.ivOptions = Utils.findRequiredViewAsType(source, R.id.adapter_messages_item_iv_message_options, "field 'ivOptions'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesAdapter.MessagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException before any field or
    // listener is touched.
    this.target = null;

    target.viewNewMessage = null;
    target.tvPlaceName = null;
    target.tvSubject = null;
    target.tvDate = null;
    target.tvRedeemed = null;
    target.rootLayout = null;
    target.tvDelete = null;
    target.ivOptions = null;

    // The listeners capture target, so they are removed from the saved views; otherwise the views
    // would keep the holder reachable.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
