/*
 * Fetches the section title text view of a message header row into a
 * MessagesAdapter.SectionTitleViewHolder, and nulls it again on unbind.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MessagesAdapter$SectionTitleViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.SectionTitleViewHolder target;

  @UiThread
  public MessagesAdapter$SectionTitleViewHolder_ViewBinding(
      MessagesAdapter.SectionTitleViewHolder target, View source) {
    this.target = target;

    target.txtSectionTitle = Utils.findRequiredViewAsType(source, R.id.adapter_messages_section_title, "field 'txtSectionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesAdapter.SectionTitleViewHolder target = this.target;
    // Because target is cleared right after this check, unbind works once and every later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSectionTitle = null;
  }
}
