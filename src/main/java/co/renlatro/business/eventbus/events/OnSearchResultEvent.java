/*
 * Event payload wrapping one SearchResult; getSearchResult returns the exact reference passed to
 * the constructor.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.SearchResult;

public class OnSearchResultEvent {

    private SearchResult searchResult;

    public OnSearchResultEvent(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

}
