/*
 * Callbacks an endorsement list adapter uses to ask whether endorsing is available and whether a
 * badge is selected, and to report a tap by its position.
 */
package co.renlatro.mentionmybiz.fragments;

import co.renlatro.data.api.model.response.Badge;

public interface IEndorseAdapterItemCheckEvents {
    boolean isEndorsementsAvailable();
    boolean isItemSelected(Badge item);

    void handleItemClick(int itemPosition);
}
