/*
 * Lets a screen report its nearby-search state: location, query and URL, and whether the nearby
 * view shows.
 */
package co.renlatro.mentionmybiz.fragments;

public interface NearbyEventViewListener {
    boolean shouldHideNearByView();
    String getEnteredLocation();
    String getSearchQuery();
    String getNearbyUrl();
    void showNearByView();
    void hideNearByView();
}
