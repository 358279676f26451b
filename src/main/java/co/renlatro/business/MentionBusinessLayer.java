/*
 * Turns mention, contact and campaign calls into asynchronous API requests and reports each result
 * as an event on the business bus instead of returning it. Every public method builds a request
 * object, adds auth headers from the stored Context, and hands an anonymous ApiClientCallback to
 * an API from ApiFactory. That callback later posts a success or error event. Mention lists are
 * reworked before posting: dates are parsed, authors are attached and the list is sorted. No
 * method returns data, so callers must subscribe to the matching events to see any outcome.
 */
package co.renlatro.business;

import android.content.Context;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnCampaignContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnCampaignDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnCampaignDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnContactDetailsEventError;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnMentionsErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.IMentionApi;
import co.renlatro.data.api.model.request.AddToMyMentionsRequest;
import co.renlatro.data.api.model.request.CampaignUrlDetails;
import co.renlatro.data.api.model.request.GetCampaignDetailsRequest;
import co.renlatro.data.api.model.request.GetMentionDetailsRequest;
import co.renlatro.data.api.model.request.GetMyMentionsRequest;
import co.renlatro.data.api.model.request.Lead;
import co.renlatro.data.api.model.request.LeaveCampaignContactsRequest;
import co.renlatro.data.api.model.request.LeaveContactDetailsRequest;
import co.renlatro.data.api.model.response.CampaignDetails;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.MentionDetails;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.MentionToMeResponse;
import co.renlatro.data.api.model.response.MentionsResponse;
import co.renlatro.data.api.model.response.MentionsToMeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentionBusinessLayer implements IMentionBusinessLayer {

    /**
     * Fixed source tag sent with both contact requests: it is the fifth argument of
     * LeaveContactDetailsRequest and the last argument of LeaveCampaignContactsRequest.
     */
    private static final String MENTION_REFER = "android";

    /**
     * Used only as the argument to Utils.getAuthHeaders, which each method calls anew when it
     * builds its request.
     */
    private Context context;

    public MentionBusinessLayer(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getMyMentions(String userId) {
        IMentionApi api = ApiFactory.getMentionApi();
        GetMyMentionsRequest request = new GetMyMentionsRequest(userId);

        ApiClientCallback<MentionsResponse> clientCallback = new ApiClientCallback<MentionsResponse>() {
            @Override
            public void onSuccess(MentionsResponse response) {
                List<Employee> employees = response.getEmployees();
                List<MentionResponse> mentions = response.getMention();

                // Employees are indexed by id so each mention finds its author in one lookup
                // instead of a scan of the list. With duplicate ids the later employee wins,
                // because HashMap.put replaces the earlier entry. A null employee list leaves the
                // map empty.
                Map<String, Employee> employeeMap = new HashMap<>();
                if (employees != null) {
                    for (Employee employee : employees) {
                        employeeMap.put(employee.getId(), employee);
                    }
                }

                // Each mention gets its parsed creation date, which stays unset when the raw value
                // is null, and its employee from the map. An id missing from the map yields null,
                // so consumers must handle a mention with no employee.
                for (MentionResponse mention : mentions) {
                    String employeeId = mention.getEmployeeId();
                    if (mention.getCreated() != null) {
                        mention.setCreatedDate(Utils.parseDate(mention.getCreated()));
                    }
                    mention.setEmployee(employeeMap.get(employeeId));
                }

                OnMentionsReceivedEvent moreMentionsReceivedEvent = new OnMentionsReceivedEvent();
                // Sorting runs after the loop, so the comparator sees mentions whose parsed dates
                // are already set. Collections.sort reorders the list in place before it is handed
                // to the event.
                Collections.sort(response.getMention(), MentionResponse.COMPARATOR_DATE);

                moreMentionsReceivedEvent.setMentions(response.getMention());
                BusProvider.getBusinessBusInstance().post(moreMentionsReceivedEvent);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors that BusinessLayer.isUnauthorizedError accepts post no event, so a screen
                // waiting on this call hears nothing for them; every other error posts its
                // message.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnMentionsErrorEvent events = new OnMentionsErrorEvent();
                    events.setMessage(errorMessage);
                    BusProvider.getBusinessBusInstance().post(events);
                }
            }
        };

        api.getMyMentions(request, Utils.getAuthHeaders(context), clientCallback, MentionsResponse.class);
    }

    @Override
    public void getFriendsMentions(final boolean forDeepLinking) {

        IMentionApi api = ApiFactory.getMentionApi();

        ApiClientCallback<MentionsToMeResponse> clientCallback = new ApiClientCallback<MentionsToMeResponse>() {
            @Override
            public void onSuccess(MentionsToMeResponse mentionsToMeResponse) {
                // Each MentionToMeResponse becomes a MentionResponse, so both mention sources post
                // the same element type. A null list in the response gives an empty list, which is
                // still posted.
                List<MentionToMeResponse> mentionToMeResponses = mentionsToMeResponse.getMentionToMe();
                List<MentionResponse> mentions = new ArrayList<>();
                if (mentionToMeResponses != null) {
                    for (MentionToMeResponse mentionToMeResponse : mentionToMeResponses) {
                        mentions.add(
                                MentionResponse.buildFromMentionToMeResponse(
                                        mentionToMeResponse
                                )
                        );
                    }
                }
                // Uses the same date order as getMyMentions. With forDeepLinking true the list
                // goes out as OnMentionsReceivedForDeepLinkingEvent, and otherwise as
                // OnMentionsReceivedEvent.
                Collections.sort(mentions, MentionResponse.COMPARATOR_DATE);
                if (forDeepLinking) {
                    OnMentionsReceivedForDeepLinkingEvent event = new OnMentionsReceivedForDeepLinkingEvent();
                    event.setMentions(mentions);
                    BusProvider.getBusinessBusInstance().post(event);
                } else {
                    OnMentionsReceivedEvent event = new OnMentionsReceivedEvent();
                    event.setMentions(mentions);
                    BusProvider.getBusinessBusInstance().post(event);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Same rule as getMyMentions: an unauthorized error is dropped and any other error
                // posts its message, or the deep-link error event when the flag is set.
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    OnMentionsErrorEvent events = new OnMentionsErrorEvent();
                    events.setMessage(errorMessage);
                    // The deep-link error event is built with no message, so only the
                    // non-deep-link path passes errorMessage on.
                    BusProvider.getBusinessBusInstance().post(forDeepLinking ? new OnMentionsReceivedForDeepLinkingErrorEvent() : events);
                }
            }
        };

        api.getFriendsMentions(
                Utils.getAuthHeaders(context),
                clientCallback,
                MentionsToMeResponse.class
        );
    }

    @Override
    public void addToMyMentions(String mentionId) {
        IMentionApi api = ApiFactory.getMentionApi();

        AddToMyMentionsRequest request = new AddToMyMentionsRequest();
        request.setMentionId(mentionId);

        ApiClientCallback<Void> clientCallback = new ApiClientCallback<Void>() {
            @Override
            public void onSuccess(Void clazz) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        };

        api.addToMyMentions(
                request,
                Utils.getAuthHeaders(context),
                clientCallback,
                Void.class
        );
    }

    @Override
    public void leaveContacts(
            String firstName,
            String lastName,
            String email,
            String phone,
            String id,
            String displayName
    ) {

        // The constructor takes the contact fields, then the fixed MENTION_REFER tag, then the
        // user id and display name, in that order.
        LeaveContactDetailsRequest request = new LeaveContactDetailsRequest(
                firstName,
                lastName,
                email,
                phone,
                MENTION_REFER,
                id,
                displayName
        );


        // Unlike the mention list calls, every error is posted here with both code and message,
        // unauthorized ones included.
        ApiClientCallback<String> callback = new ApiClientCallback<String>() {
            @Override
            public void onSuccess(String response) {

                OnContactDetailsAddedSuccessfullyEvent event = new OnContactDetailsAddedSuccessfullyEvent(response);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                OnContactDetailsEventError onContactDetailsEventError = new OnContactDetailsEventError(errorCode, errorMessage);
                BusProvider.getBusinessBusInstance().post(onContactDetailsEventError);
            }
        };

        // This call goes through the business API rather than the mention API, and unlike the
        // other requests in this class it passes no response class.
        ApiFactory
                .getBusinessApi()
                .leaveContacts(
                        request,
                        Utils.getAuthHeaders(context),
                        callback
                );

    }

    @Override
    public void getMentionDetails(String mentionId) {

        GetMentionDetailsRequest request = new GetMentionDetailsRequest(mentionId);

        ApiClientCallback<MentionDetails> callback = new ApiClientCallback<MentionDetails>() {
            @Override
            public void onSuccess(MentionDetails mentionDetails) {
                OnGetMentionDetailsReceivedEvent event = new OnGetMentionDetailsReceivedEvent(mentionDetails);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                OnGetMentionDetailsErrorEvent event = new OnGetMentionDetailsErrorEvent(errorCode, errorMessage);
                BusProvider.getBusinessBusInstance().post(event);
            }
        };

        ApiFactory
                .getMentionApi()
                .getMentionDetails(
                        request,
                        Utils.getAuthHeaders(context),
                        callback,
                        MentionDetails.class
                );
    }

    @Override
    public void getCampaignDetails(String campaignId) {

        GetCampaignDetailsRequest request = new GetCampaignDetailsRequest(campaignId);

        ApiClientCallback<CampaignDetails> callback = new ApiClientCallback<CampaignDetails>() {
            @Override
            public void onSuccess(CampaignDetails campaignDetails) {
                OnCampaignDetailsReceivedEvent event = new OnCampaignDetailsReceivedEvent(campaignDetails);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                OnCampaignDetailsErrorEvent event = new OnCampaignDetailsErrorEvent(errorCode, errorMessage);
                BusProvider.getBusinessBusInstance().post(event);
            }
        };

        ApiFactory
                .getMentionApi()
                .getCampaignDetails(
                        request,
                        Utils.getAuthHeaders(context),
                        callback,
                        CampaignDetails.class
                );
    }

    @Override
    public void leaveCampaignContacts(
            String firstName,
            String lastName,
            String email,
            String url,
            String title,
            String id,
            String displayName
    ) {

        // The campaign request nests its parts. The lead holds the name and email, the URL goes
        // into CampaignUrlDetails, and the user id and display name use the user type nested in
        // LeaveContactDetailsRequest.
        Lead lead = new Lead(firstName, lastName, email);
        CampaignUrlDetails campaignUrlDetails = new CampaignUrlDetails(url);
        LeaveContactDetailsRequest.LeaveContactDetailsUser user = new LeaveContactDetailsRequest.LeaveContactDetailsUser();
        user.setUserId(id);
        user.setDisplayName(displayName);
        LeaveCampaignContactsRequest request = new LeaveCampaignContactsRequest(
                lead,
                campaignUrlDetails,
                user,
                MENTION_REFER
        );

        // Success carries the server's string response. Errors post both code and message,
        // unauthorized ones included.
        ApiClientCallback<String> callback = new ApiClientCallback<String>() {
            @Override
            public void onSuccess(String simpleResponse) {
                OnCampaignContactDetailsAddedSuccessfullyEvent event = new OnCampaignContactDetailsAddedSuccessfullyEvent(simpleResponse);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                OnCampaignContactDetailsEventError event = new OnCampaignContactDetailsEventError(errorCode, errorMessage);
                BusProvider.getBusinessBusInstance().post(event);
            }
        };

        ApiFactory
                .getMentionApi()
                .leaveCampaignContacts(
                        request,
                        Utils.getAuthHeaders(context),
                        callback
                );

    }

}
