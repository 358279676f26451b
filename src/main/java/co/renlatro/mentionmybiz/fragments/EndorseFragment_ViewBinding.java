/*
 * Binds EndorseFragment's views from the inflated layout into the fragment's fields and routes
 * clicks on three of them to its handler methods through debounced listeners. The constructor does
 * all lookups and throws if a required view is missing or has the wrong type. unbind nulls the
 * fragment fields and removes the listeners, and may run once; a second call throws
 * IllegalStateException. The clickable views are held in their own fields so the listeners can
 * still be detached after the fragment's fields are cleared.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class EndorseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-unbound flag.
   */
  private EndorseFragment target;

  private View btnChooseEmployeeView;
  private View btnAddEmployeeView;
  private View txtLeaveFeedbackView;

  @UiThread
  public EndorseFragment_ViewBinding(final EndorseFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class, naming the field in the
    // message.
    target.rvEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_rv_endorsements, "field 'rvEndorsements'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_tv_address, "field 'tvAddress'", TextView.class);
    target.tvNoEndorsements = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_tv_no_endorsements, "field 'tvNoEndorsements'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_tv_price, "field 'tvPrice'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.fragment_endorse_iv_icon, "field 'ivIcon'", ImageView.class);
    // Clickable views are first fetched as plain View so the same reference can take the listener
    // and then be cast for the field.
    view = Utils.findRequiredView(source, R.id.fragment_endorse_btn_choose_employee, "field 'btnChooseEmployee' and method 'onChooseEmployeeBtnClick'");
    target.btnChooseEmployee = Utils.castView(view, R.id.fragment_endorse_btn_choose_employee, "field 'btnChooseEmployee'", Button.class);
    btnChooseEmployeeView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the first, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseEmployeeBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_endorse_btn_add_employee, "field 'btnAddEmployee' and method 'onAddEmployeeBtnClick'");
    target.btnAddEmployee = Utils.castView(view, R.id.fragment_endorse_btn_add_employee, "field 'btnAddEmployee'", Button.class);
    btnAddEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddEmployeeBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_endorse_txt_leave_feedback, "field 'txtLeaveFeedback' and method 'onLeaveFeedbackClick'");
    target.txtLeaveFeedback = Utils.castView(view, R.id.fragment_endorse_txt_leave_feedback, "field 'txtLeaveFeedback'", TextView.class);
    txtLeaveFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveFeedbackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because the field is cleared before the fragment's fields are nulled.
    EndorseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEndorsements = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvNoEndorsements = null;
    target.tvPrice = null;
    target.ivIcon = null;
    target.btnChooseEmployee = null;
    target.btnAddEmployee = null;
    target.txtLeaveFeedback = null;

    // Removing the listeners stops the views from holding references to the fragment.
    btnChooseEmployeeView.setOnClickListener(null);
    btnChooseEmployeeView = null;
    btnAddEmployeeView.setOnClickListener(null);
    btnAddEmployeeView = null;
    txtLeaveFeedbackView.setOnClickListener(null);
    txtLeaveFeedbackView = null;
  }
}
