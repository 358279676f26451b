/*
 * Shows tickets in a RecyclerView as stamp history rows, with an optional loading row at the end
 * for paging. addLoadingProgress appends a blank Ticket and sets isLoadingItemAdded;
 * getItemViewType then treats the last position as the loading row, and removeLoadingProgress
 * drops that last element. refresh replaces everything and resets the flag, while addAll appends a
 * page. removeLoadingProgress is expected before addAll, since the flag otherwise marks the newly
 * appended last ticket as the loading row.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.Ticket;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.DateUtils;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class StampHistoryAdapter extends RecyclerView.Adapter {
  private List<Ticket> tickets = new ArrayList<>();

  private static final int VIEW_TYPE_ITEM = 0;
  private static final int VIEW_TYPE_LOADING_ITEM = 1;

  /**
   * True while a placeholder Ticket sits at the end of tickets; that placeholder is counted in
   * getItemCount.
   */
  private boolean isLoadingItemAdded = false;

  public StampHistoryAdapter() {
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case VIEW_TYPE_ITEM:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stamp_history, parent, false);
        return new StampHistoryViewHolder(view);
      case VIEW_TYPE_LOADING_ITEM:
        View loadingItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false);
        return new LoadingViewHolder(loadingItemView);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == VIEW_TYPE_ITEM) {
      Ticket ticket = tickets.get(position);
      StampHistoryViewHolder stampHistoryViewHolder = (StampHistoryViewHolder) holder;
      setupStampItem(stampHistoryViewHolder, ticket);
    }
  }

  @Override
  public int getItemCount() {
    return tickets.size();
  }

  @Override
  public int getItemViewType(int position) {
    // With 5 elements and the flag set, position 4 is the loading row and positions 0 to 3 are
    // tickets.
    return (position == getItemCount() - 1 && isLoadingItemAdded) ? VIEW_TYPE_LOADING_ITEM : VIEW_TYPE_ITEM;
  }

  public void addLoadingProgress() {
    // The guard keeps at most one placeholder in the list.
    if (!isLoadingItemAdded) {
      isLoadingItemAdded = true;
      add(new Ticket());
    }
  }

  public void removeLoadingProgress() {
    if (isLoadingItemAdded) {
      isLoadingItemAdded = false;

      // Removes the last element, taken to be the placeholder; with an empty list nothing is
      // removed, but the flag is still cleared.
      int position = getItemCount();
      if (position > 0) {
        position -= 1;
        Ticket ticket = getItem(position);

        if (ticket != null) {
          tickets.remove(position);
          notifyItemRemoved(position);
        }
      }
    }
  }

  public void refresh(List<Ticket> result) {
    tickets.clear();
    // Clearing the list also drops any placeholder, so the flag is reset to match.
    isLoadingItemAdded = false;
    if (result != null) {
      tickets.addAll(result);
    }

    notifyDataSetChanged();
  }

  /**
   * Appends a page of tickets after those already listed.
   */
  public void addAll(List<Ticket> result) {
    // A null page throws NullPointerException from ArrayList.addAll; notifyDataSetChanged redraws
    // every row, not only the appended ones.
    tickets.addAll(result);
    notifyDataSetChanged();
  }

  private void add(Ticket stamp) {
    tickets.add(stamp);
    // The new element is the last one, at index size minus 1.
    notifyItemInserted(getItemCount() - 1);
  }

  private Ticket getItem(int position) {
    // Negative positions give null; positions at or past size still throw from List.get.
    if (position >= 0) {
      return tickets.get(position);
    }
    return null;
  }

  private void setupStampItem(StampHistoryViewHolder stampHistoryViewHolder, Ticket ticket) {
    String imageUrl = ticket.getLogo();

    RequestCreator requestCreator;
    // A null logo loads the launcher icon; otherwise the launcher icon is shown as a placeholder
    // until the corrected URL loads.
    if (imageUrl == null) {
      requestCreator = Picasso.with(stampHistoryViewHolder.ivIcon.getContext()).load(R.drawable.ic_launcher);
    } else {
      requestCreator = Picasso.with(stampHistoryViewHolder.ivIcon.getContext()).load(Utils.getCorrectUrl(imageUrl))
          .placeholder(R.drawable.ic_launcher);
    }

    requestCreator.into(stampHistoryViewHolder.ivIcon);
    // A null business name becomes empty text, so a recycled holder does not keep an earlier
    // title.
    stampHistoryViewHolder.tvTitle.setText(ticket.getBizName() != null ? ticket.getBizName() : "");
    stampHistoryViewHolder.tvDate.setText(getFormattedDate(ticket.getDate()));
  }

  /**
   * Joins the month-and-day and year parts from DateUtils with ", ", so parts "x" and "y" give "x,
   * y"; if either part is null the date text is empty.
   */
  private String getFormattedDate(@Nullable String dateString) {
    String formattedMonthAndDay = DateUtils.getFormattedMonthAndDay(dateString);
    String formattedYear = DateUtils.getFormattedYear(dateString);
    if (formattedMonthAndDay != null && formattedYear != null) {
      return formattedMonthAndDay + ", " + formattedYear;
    } else {
      return "";
    }
  }

  static class StampHistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.stamp_history_icon_iv)
    ImageView ivIcon;
    @BindView(R.id.stamp_history_title_tv)
    TextView tvTitle;
    @BindView(R.id.stamp_history_date_tv)
    TextView tvDate;

    StampHistoryViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holder for the loading row; it has no bound fields and shows its layout as inflated.
   */
  static class LoadingViewHolder extends RecyclerView.ViewHolder {

    LoadingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
