/*
 * Callback that hands a non-null search result to a map view for a refresh.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.NonNull;

import co.renlatro.data.api.model.response.SearchResult;

public interface IMapViewRefreshListener {

    void refresh(@NonNull SearchResult searchResult);
}
