/*
 * Mutable payload holding a MarketPlaceReward list as the same object, so changes to that list by
 * its owner show through.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.MarketPlaceReward;

import java.util.List;

public class OnMarketPlaceRewardReceivedEvent {

    private List<MarketPlaceReward> marketPlaceRewardList;

    public OnMarketPlaceRewardReceivedEvent(List<MarketPlaceReward> marketPlaceRewardList) {
        this.marketPlaceRewardList = marketPlaceRewardList;
    }

    public List<MarketPlaceReward> getMarketPlaceRewardList() {
        return marketPlaceRewardList;
    }

    /**
     * Swaps in a different list reference entirely; it does not merge with or clear the old one.
     */
    public void setMarketPlaceRewardList(List<MarketPlaceReward> marketPlaceRewardList) {
        this.marketPlaceRewardList = marketPlaceRewardList;
    }

}
