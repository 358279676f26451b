/*
 * Callbacks for a tap on a message item and for its delete action, each receiving the item's
 * model.
 */
package co.renlatro.mentionmybiz.fragments;

import co.renlatro.mentionmybiz.adapters.MessagesAdapter;

public interface IMessagesClickListener {
    void onItemClick(MessagesAdapter.MessageItemModel model);
    void onDeleteClick(MessagesAdapter.MessageItemModel model);
}
