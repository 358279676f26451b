/*
 * Lists pending requests. Each row shows a friend's email and, depending on the request's approved
 * code, either a formatted date or an approved or rejected label. refreshAdapter replaces the
 * rows. onBindViewHolder passes each item to setupItemView, which sets the texts and then lets
 * setupCorrectStatus choose which of the three views is visible.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.PendingRequestItem;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingRequestsAdapter extends RecyclerView.Adapter {
    /**
     * This list belongs to the adapter. refreshAdapter fills it by copying, not by keeping the
     * caller's list.
     */
    private List<PendingRequestItem> pendingRequestItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_pending_request,parent,false);
        return new PendingRequestsAdapter.PendingRequestViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PendingRequestItem pendingRequestItem = pendingRequestItems.get(position);
        PendingRequestViewHolder pendingRequestViewHolder = (PendingRequestViewHolder) holder;
        setupItemView(pendingRequestItem, pendingRequestViewHolder);
    }

    @Override
    public int getItemCount() {
        return pendingRequestItems.size();
    }

    public void refreshAdapter(List<PendingRequestItem> pendingRequestItems) {
        this.pendingRequestItems.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (pendingRequestItems != null) {
            this.pendingRequestItems.addAll(pendingRequestItems);
        }
        notifyDataSetChanged();
    }

    private void setupItemView(PendingRequestItem pendingRequestItem, PendingRequestViewHolder pendingRequestViewHolder) {
        pendingRequestViewHolder.tvEmail.setText(pendingRequestItem.getFriendEmail());
        // The date text is set even when the status code then hides it.
        pendingRequestViewHolder.tvDate.setText(DateUtils.getFormattedDateForPending(pendingRequestItem.getDate()));
        setupCorrectStatus(pendingRequestItem, pendingRequestViewHolder);
    }

    private void setupCorrectStatus(PendingRequestItem pendingRequestItem,
                                    PendingRequestViewHolder pendingRequestViewHolder) {
        // Code 0 shows only the rejected label, 1 shows only the approved label, and 2 shows only
        // the date. Each case sets all three views because holders are reused: a holder bound to a
        // code-1 item and then reused for a code-2 item would otherwise still show the approved
        // label.
        switch (pendingRequestItem.getApproved()) {
            case 0:
                pendingRequestViewHolder.tvDate.setVisibility(View.GONE);
                pendingRequestViewHolder.tvStatusApproved.setVisibility(View.GONE);
                pendingRequestViewHolder.tvStatusRejected.setVisibility(View.VISIBLE);
                break;
            case 1:
                pendingRequestViewHolder.tvDate.setVisibility(View.GONE);
                pendingRequestViewHolder.tvStatusApproved.setVisibility(View.VISIBLE);
                pendingRequestViewHolder.tvStatusRejected.setVisibility(View.GONE);
                break;
            case 2:
                pendingRequestViewHolder.tvDate.setVisibility(View.VISIBLE);
                pendingRequestViewHolder.tvStatusApproved.setVisibility(View.GONE);
                pendingRequestViewHolder.tvStatusRejected.setVisibility(View.GONE);
                break;
            // Any other code leaves visibility untouched, so the row keeps whatever state its
            // previous item set, or the layout's defaults on a new holder.
            default:
                break;
        }
    }

    static class PendingRequestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pending_request_email_tv)
        TextView tvEmail;

        @BindView(R.id.pending_request_date_tv)
        TextView tvDate;

        @BindView(R.id.pending_request_status_approved_tv)
        TextView tvStatusApproved;

        @BindView(R.id.pending_request_status_rejected_tv)
        TextView tvStatusRejected;

        PendingRequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
