/*
 * Implements the signed-in user's IUserApi calls by delegating to the get and post helpers
 * inherited from SpringRestApi. Every method asks UrlManager for an absolute URL and passes the
 * caller's headers map and callback through unchanged. Each call ends with a class literal that
 * matches the callback's type argument, such as User.class for ApiClientCallback<User>. GET calls
 * that take a request carry its fields inside the URL through toUrl. POST calls send the request
 * object as the body, almost always to a fixed path. The class declares no fields of its own.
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

/**
 * Each override is a single delegation, so changing an endpoint path or response type means
 * editing UrlManager or the class literal, not adding logic here.
 */
public class SpringUserApi extends SpringRestApi implements IUserApi {

    @Override
    public void getCurrentUser(Map<String, String> headers, ApiClientCallback<User> callback) {
        get(UrlManager.getCurrentUser(), headers, callback, User.class);
    }

    @Override
    public void messageOpened(MessageRequest messageRequest, Map<String, String> headers, ApiClientCallback<MessageModifiedResponse> callback) {
        // Posts to HOST + /user/markread; the response type is shared with messageDelete and
        // messageRedeem, so all three callbacks receive the same shape.
        post(UrlManager.messageOpened(), messageRequest, headers, callback, MessageModifiedResponse.class);
    }

    @Override
    public void messageDelete(MessageRequest messageDeleteRequest, Map<String, String> headers, ApiClientCallback<MessageModifiedResponse> callback) {
        // Uses the same MessageRequest type as messageOpened and differs only in the target path,
        // /user/deletemessage.
        post(UrlManager.messageDelete(), messageDeleteRequest, headers, callback, MessageModifiedResponse.class);
    }

    @Override
    public void messageRedeem(MessageRedeemRequest messageRedeemRequest, Map<String, String> headers, ApiClientCallback<MessageModifiedResponse> callback) {
        // The only POST whose URL depends on the request: messageRedeemRequest is both encoded
        // into the path by its toUrl and sent again as the body.
        post(UrlManager.messageRedeem(messageRedeemRequest), messageRedeemRequest, headers, callback, MessageModifiedResponse.class);
    }

    @Override
    public void changePassword(ChangePasswordRequest request, Map<String, String> headers, ApiClientCallback<Void> callback) {
        // Void.class is passed because ApiClientCallback<Void> expects no response content.
        post(UrlManager.getChangePasswordUrl(), request, headers, callback, Void.class);
    }

    @Override
    public void addLoyaltyStamp(AddStampRequest request, Map<String, String> headers, ApiClientCallback<LoyaltyStampAddedResponse> callback) {
        // Sends the stamp request to HOST + /user/loyalty/addStamp.
        post(UrlManager.getAddStampUrl(), request, headers, callback, LoyaltyStampAddedResponse.class);
    }

    @Override
    public void addLoyaltyCard(AddLoyaltyCardRequest request, Map<String, String> headers, ApiClientCallback<AddLoyaltyCardResponse> callback) {
        // Targets HOST + /user/addLoyaltyCard.
        post(UrlManager.getAddLoyaltyCard(), request, headers, callback, AddLoyaltyCardResponse.class);
    }

    @Override
    public void deleteLoyaltyCard(DeleteLoyaltyCardRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        // The reply is read as a plain String, matching ApiClientCallback<String>, rather than a
        // model object.
        post(UrlManager.getDeleteLoyaltyCard(), request, headers, callback, String.class);
    }

    @Override
    public void addEmployeeLoyaltyStamp(AddEmployeeLoyaltyStampRequest request, Map<String, String> headers, ApiClientCallback<LoyaltyStampAddedResponse> callback) {
        // Employee stamps go to /user/loyalty/addEmployeeStamp but reuse the customer stamp
        // response type.
        post(UrlManager.getAddEmployeeStampUrl(), request, headers, callback, LoyaltyStampAddedResponse.class);
    }

    @Override
    public void addEmployeeLoyaltyCard(AddEmployeeLoyaltyCardRequest request, Map<String, String> headers, ApiClientCallback<AddLoyaltyCardResponse> callback) {
        // Shares AddLoyaltyCardResponse with addLoyaltyCard; only the URL and request type differ.
        post(UrlManager.getAddEmployeeLoyaltyCard(), request, headers, callback, AddLoyaltyCardResponse.class);
    }

    @Override
    public void deleteEmployeeLoyaltyCard(DeleteEmployeeLoyaltyCardRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        // Like deleteLoyaltyCard, the reply is read as a String.
        post(UrlManager.getDeleteEmployeeLoyaltyCard(), request, headers, callback, String.class);
    }

    /**
     * An array class literal is given so the callback receives MarketPlaceReward[] directly.
     */
    @Override
    public void getMarketPlaceRewards(FindRewardsRequest request, Map<String, String> headers, ApiClientCallback<MarketPlaceReward[]> callback) {
        get(UrlManager.getFindRewardsUrl(request), headers, callback, MarketPlaceReward[].class);
    }

    /**
     * Issued as a GET: the request's toUrl text is appended to /marketplace/purchase/reward, so
     * nothing is sent as a body.
     */
    @Override
    public void purchaseReword(PurchaseRewardRequest request, Map<String, String> headers, ApiClientCallback<PurchaseRewardResponse> callback) {
        get(UrlManager.getPurchaseRewardUrl(request.toUrl()), headers, callback, PurchaseRewardResponse.class);
    }

    /**
     * The request is turned into URL parameters after /user/loyalty/card.
     */
    @Override
    public void getLoyaltyCardDetails(LoyaltyCardDetailsRequest request, Map<String, String> headers, ApiClientCallback<LoyaltyCard> callback) {
        get(UrlManager.getLoyaltyCardDetailsUrl(request), headers, callback, LoyaltyCard.class);
    }

    @Override
    public void getLoyaltyCardList(LoyaltyCardsRequest request, Map<String, String> headers, ApiClientCallback<LoyaltyStampAddedResponse> callback) {
        // Posts to HOST + /user/loyalty/list and reads the reply as LoyaltyStampAddedResponse, the
        // same type addLoyaltyStamp uses.
        post(UrlManager.getLoyaltyCardListUrl(), request, headers, callback, LoyaltyStampAddedResponse.class);
    }

    /**
     * Builds /user/stampHistory plus the request's toUrl text.
     */
    @Override
    public void getStampHistory(StampHistoryRequest request, Map<String, String> headers, ApiClientCallback<StampHistory> callback) {
        get(UrlManager.getStampHistory(request), headers, callback, StampHistory.class);
    }

    @Override
    public void addEventStamp(AddEventStampRequest request, Map<String, String> headers, ApiClientCallback<AddStampResult> callback) {
        // Posts event codes to /user/addEventCode and reads the reply as AddStampResult.
        post(UrlManager.getAddEventCodeUrl(), request, headers, callback, AddStampResult.class);
    }
}
