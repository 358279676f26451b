/*
 * Declares user account, loyalty card, stamp, marketplace reward and message operations. Every
 * method takes a headers map and reports through an ApiClientCallback. All but getCurrentUser also
 * take a request object.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.AddEmployeeLoyaltyCardRequest;
import co.renlatro.data.api.model.request.AddEmployeeLoyaltyStampRequest;
import co.renlatro.data.api.model.request.AddEventStampRequest;
import co.renlatro.data.api.model.request.AddLoyaltyCardRequest;
import co.renlatro.data.api.model.request.AddStampRequest;
import co.renlatro.data.api.model.request.ChangePasswordRequest;
import co.renlatro.data.api.model.request.DeleteEmployeeLoyaltyCardRequest;
import co.renlatro.data.api.model.request.DeleteLoyaltyCardRequest;
import co.renlatro.data.api.model.request.FindRewardsRequest;
import co.renlatro.data.api.model.request.LoyaltyCardDetailsRequest;
import co.renlatro.data.api.model.request.LoyaltyCardsRequest;
import co.renlatro.data.api.model.request.MessageRedeemRequest;
import co.renlatro.data.api.model.request.MessageRequest;
import co.renlatro.data.api.model.request.PurchaseRewardRequest;
import co.renlatro.data.api.model.request.StampHistoryRequest;
import co.renlatro.data.api.model.response.AddLoyaltyCardResponse;
import co.renlatro.data.api.model.response.AddStampResult;
import co.renlatro.data.api.model.response.LoyaltyCard;
import co.renlatro.data.api.model.response.LoyaltyStampAddedResponse;
import co.renlatro.data.api.model.response.MarketPlaceReward;
import co.renlatro.data.api.model.response.MessageModifiedResponse;
import co.renlatro.data.api.model.response.PurchaseRewardResponse;
import co.renlatro.data.api.model.response.StampHistory;
import co.renlatro.data.api.model.response.User;

import java.util.Map;

public interface IUserApi {

    void getCurrentUser(Map<String, String> headers, ApiClientCallback<User> callback);

    void getLoyaltyCardDetails(LoyaltyCardDetailsRequest request, Map<String, String> headers,
            ApiClientCallback<LoyaltyCard> callback);

    /**
     * Reports a LoyaltyStampAddedResponse, the same type the stamp-adding methods return, rather
     * than a LoyaltyCard array.
     */
    void getLoyaltyCardList(LoyaltyCardsRequest request, Map<String, String> headers,
            ApiClientCallback<LoyaltyStampAddedResponse> callback);

    /**
     * The employee and non-employee card methods come in pairs with separate request types but
     * shared result types. Adding a card reports AddLoyaltyCardResponse, adding a stamp reports
     * LoyaltyStampAddedResponse, and deleting a card reports a String.
     */
    void addEmployeeLoyaltyCard(AddEmployeeLoyaltyCardRequest request,
            Map<String, String> headers,
            ApiClientCallback<AddLoyaltyCardResponse> callback);

    void addEmployeeLoyaltyStamp(AddEmployeeLoyaltyStampRequest request,
            Map<String, String> headers,
            ApiClientCallback<LoyaltyStampAddedResponse> callback);

    void addLoyaltyCard(AddLoyaltyCardRequest request, Map<String, String> headers,
            ApiClientCallback<AddLoyaltyCardResponse> callback);

    void addLoyaltyStamp(AddStampRequest request, Map<String, String> headers,
            ApiClientCallback<LoyaltyStampAddedResponse> callback);

    void deleteEmployeeLoyaltyCard(DeleteEmployeeLoyaltyCardRequest request,
            Map<String, String> headers,
            ApiClientCallback<String> callback);

    void deleteLoyaltyCard(DeleteLoyaltyCardRequest request, Map<String, String> headers,
            ApiClientCallback<String> callback);

    /**
     * The result type is Void, so success delivers only null.
     */
    void changePassword(ChangePasswordRequest request, Map<String, String> headers,
            ApiClientCallback<Void> callback);

    /**
     * Reports a single StampHistory object for the request.
     */
    void getStampHistory(StampHistoryRequest request, Map<String, String> headers,
            ApiClientCallback<StampHistory> callback);

    /**
     * Yields a MarketPlaceReward array, which may hold any number of rewards.
     */
    void getMarketPlaceRewards(FindRewardsRequest request, Map<String, String> headers,
            ApiClientCallback<MarketPlaceReward[]> callback);

    void purchaseReword(PurchaseRewardRequest request, Map<String, String> headers,
            ApiClientCallback<PurchaseRewardResponse> callback);

    /**
     * messageDelete, messageRedeem and messageOpened all report MessageModifiedResponse. Delete
     * and opened share MessageRequest, while redeem has its own MessageRedeemRequest.
     */
    void messageDelete(MessageRequest request, Map<String, String> headers,
            ApiClientCallback<MessageModifiedResponse> callback);

    void messageRedeem(MessageRedeemRequest request, Map<String, String> headers,
            ApiClientCallback<MessageModifiedResponse> callback);

    void messageOpened(MessageRequest request, Map<String, String> headers,
            ApiClientCallback<MessageModifiedResponse> callback);

    /**
     * Reports AddStampResult, unlike the loyalty stamp methods, which report
     * LoyaltyStampAddedResponse.
     */
    void addEventStamp(AddEventStampRequest request, Map<String, String> headers,
            ApiClientCallback<AddStampResult> callback);
}
