/*
 * Shows mentions grouped under section headers in a RecyclerView, followed by one blank trailing
 * row. refresh replaces the adapter's list of MentionItemModel. getItemViewType classifies each
 * position as header, mention or trailing row, and onCreateViewHolder and onBindViewHolder both
 * branch on that same type. The isForMentionedToMe flag, fixed at construction, changes only the
 * bottom line of mention rows. A tap on a mention row goes to the listener that was set most
 * recently.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.mentionmybiz.R;

import java.util.ArrayList;
import java.util.List;

public class MentionsAdapter extends RecyclerView.Adapter {

   private static final int VIEW_TYPE_MENTION = 1;
   private static final int VIEW_TYPE_SECTION = 2;
   private static final int VIEW_TYPE_EMPTY_ROW = 3;
   /**
    * This list belongs to the adapter; refresh copies into it, so later edits to the caller's list
    * show up only after the next refresh.
    */
   private List<MentionItemModel> mentionItems = new ArrayList<>();

   /**
    * Read when a row is tapped, not when it is bound, so setting or replacing the listener later
    * also applies to rows already on screen.
    */
   MentionClickListener mentionClickListener;
   private boolean isForMentionedToMe;

   public MentionsAdapter(boolean isForMentionedToMe) {
      this.isForMentionedToMe = isForMentionedToMe;
   }

   public void setMentionClickListener(MentionClickListener mentionClickListener) {
      this.mentionClickListener = mentionClickListener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder = null;
      if (viewType == VIEW_TYPE_MENTION) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mention, parent, false);
         viewHolder = new MentionViewHolder(view);
      } else if (viewType == VIEW_TYPE_SECTION) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section,
               parent, false);
         viewHolder = new SectionViewHolder(view);
      } else if (viewType == VIEW_TYPE_EMPTY_ROW) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_row, parent, false);
         // The trailing row reuses the holder class from SearchResultsAdapter and is never bound.
         viewHolder = new SearchResultsAdapter.EmptyRowViewHolder(view);
      }
      return viewHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Recomputing the type from the position keeps the cast below matched to the holder created
      // for that type.
      int viewType = getItemViewType(position);
      if (viewType == VIEW_TYPE_MENTION) {
         MentionItemModel mentionItemModel = mentionItems.get(position);
         ((MentionViewHolder) holder).populateWithData(mentionItemModel.getMention());
      } else if (viewType == VIEW_TYPE_SECTION) {
         MentionItemModel mentionModel = mentionItems.get(position);
         ((SectionViewHolder) holder).populateWithData(mentionModel);
      }
   }

   @Override
   public int getItemCount() {
      // one extra trailing empty row
      return mentionItems.size() + 1;
   }

   /**
    * With three items, positions 0 to 2 read from the list and position 3 gives
    * VIEW_TYPE_EMPTY_ROW; with an empty list, position 0 is that row.
    */
   @Override
   public int getItemViewType(int position) {
      if (position < mentionItems.size()) {
         if (mentionItems.get(position).isSectionItem()) {
            return VIEW_TYPE_SECTION;
         }
         return VIEW_TYPE_MENTION;
      }
      return VIEW_TYPE_EMPTY_ROW;
   }

   public void refresh(List<MentionItemModel> items) {
      this.mentionItems.clear();
      this.mentionItems.addAll(items);
      notifyDataSetChanged();
   }

   public static class MentionItemModel {
      private MentionResponse mention;
      private String title;

      public boolean isSectionItem() {
         return title != null;
      }

      public MentionResponse getMention() {
         return mention;
      }

      public void setMention(MentionResponse mention) {
         this.mention = mention;
      }

      public String getTitle() {
         return title;
      }

      public void setTitle(String title) {
         this.title = title;
      }
   }

   class SectionViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.item_section_title)
      TextView textViewTitle;

      public SectionViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }

      public void populateWithData(MentionItemModel model) {
         textViewTitle.setText(model.getTitle());
      }
   }

   class MentionViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.mention_item_tv_title)
      TextView textViewTitle;
      @BindView(R.id.mention_item_tv_address_or_place_name)
      TextView textViewAddressOrPlaceName;
      @BindView(R.id.mention_item_tv_friends_agree)
      TextView textViewFriendsAgree;
      @BindView(R.id.mention_item_iv)
      ImageView imageView;

      public MentionViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }

      /**
       * The row has two layouts: with no employee it shows a place (place icon, SEO name as title,
       * address below), and with an employee it shows the employee's name with the SEO name below.
       */
      public void populateWithData(final MentionResponse mention) {
         if (mention.getEmployee() == null) {
            imageView.setImageResource(R.drawable.icon_place);
            textViewTitle.setText(mention.getSeoName());
            // An empty second line is hidden. Setting VISIBLE explicitly in the other branch
            // matters because a recycled holder may still be GONE from an earlier row.
            if (TextUtils.isEmpty(mention.getAddress())) {
               textViewAddressOrPlaceName.setVisibility(View.GONE);
            } else {
               textViewAddressOrPlaceName.setVisibility(View.VISIBLE);
               textViewAddressOrPlaceName.setText(mention.getAddress());
            }

            // In the mentioned-to-me list, a present user name replaces the friends-agree text
            // with "Referred by " followed by that name.
            if(isForMentionedToMe && mention.getUserName()!=null){
               textViewFriendsAgree.setText("Referred by "+ mention.getUserName());
            }else{
               textViewFriendsAgree.setText(mention.getFriendsAgree());
            }
         } else {
            imageView.setImageResource(R.drawable.icon_employee);
            textViewTitle.setText(mention.getEmployee().getName());
            if (TextUtils.isEmpty(mention.getSeoName())) {
               textViewAddressOrPlaceName.setVisibility(View.GONE);
            } else {
               textViewAddressOrPlaceName.setVisibility(View.VISIBLE);
               textViewAddressOrPlaceName.setText(mention.getSeoName());
            }

            if(isForMentionedToMe && mention.getUserName()!=null){
               textViewFriendsAgree.setText("Referred by "+ mention.getUserName());
            }else{
               // Employee rows without a referrer get empty text, which also clears text left over
               // from a recycled row.
               textViewFriendsAgree.setText("");
            }

         }


         // A new listener is attached on each bind and captures this row's mention, so a recycled
         // view always reports the mention it currently shows.
         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (mentionClickListener != null) {
                  mentionClickListener.onMentionClick(mention);
               }
            }
         });

      }
   }

   public interface MentionClickListener {
      void onMentionClick(MentionResponse mention);
   }
}
