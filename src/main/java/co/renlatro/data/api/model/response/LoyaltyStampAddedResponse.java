/*
 * Gson binding of a response body whose loyaltyCardList array becomes LoyaltyCard objects; the
 * list is null when the key is absent.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyStampAddedResponse {

    @SerializedName("loyaltyCardList")
    private List<LoyaltyCard> loyaltyCardList;

    public List<LoyaltyCard> getLoyaltyCardList() {
        return loyaltyCardList;
    }
}
