/*
 * Binds the title TextView of a section header row into ApproveFriendsAdapter.SectionViewHolder
 * and nulls it on unbind.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ApproveFriendsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ApproveFriendsAdapter.SectionViewHolder target;

  @UiThread
  public ApproveFriendsAdapter$SectionViewHolder_ViewBinding(ApproveFriendsAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_section_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFriendsAdapter.SectionViewHolder target = this.target;
    // Setting this.target to null before clearing fields makes unbind single-use. A second call
    // finds null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
