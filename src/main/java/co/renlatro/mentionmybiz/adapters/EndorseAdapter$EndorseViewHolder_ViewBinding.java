/*
 * Connects an EndorseAdapter.EndorseViewHolder to its row. It finds the badge image, the checked
 * mark and the name views by id and assigns them to the holder. unbind clears those fields and
 * throws if called again once the bindings are gone.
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

public class EndorseAdapter$EndorseViewHolder_ViewBinding implements Unbinder {
  private EndorseAdapter.EndorseViewHolder target;

  @UiThread
  public EndorseAdapter$EndorseViewHolder_ViewBinding(EndorseAdapter.EndorseViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the field named in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_endorse_iv_image, "field 'ivImage'", ImageView.class);
    target.ivImageChecked = Utils.findRequiredViewAsType(source, R.id.adapter_endorse_iv_image_checked, "field 'ivImageChecked'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.adapter_endorse_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndorseAdapter.EndorseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivImageChecked = null;
    target.tvName = null;
  }
}
