/*
 * Displays mailbox messages with section headers in a RecyclerView, plus one blank row after the
 * last entry. refreshAdapter replaces the list of MessageItemModel. getItemViewType decides from
 * each model whether it is a header or a message, and the create and bind methods branch on that
 * result. Message holders receive the adapter's click listener and use the tags set during binding
 * to pass the tapped model to it, either to open it or to delete it.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.data.api.model.response.Mailbox;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.fragments.IMessagesClickListener;
import co.renlatro.mentionmybiz.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {

   private List<MessageItemModel> mailboxList = new ArrayList<>();
   /**
    * Used only to inflate message rows; header rows and the empty row inflate from the parent's
    * context.
    */
   private Context context;
   private IMessagesClickListener iMessagesClickListener;
   private static final int VIEW_TYPE_ITEM = 1;
   private static final int VIEW_TYPE_EMPTY_ROW = 2;
   private static final int VIEW_TYPE_SECTION_TITLE = 3;

   public MessagesAdapter(Context context, IMessagesClickListener iMessagesClickListener) {
      this.context = context;
      this.iMessagesClickListener = iMessagesClickListener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder = null;
      if (viewType == VIEW_TYPE_ITEM) {
         View v = LayoutInflater.from(context).inflate(R.layout.adapter_messages_item, parent, false);
         viewHolder = new MessagesViewHolder(v, iMessagesClickListener);
      } else if (viewType == VIEW_TYPE_EMPTY_ROW) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_row, parent, false);
         viewHolder = new SearchResultsAdapter.EmptyRowViewHolder(view);
      } else if (viewType == VIEW_TYPE_SECTION_TITLE) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_messages_section, parent, false);
         viewHolder = new SectionTitleViewHolder(view);
      }
      return viewHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Header and message positions read from the list; the trailing empty row has no model and
      // is not bound.
      int viewType = getItemViewType(position);
      if (viewType == VIEW_TYPE_ITEM) {
         MessageItemModel messageItemModel = mailboxList.get(position);
         ((MessagesViewHolder) holder).populateWithData(messageItemModel);
      } else if (viewType == VIEW_TYPE_SECTION_TITLE) {
         MessageItemModel messageItemModel = mailboxList.get(position);
         ((SectionTitleViewHolder) holder).populateWithData(messageItemModel);
      }
   }

   @Override
   public int getItemCount() {
      // one extra trailing empty row
      return mailboxList.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // With one header and two messages, positions 0, 1 and 2 map to header, item and item, and
      // position 3 maps to the empty row.
      if(position<mailboxList.size()) {
         if (mailboxList.get(position).isSectionItem()) {
            return VIEW_TYPE_SECTION_TITLE;
         }
         return VIEW_TYPE_ITEM;
      }
      return VIEW_TYPE_EMPTY_ROW;
   }

   /**
    * Copies the given models into the adapter's own list and rebinds every row; later edits to the
    * caller's list appear only after another call.
    */
   public void refreshAdapter(List<MessageItemModel> mailboxList) {
      this.mailboxList.clear();
      this.mailboxList.addAll(mailboxList);
      notifyDataSetChanged();
   }

   /**
    * A model is a header or a message depending on its constructor: the String constructor sets
    * title, which makes isSectionItem true, and the Mailbox constructor leaves title null.
    */
   public static class MessageItemModel {
      private Mailbox mailbox;
      private String title;

      public MessageItemModel(Mailbox  mailbox) {
         this.mailbox = mailbox;
      }

      public MessageItemModel(String title) {
         this.title = title;
      }
      public Mailbox getMailbox() {
         return mailbox;
      }

      public void setMailbox(Mailbox mailbox) {
         this.mailbox = mailbox;
      }

      public String getTitle() {
         return title;
      }

      public void setTitle(String title) {
         this.title = title;
      }

      /**
       * Although private, the adapter can call it because a nested class shares access with its
       * enclosing class.
       */
      private boolean isSectionItem() {
         return title != null;
      }
   }

   public static class MessagesViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.adapter_messages_item_iv_new_message)
      View viewNewMessage;
      @BindView(R.id.adapter_messages_item_tv_place_name)
      TextView tvPlaceName;
      @BindView(R.id.adapter_messages_item_tv_subject)
      TextView tvSubject;
      @BindView(R.id.adapter_messages_item_tv_date)
      TextView tvDate;
      @BindView(R.id.adapter_messages_item_tv_redeemed)
      TextView tvRedeemed;
      @BindView(R.id.adapter_meesages_item_rl_root)
      RelativeLayout rootLayout;
      @BindView(R.id.adapter_messages_item_tv_delete)
      TextView tvDelete;
      @BindView(R.id.adapter_messages_item_iv_message_options)
      ImageView ivOptions;
      /**
       * Set once in the constructor from the adapter, so every message row reports to the same
       * listener.
       */
      private IMessagesClickListener iMessagesClickListener;

      public MessagesViewHolder(View view, IMessagesClickListener iMessagesClickListener) {
         super(view);
         ButterKnife.bind(this, view);
         this.iMessagesClickListener = iMessagesClickListener;
      }


      /**
       * Only rows typed VIEW_TYPE_ITEM reach this method, which means the model's title is null.
       */
      public void populateWithData(MessageItemModel messageItemModel) {
         Mailbox mailbox = messageItemModel.getMailbox();
         // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
         // shift between read and unread messages.
         if (mailbox.isRead()) {
            viewNewMessage.setVisibility(View.INVISIBLE);
         } else {
            viewNewMessage.setVisibility(View.VISIBLE);
         }


         String date;
         // A redeemed message shows its redemption date, hides the options icon and shows the
         // redeemed label. Otherwise the row shows the sent date with the options icon and no
         // label.
         if (mailbox.isRedeemed()) {
            date = DateUtils.getFormattedRewardDate(mailbox.getRewardRedemptionDate());
            ivOptions.setVisibility(View.INVISIBLE);
            tvRedeemed.setVisibility(View.VISIBLE);
         } else {
            date = DateUtils.getFormattedRewardDate(mailbox.getSentDate());
            ivOptions.setVisibility(View.VISIBLE);
            tvRedeemed.setVisibility(View.INVISIBLE);
         }
         tvPlaceName.setText(mailbox.getFromName());
         tvSubject.setText(mailbox.getSubject());
         tvDate.setText(date);
         // Tagging both clickable views with the model lets the click handlers know which message
         // was tapped without tracking the adapter position. Rebinding a recycled holder
         // overwrites the tag.
         rootLayout.setTag(messageItemModel);
         tvDelete.setTag(messageItemModel);
      }

      @OnClick(R.id.adapter_meesages_item_rl_root)
      public void onRootClick(View view) {
         // A view that was never bound has no tag, so the tap is ignored instead of passing null
         // to the listener.
         if (view.getTag() == null) return;
         MessageItemModel messageItemModel = (MessageItemModel) view.getTag();
         iMessagesClickListener.onItemClick(messageItemModel);
      }

      @OnClick(R.id.adapter_messages_item_tv_delete)
      public void
      onDeleteBtnClick(View view) {
         if (view.getTag() == null) return;
         MessageItemModel messageItemModel = (MessageItemModel) view.getTag();
         iMessagesClickListener.onDeleteClick(messageItemModel);
      }
   }

   public static class SectionTitleViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.adapter_messages_section_title)
      TextView txtSectionTitle;

      public SectionTitleViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }

      public void populateWithData(MessageItemModel messageItemModel) {
         String sectionTitle = messageItemModel.getTitle();
         txtSectionTitle.setText(sectionTitle);
      }
   }
}
