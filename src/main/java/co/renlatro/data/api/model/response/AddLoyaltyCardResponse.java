/*
 * Reads the JSON array cardList into a list of LoyaltyCard, which the getter returns as is.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddLoyaltyCardResponse {

    @SerializedName("cardList")
    private List<LoyaltyCard> cardList;

    public List<LoyaltyCard> getCardList() {
        return cardList;
    }
}
