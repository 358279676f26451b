/*
 * Connects a SectionViewHolder to the single title text view of a section header row and releases
 * it again. unbind may be called only once, because a second call sees the cleared target and
 * throws IllegalStateException.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class UserEndorsementsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private UserEndorsementsAdapter.SectionViewHolder target;

  @UiThread
  public UserEndorsementsAdapter$SectionViewHolder_ViewBinding(UserEndorsementsAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // Fails if the row has no view with this id or that view is not a TextView.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_section_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEndorsementsAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
