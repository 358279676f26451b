/*
 * Binds and releases the four text views of a pending-request row holder. The constructor looks
 * each view up by id in the row view and stores it in the holder's fields, and unbind sets them
 * back to null. unbind may run only once per binding object.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class PendingRequestsAdapter$PendingRequestViewHolder_ViewBinding implements Unbinder {
  private PendingRequestsAdapter.PendingRequestViewHolder target;

  @UiThread
  public PendingRequestsAdapter$PendingRequestViewHolder_ViewBinding(
    PendingRequestsAdapter.PendingRequestViewHolder target, View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.pending_request_email_tv, "field 'tvEmail'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.pending_request_date_tv, "field 'tvDate'", TextView.class);
    // If an id is missing from the layout, or the view there is not a TextView, the exception
    // names the field that failed.
    target.tvStatusApproved = Utils.findRequiredViewAsType(source, R.id.pending_request_status_approved_tv, "field 'tvStatusApproved'", TextView.class);
    target.tvStatusRejected = Utils.findRequiredViewAsType(source, R.id.pending_request_status_rejected_tv, "field 'tvStatusRejected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingRequestsAdapter.PendingRequestViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvDate = null;
    target.tvStatusApproved = null;
    target.tvStatusRejected = null;
  }
}
