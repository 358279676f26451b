/*
 * Binds ExplanationFragment's top button field and routes its debounced clicks to onBtnCloseClick;
 * unbind clears the field and listener and throws IllegalStateException if called twice.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ExplanationFragment_ViewBinding implements Unbinder {
  private ExplanationFragment target;

  private View btnActionView;

  @UiThread
  public ExplanationFragment_ViewBinding(final ExplanationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_explanation_background_btn, "field 'btnAction' and method 'onBtnCloseClick'");
    target.btnAction = Utils.castView(view, R.id.fragment_explanation_background_btn, "field 'btnAction'", Button.class);
    // The view is kept so unbind can still remove its listener after the fragment field is nulled.
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplanationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
