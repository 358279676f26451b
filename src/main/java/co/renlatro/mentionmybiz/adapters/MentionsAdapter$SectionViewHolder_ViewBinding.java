/*
 * Looks up the section title view in a row, stores it on a MentionsAdapter.SectionViewHolder, and
 * releases it again on unbind.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MentionsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private MentionsAdapter.SectionViewHolder target;

  @UiThread
  public MentionsAdapter$SectionViewHolder_ViewBinding(MentionsAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_section_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionsAdapter.SectionViewHolder target = this.target;
    // Clearing the stored target before nulling the field means a repeated unbind throws instead
    // of touching the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
