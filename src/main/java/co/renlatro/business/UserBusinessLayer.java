/*
 * Turns user-facing account, mailbox, loyalty-card, reward and stamp operations into remote API
 * calls and reports every outcome as an event on the business bus rather than as a return value.
 * Each public method builds a request object from its arguments and calls the user API, or the
 * business API for prize details. It attaches auth headers computed from the stored Context and an
 * anonymous callback that posts a success or error event. Callers must therefore subscribe to
 * BusProvider.getBusinessBusInstance() to see results. Several error handlers post nothing when
 * BusinessLayer.isUnauthorizedError accepts the code, so subscribers to those error events never
 * see such failures.
 */
package co.renlatro.business;

import android.content.Context;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnAddEventStampErrorEvent;
import co.renlatro.business.eventbus.events.OnAddEventStampSuccessEvent;
import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnBusinessLoyaltyCardDeletedEventError;
import co.renlatro.business.eventbus.events.OnChangePasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnChangePasswordSuccessEvent;
import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEvent;
import co.renlatro.business.eventbus.events.OnEmployeeLoyaltyCardDeletedEventError;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardAddedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListErrorEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardListSuccessEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardStampAddedEvent;
import co.renlatro.business.eventbus.events.OnLoyaltyCardStampEventError;
import co.renlatro.business.eventbus.events.OnMarketPlaceRewardEventError;
import co.renlatro.business.eventbus.events.OnMarketPlaceRewardReceivedEvent;
import co.renlatro.business.eventbus.events.OnMessageDeletedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageDeletedEvent;
import co.renlatro.business.eventbus.events.OnMessageOpenedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageOpenedEvent;
import co.renlatro.business.eventbus.events.OnMessageRedeemedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageRedeemedEvent;
import co.renlatro.business.eventbus.events.OnPrizeDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnPrizeDetailsSuccessEvent;
import co.renlatro.business.eventbus.events.OnPurchaseRewardErrorEvent;
import co.renlatro.business.eventbus.events.OnPurchaseRewardSuccessEvent;
import co.renlatro.business.eventbus.events.OnStampHistoryErrorEvent;
import co.renlatro.business.eventbus.events.OnStampHistorySuccessEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedWithMessagesErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedWithMessagesEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.IUserApi;
import co.renlatro.data.api.model.request.AddEmployeeLoyaltyCardRequest;
import co.renlatro.data.api.model.request.AddEmployeeLoyaltyStampRequest;
import co.renlatro.data.api.model.request.AddEventStampRequest;
import co.renlatro.data.api.model.request.AddLoyaltyCardRequest;
import co.renlatro.data.api.model.request.AddStampRequest;
import co.renlatro.data.api.model.request.ChangePasswordRequest;
import co.renlatro.data.api.model.request.DeleteEmployeeLoyaltyCardRequest;
import co.renlatro.data.api.model.request.DeleteLoyaltyCardRequest;
import co.renlatro.data.api.model.request.FindRewardsRequest;
import co.renlatro.data.api.model.request.GetPrizeDetailsRequest;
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
import co.renlatro.data.api.model.response.Mailbox;
import co.renlatro.data.api.model.response.MarketPlaceReward;
import co.renlatro.data.api.model.response.MessageModifiedResponse;
import co.renlatro.data.api.model.response.PrizeDetails;
import co.renlatro.data.api.model.response.PurchaseRewardResponse;
import co.renlatro.data.api.model.response.StampHistory;
import co.renlatro.data.api.model.response.User;

import java.util.Arrays;
import java.util.Collections;

/**
 * Every method returns immediately; the matching event arrives later from the API callback. The
 * Context is the only state kept between calls.
 */
public class UserBusinessLayer implements IUserBusinessLayer {

    /**
     * Used only to compute auth headers, which are built again on every call instead of being
     * cached, so each request uses whatever Utils.getAuthHeaders returns at that moment.
     */
    private Context context;

    public UserBusinessLayer(Context context) {
        this.context = context;
    }

    @Override
    public void getCurrentUser() {
        // Fetches the user for profile use; the mailbox is reduced to a single new-messages flag
        // and then dropped before the event is posted.
        ApiFactory.getUserApi().getCurrentUser(Utils.getAuthHeaders(context), new ApiClientCallback<User>() {
            @Override
            public void onSuccess(User data) {
                // Stops at the first message that is both unread and not deleted. For a mailbox of
                // [read, unread but deleted, unread and not deleted], the flag is set on the third
                // entry and the loop breaks. If no entry qualifies, setIsNewMessages is never
                // called and the flag keeps whatever value the User already had.
                for (Mailbox message : data.getMailbox()) {
                    if (!message.isRead() && !message.isDeleted()) {
                        data.setIsNewMessages(true);
                        break;
                    }
                }

                // Clears the mailbox after the flag is computed, so subscribers of
                // OnUserRetrievedEvent get no message list. Use getCurrentUserWithMessages when
                // the messages themselves are needed.
                data.setMailbox(null);
                OnUserRetrievedEvent event = new OnUserRetrievedEvent(data);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors that isUnauthorizedError accepts are swallowed here, so no
                // OnUserRetrieveErrorEvent is posted for them.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnUserRetrieveErrorEvent event = new OnUserRetrieveErrorEvent(errorCode, message);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void getCurrentUserWithMessages() {
        // Hits the same endpoint as getCurrentUser but keeps the full mailbox and posts a
        // different event type, so the two results can be told apart by subscribers.
        ApiFactory.getUserApi().getCurrentUser(Utils.getAuthHeaders(context), new ApiClientCallback<User>() {
            @Override
            public void onSuccess(User data) {
                OnUserRetrievedWithMessagesEvent event = new OnUserRetrievedWithMessagesEvent(data);
                // Sorts the mailbox reached through the event's user in place, before posting, so
                // subscribers receive it already in Mailbox.DATES_COMPARATOR order.
                // Collections.sort needs a list that can be modified.
                Collections.sort(event.getUser().getMailbox(), Mailbox.DATES_COMPARATOR);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Unauthorized errors are filtered out here, in the same way as in getCurrentUser.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnUserRetrievedWithMessagesErrorEvent event = new OnUserRetrievedWithMessagesErrorEvent(errorCode, message);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void messageOpened(String id, String userId, String secret) {
        // Marks one mailbox message as opened. The success event carries the updated user taken
        // from the response, not the request arguments.
        MessageRequest request = new MessageRequest(id, userId, secret);
        ApiFactory.getUserApi().messageOpened(request, Utils.getAuthHeaders(context), new ApiClientCallback<MessageModifiedResponse>() {
            @Override
            public void onSuccess(MessageModifiedResponse data) {
                OnMessageOpenedEvent event = new OnMessageOpenedEvent(data.getUser());
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Every error is posted, including those that isUnauthorizedError would accept;
                // this handler does no filtering.
                OnMessageOpenedErrorEvent event = new OnMessageOpenedErrorEvent(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void messageDelete(String id, String userId, String secret) {
        // Shares MessageRequest and the response shape with messageOpened; only the API call and
        // the event types differ.
        MessageRequest request = new MessageRequest(id, userId, secret);
        ApiFactory.getUserApi().messageDelete(request, Utils.getAuthHeaders(context), new ApiClientCallback<MessageModifiedResponse>() {
            @Override
            public void onSuccess(MessageModifiedResponse data) {
                OnMessageDeletedEvent event = new OnMessageDeletedEvent(data.getUser());
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Like messageOpened, every error code is posted without the unauthorized check.
                OnMessageDeletedErrorEvent event = new OnMessageDeletedErrorEvent(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void messageRedeem(String id, boolean isPrize, String mailboxId, String messageType) {
        // The isPrize flag, mailbox id and message type go straight into the request; nothing is
        // checked here.
        MessageRedeemRequest request = new MessageRedeemRequest(id, isPrize, mailboxId, messageType);
        ApiFactory.getUserApi().messageRedeem(request, Utils.getAuthHeaders(context), new ApiClientCallback<MessageModifiedResponse>() {
            @Override
            public void onSuccess(MessageModifiedResponse data) {
                OnMessageRedeemedEvent event = new OnMessageRedeemedEvent(data.getUser());
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Unlike the open and delete handlers, this one drops unauthorized errors.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnMessageRedeemedErrorEvent event = new OnMessageRedeemedErrorEvent(errorCode, message);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void changePassword(String currentPassword, String passwordChange, String passwordConfirm) {
        // The request is filled through setters rather than a constructor. The confirmation is
        // sent as given, and no match against the new password is checked here.
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setCurrentPassword(currentPassword);
        changePasswordRequest.setNewPassword(passwordChange);
        changePasswordRequest.setVerifyPassword(passwordConfirm);

        // The callback is built before the API is looked up; the order has no effect because
        // nothing runs until the call on the last line.
        ApiClientCallback<Void> callback = new ApiClientCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The success event carries no data, because the response type is Void.
                BusProvider.getBusinessBusInstance().post(new OnChangePasswordSuccessEvent());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    // Only the message is copied into the error event; the error code is dropped,
                    // so subscribers cannot branch on it.
                    OnChangePasswordErrorEvent onChangePasswordErrorEvent = new OnChangePasswordErrorEvent();
                    onChangePasswordErrorEvent.setMessage(message);
                    BusProvider.getBusinessBusInstance().post(onChangePasswordErrorEvent);
                }
            }
        };

        IUserApi userApi = ApiFactory.getUserApi();
        userApi.changePassword(changePasswordRequest, Utils.getAuthHeaders(context), callback);
    }

    @Override
    public void addLoyaltyStamp(String loyaltyCardId, String userId, int items) {
        IUserApi userApi = ApiFactory.getUserApi();
        // A User holding only the id is built to fill the request's user field; no other fields
        // are set on it.
        User user = new User();
        user.setId(userId);
        // The item count is passed through unchanged, with no range check.
        AddStampRequest stampRequest = new AddStampRequest(loyaltyCardId, user, items);
        userApi.addLoyaltyStamp(stampRequest, Utils.getAuthHeaders(context), new ApiClientCallback<LoyaltyStampAddedResponse>() {
            @Override
            public void onSuccess(LoyaltyStampAddedResponse data) {
                // The same event type is posted by addEmployeeLoyaltyStamp, so a subscriber cannot
                // tell the two sources apart by event class.
                OnLoyaltyCardStampAddedEvent event = new OnLoyaltyCardStampAddedEvent(data);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Every error is posted; there is no unauthorized filter on this path.
                OnLoyaltyCardStampEventError event = new OnLoyaltyCardStampEventError(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void addLoyaltyCard(String key, String deviceId, String userId) {
        IUserApi userApi = ApiFactory.getUserApi();
        // The user id is wrapped in a bare User, as in the stamp and delete requests.
        User user = new User();
        user.setId(userId);
        AddLoyaltyCardRequest addLoyaltyCardRequest = new AddLoyaltyCardRequest(key, deviceId, user);
        userApi.addLoyaltyCard(addLoyaltyCardRequest, Utils.getAuthHeaders(context), new ApiClientCallback<AddLoyaltyCardResponse>() {

            @Override
            public void onSuccess(AddLoyaltyCardResponse result) {
                // The same event type is posted by addEmployeeLoyaltyCard, so subscribers handle
                // both additions through one handler.
                OnLoyaltyCardAddedEvent event = new OnLoyaltyCardAddedEvent(result);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Unauthorized errors are dropped here, as in addEmployeeLoyaltyCard.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnLoyaltyCardAddedErrorEvent event = new OnLoyaltyCardAddedErrorEvent(errorCode, message);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void deleteLoyaltyCard(String loyaltyCardId, String userId) {
        IUserApi userApi = ApiFactory.getUserApi();
        User user = new User();
        user.setId(userId);
        DeleteLoyaltyCardRequest request = new DeleteLoyaltyCardRequest(loyaltyCardId, user);
        // The callback is typed String because the response body is a single card id.
        userApi.deleteLoyaltyCard(request, Utils.getAuthHeaders(context), new ApiClientCallback<String>() {
            @Override
            public void onSuccess(String loyaltyCardId) {
                // This loyaltyCardId is the callback parameter, which shadows the method argument,
                // so the event carries the id returned by the server and not the one passed in.
                OnBusinessLoyaltyCardDeletedEvent event = new OnBusinessLoyaltyCardDeletedEvent(loyaltyCardId);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Every error is posted; deletion failures are not filtered for unauthorized
                // codes.
                OnBusinessLoyaltyCardDeletedEventError event = new OnBusinessLoyaltyCardDeletedEventError(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void addEmployeeLoyaltyCard(String key, String deviceId, String userId) {
        IUserApi userApi = ApiFactory.getUserApi();
        User user = new User();
        user.setId(userId);
        // Takes the same key, device id and user as addLoyaltyCard but sends the employee request
        // type to the employee endpoint.
        AddEmployeeLoyaltyCardRequest addLoyaltyCardRequest = new AddEmployeeLoyaltyCardRequest(key, deviceId, user);
        userApi.addEmployeeLoyaltyCard(addLoyaltyCardRequest, Utils.getAuthHeaders(context), new ApiClientCallback<AddLoyaltyCardResponse>() {
            @Override
            public void onSuccess(AddLoyaltyCardResponse data) {
                OnLoyaltyCardAddedEvent event = new OnLoyaltyCardAddedEvent(data);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Same unauthorized filtering as addLoyaltyCard, so both additions report errors
                // through one event type.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnLoyaltyCardAddedErrorEvent event = new OnLoyaltyCardAddedErrorEvent(errorCode, message);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void addEmployeeLoyaltyStamp(String loyaltyCardId, String userId, int items) {
        IUserApi userApi = ApiFactory.getUserApi();
        User user = new User();
        user.setId(userId);
        // Mirrors addLoyaltyStamp with the employee request type and endpoint; the item count is
        // again passed through unchanged.
        AddEmployeeLoyaltyStampRequest stampRequest = new AddEmployeeLoyaltyStampRequest(loyaltyCardId, user, items);
        userApi.addEmployeeLoyaltyStamp(stampRequest, Utils.getAuthHeaders(context), new ApiClientCallback<LoyaltyStampAddedResponse>() {
            @Override
            public void onSuccess(LoyaltyStampAddedResponse data) {
                OnLoyaltyCardStampAddedEvent event = new OnLoyaltyCardStampAddedEvent(data);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Posts the same error event as addLoyaltyStamp, with no unauthorized filter.
                OnLoyaltyCardStampEventError event = new OnLoyaltyCardStampEventError(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void deleteEmployeeLoyaltyCard(String loyaltyCardId, String userId) {
        IUserApi userApi = ApiFactory.getUserApi();
        User user = new User();
        user.setId(userId);
        // Deletion events here are distinct from the business-card ones in deleteLoyaltyCard,
        // unlike the add paths, which share their event types.
        DeleteEmployeeLoyaltyCardRequest request = new DeleteEmployeeLoyaltyCardRequest(loyaltyCardId, user);
        userApi.deleteEmployeeLoyaltyCard(request, Utils.getAuthHeaders(context), new ApiClientCallback<String>() {
            @Override
            public void onSuccess(String loyaltyCardId) {
                // As in deleteLoyaltyCard, the shadowing parameter means the server's returned id
                // is forwarded.
                OnEmployeeLoyaltyCardDeletedEvent event = new OnEmployeeLoyaltyCardDeletedEvent(loyaltyCardId);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                OnEmployeeLoyaltyCardDeletedEventError event = new OnEmployeeLoyaltyCardDeletedEventError(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void getMarketPlaceRewards(double longitude, double latitude, int distance) {
        IUserApi userApi = ApiFactory.getUserApi();
        // The argument order is longitude, then latitude, the reverse of getLoyaltyCardList, so
        // callers must not swap them when moving between the two.
        FindRewardsRequest findRewardsRequest = new FindRewardsRequest(longitude, latitude, distance);
        userApi.getMarketPlaceRewards(findRewardsRequest, Utils.getAuthHeaders(context), new ApiClientCallback<MarketPlaceReward[]>() {
            @Override
            public void onSuccess(MarketPlaceReward[] data) {
                // Arrays.asList wraps the response array in a fixed-size list backed by it, so
                // subscribers can read or replace elements but cannot add or remove any.
                OnMarketPlaceRewardReceivedEvent event = new OnMarketPlaceRewardReceivedEvent(Arrays.asList(data));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String message) {
                OnMarketPlaceRewardEventError event = new OnMarketPlaceRewardEventError(errorCode, message);
                BusProvider.getBusinessBusInstance().post(event);
            }
        });
    }

    @Override
    public void purchaseReward(String id, String installationId) {
        // The API method name is spelled purchaseReword; the installation id is sent alongside the
        // reward id.
        ApiFactory.getUserApi()
                .purchaseReword(new PurchaseRewardRequest(id, installationId),
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<PurchaseRewardResponse>() {
                            @Override
                            public void onSuccess(PurchaseRewardResponse data) {
                                OnPurchaseRewardSuccessEvent event = new OnPurchaseRewardSuccessEvent(data);
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                // Both the code and the message reach the error event, and no
                                // unauthorized filter applies.
                                OnPurchaseRewardErrorEvent event = new OnPurchaseRewardErrorEvent(errorCode, message);
                                BusProvider.getBusinessBusInstance().post(event);
                            }
                        });
    }

    @Override
    public void getLoyaltyCardDetails(String loyaltyCardId, String userId) {
        // Card id and user id are bundled into one request; the whole LoyaltyCard response is
        // forwarded unchanged.
        ApiFactory.getUserApi()
                .getLoyaltyCardDetails(new LoyaltyCardDetailsRequest(loyaltyCardId, userId),
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<LoyaltyCard>() {
                            @Override
                            public void onSuccess(LoyaltyCard data) {
                                OnLoyaltyCardDetailsReceivedEvent event = new OnLoyaltyCardDetailsReceivedEvent(data);
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                OnLoyaltyCardDetailsReceivedErrorEvent event = new OnLoyaltyCardDetailsReceivedErrorEvent(errorCode, message);
                                BusProvider.getBusinessBusInstance().post(event);
                            }
                        });
    }

    @Override
    public void getLoyaltyCardList(String userId, double latitude, double longitude) {
        // Coordinates are taken as latitude, then longitude here, the opposite order to
        // getMarketPlaceRewards.
        ApiFactory.getUserApi()
                .getLoyaltyCardList(new LoyaltyCardsRequest(userId, latitude, longitude),
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<LoyaltyStampAddedResponse>() {
                            @Override
                            public void onSuccess(LoyaltyStampAddedResponse data) {
                                // The response is typed LoyaltyStampAddedResponse, and only its
                                // loyalty card list is forwarded; any other fields of the response
                                // are discarded.
                                OnLoyaltyCardListSuccessEvent event = new OnLoyaltyCardListSuccessEvent(data.getLoyaltyCardList());
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                // Every error is posted, including unauthorized ones.
                                OnLoyaltyCardListErrorEvent event = new OnLoyaltyCardListErrorEvent(errorCode, message);
                                BusProvider.getBusinessBusInstance().post(event);

                            }
                        });
    }

    @Override
    public void getStampHistory(String loyaltyCardId, int offset, int limit) {
        // Offset and limit are passed to the request unchanged for paging; nothing here checks for
        // negative or zero values.
        ApiFactory.getUserApi()
                .getStampHistory(new StampHistoryRequest(loyaltyCardId, offset, limit),
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<StampHistory>() {
                            @Override
                            public void onSuccess(StampHistory data) {
                                // The whole StampHistory object is forwarded, so any paging
                                // details in it reach the subscriber.
                                OnStampHistorySuccessEvent event = new OnStampHistorySuccessEvent(data);
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                OnStampHistoryErrorEvent event = new OnStampHistoryErrorEvent(errorCode, message);
                                BusProvider.getBusinessBusInstance().post(event);

                            }
                        });
    }

    @Override
    public void getPrizeDetails(String prizeId) {
        GetPrizeDetailsRequest request = new GetPrizeDetailsRequest(prizeId);
        // This is the only method that goes through the business API instead of the user API,
        // while its events still go to the same business bus.
        ApiFactory.getBusinessApi()
                .getPrizeDetails(request,
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<PrizeDetails[]>() {
                            @Override
                            public void onSuccess(PrizeDetails[] data) {
                                // As with the rewards list, the array is wrapped in a fixed-size
                                // list before posting.
                                OnPrizeDetailsSuccessEvent event = new OnPrizeDetailsSuccessEvent(Arrays.asList(data));
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                OnPrizeDetailsErrorEvent event = new OnPrizeDetailsErrorEvent(errorCode, message);
                                BusProvider.getBusinessBusInstance().post(event);
                            }
                        });
    }

    @Override
    public void addEventStamp(String userId, String secret, String eventId) {
        // The request constructor receives userId, then eventId, then secret, which differs from
        // this method's parameter order.
        AddEventStampRequest body = new AddEventStampRequest(userId, eventId, secret);

        ApiFactory.getUserApi()
                .addEventStamp(body,
                        Utils.getAuthHeaders(context),
                        new ApiClientCallback<AddStampResult>() {
                            @Override
                            public void onSuccess(AddStampResult data) {
                                // The AddStampResult response is forwarded whole in the success
                                // event.
                                OnAddEventStampSuccessEvent event = new OnAddEventStampSuccessEvent(data);
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                // Only the message reaches the error event; the error code is
                                // dropped, as in changePassword, and no unauthorized filter
                                // applies.
                                OnAddEventStampErrorEvent event = new OnAddEventStampErrorEvent(message);
                                BusProvider.getBusinessBusInstance().post(event);

                            }
                        });
    }
}
