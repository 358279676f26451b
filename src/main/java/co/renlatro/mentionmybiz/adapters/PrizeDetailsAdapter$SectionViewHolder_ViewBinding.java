/*
 * Binds the single title text view of a section-header holder in the constructor, and clears it on
 * unbind, which may run only once.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class PrizeDetailsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private PrizeDetailsAdapter.SectionViewHolder target;

  @UiThread
  public PrizeDetailsAdapter$SectionViewHolder_ViewBinding(
    PrizeDetailsAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_section_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDetailsAdapter.SectionViewHolder target = this.target;
    // Fails on a second unbind, since the target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
