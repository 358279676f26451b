/*
 * Binds the filter fragment's two SwitchCompat fields from its layout and clears them in unbind,
 * with no listeners attached. A missing or wrongly typed view throws IllegalStateException in the
 * constructor, and a second unbind call also throws.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MentionedByFilterFragment_ViewBinding implements Unbinder {
  private MentionedByFilterFragment target;

  @UiThread
  public MentionedByFilterFragment_ViewBinding(MentionedByFilterFragment target, View source) {
    this.target = target;

    target.switchEmployees = Utils.findRequiredViewAsType(source, R.id.mentioned_by_filter_switch_show_employees, "field 'switchEmployees'", SwitchCompat.class);
    target.switchBusinesses = Utils.findRequiredViewAsType(source, R.id.mentioned_by_filter_switch_show_businesses, "field 'switchBusinesses'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionedByFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails at the check above.
    this.target = null;

    target.switchEmployees = null;
    target.switchBusinesses = null;
  }
}
