/*
 * Attaches a debounced click listener to the explanations button that calls onButtonClick. No
 * fields are bound, so the button view is the only state kept besides the target. unbind detaches
 * that listener and throws if it is called a second time.
 */
package co.renlatro.mentionmybiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ExplanationsActivity_ViewBinding implements Unbinder {
  private ExplanationsActivity target;

  private View view2131230918;

  @UiThread
  public ExplanationsActivity_ViewBinding(ExplanationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplanationsActivity_ViewBinding(final ExplanationsActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.explanations_btn, "method 'onButtonClick'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the field directly, then nulls it. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230918.setOnClickListener(null);
    view2131230918 = null;
  }
}
