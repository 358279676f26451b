/*
 * Turns app-level business calls (search, nearby lookup, check-in, endorsements, mentions,
 * feedback, device tokens and nearby events) into request models and sends them through the
 * business API from ApiFactory. Every outcome is posted as an event on the shared business bus
 * instead of being returned. Each public method builds one request, usually attaches auth headers
 * read from the stored Context, and passes an anonymous ApiClientCallback. Its onSuccess wraps the
 * response in a success event, and its onError wraps the code and message in an error event. The
 * three endorsement methods share one callback that, once the order is created, chains a second
 * call to complete it. The static isUnauthorizedError check posts a separate unauthorised event,
 * and several callbacks use its result to skip their own error event.
 */
package co.renlatro.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnBusinessBadgesErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessBadgesReceivedEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnBusinessEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnBusinessEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInBusinessSuccessEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInEventErrorEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInEventSuccessEvent;
import co.renlatro.business.eventbus.events.OnCanCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnCheckInErrorEvent;
import co.renlatro.business.eventbus.events.OnCheckInSuccessEvent;
import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeeProfileReceivedEvent;
import co.renlatro.business.eventbus.events.OnEmployeesErrorEvent;
import co.renlatro.business.eventbus.events.OnEmployeesReceivedEvent;
import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedEvent;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedEvent;
import co.renlatro.business.eventbus.events.OnErrorRemoveFirebaseTokenEvent;
import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEventError;
import co.renlatro.business.eventbus.events.OnMentionCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionSavedErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionSavedEvent;
import co.renlatro.business.eventbus.events.OnNearBizResultErrorEvent;
import co.renlatro.business.eventbus.events.OnNearBizResultSuccessEvent;
import co.renlatro.business.eventbus.events.OnNearEventsError;
import co.renlatro.business.eventbus.events.OnNearEventsSuccess;
import co.renlatro.business.eventbus.events.OnPersonalEmployeeEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnPersonalEndorsementsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedErrorEvent;
import co.renlatro.business.eventbus.events.OnProfileBusinessEndorsementsReceivedEvent;
import co.renlatro.business.eventbus.events.OnSearchResultErrorEvent;
import co.renlatro.business.eventbus.events.OnSearchResultEvent;
import co.renlatro.business.eventbus.events.OnSuccessRemoveFirebaseTokenEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceiveError;
import co.renlatro.business.eventbus.events.OnUserEndorsementsReceivedEvent;
import co.renlatro.common.Constants;
import co.renlatro.common.Utils;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.model.request.BusinessDetailsByMentionIdRequest;
import co.renlatro.data.api.model.request.BusinessDetailsRequest;
import co.renlatro.data.api.model.request.BusinessEndorsementsRequest;
import co.renlatro.data.api.model.request.CanCheckInInBusinessRequest;
import co.renlatro.data.api.model.request.CanCheckInInEventRequest;
import co.renlatro.data.api.model.request.CanCheckInRequest;
import co.renlatro.data.api.model.request.CheckInRequest;
import co.renlatro.data.api.model.request.CompleteEndorsementOrderRequest;
import co.renlatro.data.api.model.request.CreateEndorseEmployeeRequest;
import co.renlatro.data.api.model.request.CreateMentionExistingEmployeeRequest;
import co.renlatro.data.api.model.request.CreateMentionNewEmployeeRequest;
import co.renlatro.data.api.model.request.CreateMentionRequest;
import co.renlatro.data.api.model.request.EmployeeEndorsementsRequest;
import co.renlatro.data.api.model.request.EmployeeProfileRequest;
import co.renlatro.data.api.model.request.EmployeeRequest;
import co.renlatro.data.api.model.request.EmployeeValue;
import co.renlatro.data.api.model.request.EndorseBusinessRequest;
import co.renlatro.data.api.model.request.EndorseNewEmployeeRequest;
import co.renlatro.data.api.model.request.ExistingEmployeeRequest;
import co.renlatro.data.api.model.request.FeedbackRequest;
import co.renlatro.data.api.model.request.FirebaseTokenRequest;
import co.renlatro.data.api.model.request.GetAllBadgesRequest;
import co.renlatro.data.api.model.request.MapSearchRequest;
import co.renlatro.data.api.model.request.MentionEmployee;
import co.renlatro.data.api.model.request.MentionExistingEmployeeRequest;
import co.renlatro.data.api.model.request.NearByRequest;
import co.renlatro.data.api.model.request.NearEventsRequest;
import co.renlatro.data.api.model.request.NearbySearchRequest;
import co.renlatro.data.api.model.request.NewEmployeeRequest;
import co.renlatro.data.api.model.request.PersonalEmployeeEndorsementsRequest;
import co.renlatro.data.api.model.request.ProfileBusinessEndorsementsRequest;
import co.renlatro.data.api.model.request.SaveMentionRequest;
import co.renlatro.data.api.model.request.SearchRequest;
import co.renlatro.data.api.model.request.UserEndorsementsRequest;
import co.renlatro.data.api.model.response.Badge;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.BusinessDetails;
import co.renlatro.data.api.model.response.BusinessEndorsement;
import co.renlatro.data.api.model.response.CanCheckInResult;
import co.renlatro.data.api.model.response.CheckInResultResponse;
import co.renlatro.data.api.model.response.CompleteEndorsementOrderResponse;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeEndorsementResponse;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EndorseResponse;
import co.renlatro.data.api.model.response.MentionNewEmployeeResponse;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.PersonalEmployeeEndorsementsResponse;
import co.renlatro.data.api.model.response.ProfileBusinessEndorsement;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.data.api.model.response.User;
import co.renlatro.data.api.model.response.UserEndorsement;
import co.renlatro.data.api.model.response.UserEndorsementsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method returns void, so a caller learns a result only by subscribing to
 * BusProvider.getBusinessBusInstance() for the matching event type. Several methods share event
 * types (the three searches, the two business-details lookups, the two existing-employee mention
 * calls), so a subscriber cannot tell from the type alone which call produced an event.
 */
public class BusinessLayer implements IBusinessLayer {

    /**
     * Used only as the argument to Utils.getAuthHeaders, which runs each time a request is sent,
     * so headers come from whatever that helper returns at that moment rather than at
     * construction.
     */
    private Context context;

    /**
     * Only the context is stored; nothing else is prepared, so requests can be issued right after
     * construction.
     */
    public BusinessLayer(Context context) {
        this.context = context;
    }

    @Override
    public void search(String query, String latitude, String longitude, String source) {
        // Coordinates stay strings here and go straight into the request, unlike getAllNearByBiz,
        // which takes doubles.
        SearchRequest request = new SearchRequest(query, latitude, longitude, source);
        ApiFactory.getBusinessApi().search(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult searchResult) {
                        // The SearchResult is forwarded untouched; searchNearby and searchOnMap
                        // post this same OnSearchResultEvent type.
                        OnSearchResultEvent onSearchResultEvent = new OnSearchResultEvent(searchResult);
                        BusProvider.getBusinessBusInstance().post(onSearchResultEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Both the numeric code and the message are kept. This callback does not
                        // run isUnauthorizedError, so an unauthorized failure reaches subscribers
                        // only as this search error and no OnUnauthorisedEvent is posted.
                        OnSearchResultErrorEvent onSearchResultErrorEvent = new OnSearchResultErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onSearchResultErrorEvent);
                    }
                });
    }


    @Override
    public void getAllNearByBiz(double latitude, double longitude) {
        // The latitude and longitude are passed as doubles, unlike the string coordinates used by
        // the search methods.
        NearByRequest request = new NearByRequest(latitude, longitude);
        ApiFactory.getBusinessApi().getAllNearByBiz(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<NearByItem[]>() {
                    @Override
                    public void onSuccess(NearByItem[] items) {
                        // Arrays.asList returns a fixed-size list view backed by the received
                        // array, so subscribers can read or replace entries but cannot add or
                        // remove them. The same holds for every other event in this class built
                        // with Arrays.asList.
                        OnNearBizResultSuccessEvent onSearchResultEvent =
                                new OnNearBizResultSuccessEvent(Arrays.asList(items));
                        BusProvider.getBusinessBusInstance().post(onSearchResultEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnNearBizResultErrorEvent onSearchResultErrorEvent =
                                new OnNearBizResultErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onSearchResultErrorEvent);
                    }
                });
    }


    @Override
    public void canCheckIn(String userId, String bizId) {
        // The request constructor receives the business id before the user id, the reverse of this
        // method's parameter order, so keep that mapping when changing either signature.
        CanCheckInRequest request = new CanCheckInRequest(bizId, userId);
        ApiFactory.getBusinessApi().canCheckIn(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<CanCheckInResult[]>() {
                    @Override
                    public void onSuccess(CanCheckInResult[] canCheckInResults) {
                        // The whole result array is forwarded as one list, so a single event
                        // carries every result the server returned, including an empty list when
                        // it returned none.
                        OnCanCheckInSuccessEvent onCanCheckInSuccessEvent =
                                new OnCanCheckInSuccessEvent(Arrays.asList(canCheckInResults));
                        BusProvider.getBusinessBusInstance().post(onCanCheckInSuccessEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Only the message is carried into this event; the numeric code received
                        // here does not reach subscribers.
                        OnCanCheckInErrorEvent onCanCheckInErrorEvent = new OnCanCheckInErrorEvent(error);
                        BusProvider.getBusinessBusInstance().post(onCanCheckInErrorEvent);
                    }
                });
    }

    @Override
    public void canCheckInInBusiness(String userId, String bizId, String mentionId) {
        // The constructor order is user id, mention id, then business id, which differs from this
        // method's parameter order of user, business, mention.
        CanCheckInInBusinessRequest request = new CanCheckInInBusinessRequest(userId, mentionId, bizId);
        ApiFactory.getBusinessApi().canCheckInInBusiness(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<CanCheckInResult>() {
                    @Override
                    public void onSuccess(CanCheckInResult canCheckInResult) {
                        // This endpoint yields a single CanCheckInResult, unlike canCheckIn and
                        // canCheckInInEvent, which both receive arrays and post lists.
                        OnCanCheckInBusinessSuccessEvent onCanCheckInBusinessSuccessEvent =
                                new OnCanCheckInBusinessSuccessEvent(canCheckInResult);
                        BusProvider.getBusinessBusInstance().post(onCanCheckInBusinessSuccessEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnCheckInErrorEvent onCanCheckInErrorEvent = new OnCheckInErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onCanCheckInErrorEvent);
                    }
                });
    }

    @Override
    public void canCheckInInEvent(String userId, String eventId, String mentionId) {
        // Same argument layout as canCheckInInBusiness, with the event id taking the place of the
        // business id at the end.
        CanCheckInInEventRequest request = new CanCheckInInEventRequest(userId, mentionId, eventId);
        ApiFactory.getBusinessApi().canCheckInInEvent(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<CanCheckInResult[]>() {
                    @Override
                    public void onSuccess(CanCheckInResult[] canCheckInResult) {
                        // The array is turned into a list before the event is built, so
                        // subscribers receive a List even though the API delivers an array.
                        List<CanCheckInResult> result = Arrays.asList(canCheckInResult);
                        OnCanCheckInEventSuccessEvent canCheckInEventSuccessEvent =
                                new OnCanCheckInEventSuccessEvent(result);
                        BusProvider.getBusinessBusInstance().post(canCheckInEventSuccessEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnCanCheckInEventErrorEvent onCanCheckInEventErrorEvent =
                                new OnCanCheckInEventErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onCanCheckInEventErrorEvent);
                    }
                });
    }

    @Override
    public void checkIn(String userId, String bizId, String mentionId, User location) {
        // The location argument, typed as User, becomes the fourth request field after user id,
        // mention id and business id.
        CheckInRequest request = new CheckInRequest(userId, mentionId, bizId, location);
        ApiFactory.getBusinessApi().checkIn(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<CheckInResultResponse>() {
                    @Override
                    public void onSuccess(CheckInResultResponse items) {
                        // Only the cards from the check-in response are forwarded; any other data
                        // in CheckInResultResponse never reaches subscribers.
                        OnCheckInSuccessEvent checkInSuccessEvent = new OnCheckInSuccessEvent(items.getCards());
                        BusProvider.getBusinessBusInstance().post(checkInSuccessEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Failures keep both code and message, and no unauthorized filtering is
                        // applied here.
                        OnCheckInErrorEvent checkInErrorEvent = new OnCheckInErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(checkInErrorEvent);
                    }
                });
    }

    @Override
    public void searchNearby(String query, String latitude, String longitude) {
        // The three strings go directly into a NearbySearchRequest; no source value is sent,
        // unlike search.
        NearbySearchRequest nearbySearchRequest = new NearbySearchRequest(query, latitude, longitude);
        ApiFactory.getBusinessApi().searchNearby(nearbySearchRequest, Utils.getAuthHeaders(context),
                new ApiClientCallback<Business[]>() {

                    @Override
                    public void onSuccess(Business[] items) {
                        // The API returns a bare Business array, so it is wrapped in a new
                        // SearchResult with only its business items set. This lets subscribers
                        // handle nearby results as OnSearchResultEvent, just like search and
                        // searchOnMap. Example: an array of three businesses yields a SearchResult
                        // whose business list holds those three in the same order.
                        SearchResult searchResult = new SearchResult();
                        List<Business> businesses = new ArrayList<>();
                        // Copying into an ArrayList gives subscribers a resizable list, unlike the
                        // fixed-size Arrays.asList views used in the other callbacks.
                        businesses.addAll(Arrays.asList(items));
                        searchResult.setBusinessItems(businesses);
                        OnSearchResultEvent onSearchResultEvent = new OnSearchResultEvent(searchResult);
                        BusProvider.getBusinessBusInstance().post(onSearchResultEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnSearchResultErrorEvent onSearchResultErrorEvent = new OnSearchResultErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onSearchResultErrorEvent);
                    }
                });
    }

    @Override
    public void searchOnMap(String query, String latitude, String longitude) {
        // Same three inputs as searchNearby, but this endpoint returns a full SearchResult, so no
        // wrapping is needed on success.
        MapSearchRequest mapSearchRequest = new MapSearchRequest(query, latitude, longitude);
        ApiFactory.getBusinessApi().searchOnMap(mapSearchRequest, Utils.getAuthHeaders(context),
                new ApiClientCallback<SearchResult>() {
                    @Override
                    public void onSuccess(SearchResult searchResult) {
                        // Map results are indistinguishable by event type from plain and nearby
                        // search results.
                        OnSearchResultEvent onSearchResultEvent = new OnSearchResultEvent(searchResult);
                        BusProvider.getBusinessBusInstance().post(onSearchResultEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnSearchResultErrorEvent onSearchResultErrorEvent = new OnSearchResultErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onSearchResultErrorEvent);
                    }
                });
    }

    @Override
    public void getBusinessDetails(String id) {
        // The id is passed through the request constructor; the response is posted unchanged.
        BusinessDetailsRequest request = new BusinessDetailsRequest(id);
        ApiFactory.getBusinessApi().getBusinessDetails(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<BusinessDetails>() {
                    @Override
                    public void onSuccess(BusinessDetails endorsements) {
                        OnBusinessDetailsReceivedEvent businessDetailsReceivedEvent =
                                new OnBusinessDetailsReceivedEvent(endorsements);
                        BusProvider.getBusinessBusInstance().post(businessDetailsReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnBusinessDetailsErrorEvent onBusinessDetailsErrorEvent =
                                new OnBusinessDetailsErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onBusinessDetailsErrorEvent);
                    }
                });
    }

    @Override
    public void getBusinessDetailsByMentionId(String id) {
        // Unlike getBusinessDetails, the id is set through a setter on a no-argument request. Both
        // methods post OnBusinessDetailsReceivedEvent and OnBusinessDetailsErrorEvent, so a screen
        // listening after one call also receives results from the other.
        BusinessDetailsByMentionIdRequest request = new BusinessDetailsByMentionIdRequest();
        request.setId(id);
        ApiFactory.getBusinessApi().getBusinessDetailsByMentionId(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<BusinessDetails>() {
                    @Override
                    public void onSuccess(BusinessDetails response) {
                        OnBusinessDetailsReceivedEvent businessDetailsReceivedEvent =
                                new OnBusinessDetailsReceivedEvent(response);
                        BusProvider.getBusinessBusInstance().post(businessDetailsReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnBusinessDetailsErrorEvent onBusinessDetailsErrorEvent =
                                new OnBusinessDetailsErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onBusinessDetailsErrorEvent);
                    }
                });
    }

    @Override
    public void getBusinessEndorsements(String businessId, long last) {
        // The last value is copied unchanged into the request; nothing here checks or adjusts it.
        BusinessEndorsementsRequest request = new BusinessEndorsementsRequest(businessId, last);
        // Unlike most calls in this class, this API method is given no auth headers, only the
        // request and the callback.
        ApiFactory.getBusinessApi().getBusinessEndorsements(request,
                new ApiClientCallback<BusinessEndorsement>() {
                    @Override
                    public void onSuccess(BusinessEndorsement businessEndorsements) {
                        OnBusinessEndorsementsReceivedEvent businessDetailsReceivedEvent =
                                new OnBusinessEndorsementsReceivedEvent(businessEndorsements);
                        BusProvider.getBusinessBusInstance().post(businessDetailsReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnBusinessEndorsementsErrorEvent onBusinessEndorsementsErrorEvent =
                                new OnBusinessEndorsementsErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onBusinessEndorsementsErrorEvent);
                    }
                });
    }

    @Override
    public void getEmployeeEndorsements(String employeeId, long last) {
        // Same shape as getBusinessEndorsements, with the employee id and last value going into
        // the request unchanged.
        EmployeeEndorsementsRequest request = new EmployeeEndorsementsRequest(employeeId, last);
        // This call also passes no auth headers to the API method.
        ApiFactory.getBusinessApi().getEmployeeEndorsements(request,
                new ApiClientCallback<EmployeeEndorsementResponse>() {
                    @Override
                    public void onSuccess(EmployeeEndorsementResponse employeeEndorsements) {
                        OnEmployeeEndorsementsReceivedEvent businessDetailsReceivedEvent =
                                new OnEmployeeEndorsementsReceivedEvent(employeeEndorsements);
                        BusProvider.getBusinessBusInstance().post(businessDetailsReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnEmployeeEndorsementsErrorEvent onEmployeeEndorsementsErrorEvent =
                                new OnEmployeeEndorsementsErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onEmployeeEndorsementsErrorEvent);
                    }
                });
    }

    @Override
    public void getEmployees(String businessId) {
        // The business id is the only request field; the API method used is getEmployee even
        // though the result is an array of employees.
        EmployeeRequest request = new EmployeeRequest(businessId);
        // No auth headers are passed here either, matching the two endorsement reads above.
        ApiFactory.getBusinessApi().getEmployee(request,
                new ApiClientCallback<Employee[]>() {
                    @Override
                    public void onSuccess(Employee[] employees) {
                        OnEmployeesReceivedEvent onEmployeesReceivedEvent =
                                new OnEmployeesReceivedEvent(Arrays.asList(employees));
                        BusProvider.getBusinessBusInstance().post(onEmployeesReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnEmployeesErrorEvent onEmployeesErrorEvent =
                                new OnEmployeesErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(onEmployeesErrorEvent);
                    }
                });
    }

    @Override
    public void getAllBadges(String currency, final int last) {
        // Currency and last both go into the request; last is declared final but is only read
        // here, before the callback exists.
        GetAllBadgesRequest request = new GetAllBadgesRequest(currency, last);
        ApiFactory.getBusinessApi().getAllBadges(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<Badge[]>() {
                    @Override
                    public void onSuccess(Badge[] badges) {
                        OnBusinessBadgesReceivedEvent onBusinessBadgesReceivedEvent =
                                new OnBusinessBadgesReceivedEvent(Arrays.asList(badges));
                        BusProvider.getBusinessBusInstance().post(onBusinessBadgesReceivedEvent);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // An unauthorized code is consumed here: isUnauthorizedError posts
                        // OnUnauthorisedEvent and returns true, so no badges error follows. Every
                        // other code yields an OnBusinessBadgesErrorEvent carrying code and
                        // message.
                        if (!isUnauthorizedError(code)) {
                            OnBusinessBadgesErrorEvent event = new OnBusinessBadgesErrorEvent(code, error);
                            BusProvider.getBusinessBusInstance().post(event);
                        }
                    }
                });
    }

    @Override
    public void getUserEndorsements(String userId) {
        // The only request field is the user id; the response is enriched before it is posted.
        UserEndorsementsRequest request = new UserEndorsementsRequest(userId);
        ApiFactory.getBusinessApi().getUserEndorsements(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<UserEndorsementsResult>() {
                    @Override
                    public void onSuccess(UserEndorsementsResult response) {
                        // The response holds endorsed employees and endorsements as two separate
                        // lists that refer to each other by employee id, so the loop below joins
                        // them in place before the event is posted.
                        List<Employee> endorsedEmployees = response.getEndorsedEmployeeList();
                        List<UserEndorsement> userEndorsements = response.getUserEndorsementList();

                        // Keyed by employee id. If two employees share an id, the later one in the
                        // list overwrites the earlier one, so endorsements pointing at that id get
                        // the last match.
                        Map<String, Employee> employeeMap = new HashMap<>();

                        // A null employee list leaves the map empty, so every endorsement below
                        // gets a null employee rather than causing a failure.
                        if (endorsedEmployees != null) {
                            for (Employee employee : endorsedEmployees) {
                                employeeMap.put(employee.getId(), employee);
                            }
                        }

                        // A null endorsement list skips the join entirely, and the response is
                        // still posted as received.
                        if (userEndorsements != null) {
                            for (UserEndorsement userEndorsement : userEndorsements) {
                                String employeeId = userEndorsement.getEmployee();
                                // The created string is parsed only when present, so an
                                // endorsement without one keeps whatever created date it already
                                // had.
                                if (userEndorsement.getCreated() != null) {
                                    userEndorsement.setCreatedDate(Utils.parseDate(userEndorsement.getCreated()));
                                }
                                // HashMap.get returns null when no employee has this id. Example:
                                // with employees e1 and e2 in the map, an endorsement naming e2
                                // gets that employee, while one naming e3 gets null.
                                userEndorsement.setEmployeeEndorsed(employeeMap.get(employeeId));
                            }
                        }

                        // The same response object, now mutated with parsed dates and linked
                        // employees, is the one wrapped in the event.
                        OnUserEndorsementsReceivedEvent event = new OnUserEndorsementsReceivedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnUserEndorsementsReceiveError event = new OnUserEndorsementsReceiveError(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    @Override
    public void endorseBusiness(final String bizId, final String userId, final double sum,
                                final String[] badges, final String comment, final boolean anonymous,
                                final String card) {
        // Every argument goes into one request; the API response is handled by the shared
        // endorsement callback, which also triggers order completion.
        EndorseBusinessRequest request = new EndorseBusinessRequest(bizId, userId,
                sum, badges, comment, anonymous, card);
        // A new callback instance is created for each call, but all of them follow the same
        // create-then-complete path.
        ApiFactory.getBusinessApi().endorseBusiness(request, Utils.getAuthHeaders(context), getEndorseResponseApiCallback());
    }

    @Override
    public void endorseNewEmployee(final String bizId, final String userId, final double sum, final String[] badges,
                                   final String comment, final boolean anonymous, final String card,
                                   final String employeeFirstName, final String employeeLastName) {
        // Only the first and last name describe the new employee; they are nested inside the
        // endorsement request.
        NewEmployeeRequest newEmployeeRequest =
                new NewEmployeeRequest(employeeFirstName, employeeLastName);

        // Same fields as endorseBusiness, with the new-employee details appended as the last
        // argument.
        EndorseNewEmployeeRequest endorseNewEmployeeRequest = new EndorseNewEmployeeRequest(bizId,
                userId, sum, badges, comment, anonymous, card, newEmployeeRequest);

        // Shares the endorsement callback, so success here also posts OnEndorseOrderCreatedEvent
        // and then requests completion.
        ApiFactory.getBusinessApi().endorseNewEmployee(endorseNewEmployeeRequest,
                Utils.getAuthHeaders(context), getEndorseResponseApiCallback());
    }

    @Override
    public void endorseEmployee(String bizId, String userId, double sum, String[] badges,
                                String comment, boolean anonymous, String card, String employeeId,
                                String employeeName, String employeePosition, String employeeEmail) {
        // Name, position and email are bundled first and then nested under the existing employee's
        // id.
        EmployeeValue employeeValue =
                new EmployeeValue(employeeName, employeePosition, employeeEmail);

        // Nests the employee id with its value bundle; this object becomes the last argument of
        // the outer request.
        ExistingEmployeeRequest existingEmployeeRequest =
                new ExistingEmployeeRequest(employeeId, employeeValue);

        // The outer request repeats the common endorsement fields used by endorseBusiness and
        // endorseNewEmployee.
        CreateEndorseEmployeeRequest request =
                new CreateEndorseEmployeeRequest(bizId, userId, sum, badges, comment,
                        anonymous, card, existingEmployeeRequest);

        // Uses the same create-then-complete callback as the other two endorsement methods.
        ApiFactory.getBusinessApi().endorseEmployee(request, Utils.getAuthHeaders(context), getEndorseResponseApiCallback());
    }

    @Override
    public void createMention(final String bizId, final User user,
                              final String employeeId, final String comment,
                              final String date) {
        // The date string is passed as given; no parsing or formatting happens here.
        CreateMentionRequest request = new CreateMentionRequest(bizId,
                user, employeeId, comment, date);
        ApiFactory.getBusinessApi().createMention(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<MentionResponse>() {

                    @Override
                    public void onSuccess(MentionResponse response) {
                        // Posts the same OnMentionCreatedEvent type that createMentionEmployee
                        // uses.
                        OnMentionCreatedEvent event = new OnMentionCreatedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // As in getAllBadges, an unauthorized code posts only OnUnauthorisedEvent;
                        // any other code posts OnMentionCreatedEventError.
                        if (!isUnauthorizedError(code)) {
                            OnMentionCreatedEventError event = new OnMentionCreatedEventError(code, error);
                            BusProvider.getBusinessBusInstance().post(event);
                        }
                    }
                });
    }

    @Override
    public void createMentionEmployee(String businessId, User user,
                                      String userId, String comment,
                                      String occasionDate, String employeeId,
                                      String employeeName, String employeePosition,
                                      int weeklyTiming, String lastSeen,
                                      boolean isFullTime, String title, String naicsCode) {
        // The employee record also carries the user id and the working details (weekly timing,
        // last seen, full-time flag, title). The NAICS code is not part of it and goes on the
        // outer request instead.
        MentionEmployee mentionEmployee = new MentionEmployee(employeeName, employeePosition,
                userId, weeklyTiming, lastSeen, isFullTime, title);

        // Links the existing employee id to the details built above.
        MentionExistingEmployeeRequest existingEmployeeRequest =
                new MentionExistingEmployeeRequest(employeeId, mentionEmployee);

        // The occasion date and NAICS code are the last two arguments of the outer request, after
        // the nested employee.
        CreateMentionExistingEmployeeRequest request =
                new CreateMentionExistingEmployeeRequest(businessId, user,
                        userId, comment, existingEmployeeRequest, occasionDate, naicsCode);

        ApiFactory.getBusinessApi().createMentionEmployee(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<MentionResponse>() {
                    @Override
                    public void onSuccess(MentionResponse response) {
                        // Shares OnMentionCreatedEvent with createMention, so subscribers cannot
                        // tell the two calls apart by event type.
                        OnMentionCreatedEvent event = new OnMentionCreatedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Unauthorized failures are filtered exactly as in createMention.
                        if (!isUnauthorizedError(code)) {
                            OnMentionCreatedEventError event = new OnMentionCreatedEventError(code, error);
                            BusProvider.getBusinessBusInstance().post(event);
                        }
                    }
                });
    }

    @Override
    public void createMentionNewEmployee(String bizId, User location,
                                         String userId, String comment,
                                         String occasionDate, String employeeFirstName,
                                         String employeeLastName) {
        // Only first and last name describe the new employee, as in endorseNewEmployee.
        NewEmployeeRequest newEmployeeRequest = new NewEmployeeRequest(employeeFirstName,
                employeeLastName);

        // The User typed location argument is the second request field, followed by user id,
        // comment, new-employee data and occasion date.
        CreateMentionNewEmployeeRequest request =
                new CreateMentionNewEmployeeRequest(bizId, location,
                        userId, comment, newEmployeeRequest, occasionDate);

        ApiFactory.getBusinessApi().createMentionNewEmployee(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<MentionNewEmployeeResponse>() {
                    @Override
                    public void onSuccess(MentionNewEmployeeResponse response) {
                        // Uses its own event type, unlike the two other mention-creation calls,
                        // which share one.
                        OnMentionNewEmployeeCreatedEvent event =
                                new OnMentionNewEmployeeCreatedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Unauthorized codes again post only OnUnauthorisedEvent and suppress this
                        // error event.
                        if (!isUnauthorizedError(code)) {
                            OnMentionNewEmployeeCreatedEventError event =
                                    new OnMentionNewEmployeeCreatedEventError(code, error);
                            BusProvider.getBusinessBusInstance().post(event);
                        }
                    }
                });
    }

    @Override
    public void saveMention(final String comment) {
        // Only the comment is sent; the String response is forwarded into the event without
        // inspection.
        SaveMentionRequest request = new SaveMentionRequest(comment);
        ApiFactory.getBusinessApi().saveMention(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        OnMentionSavedEvent event = new OnMentionSavedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // No unauthorized check here, so every failure becomes an
                        // OnMentionSavedErrorEvent.
                        OnMentionSavedErrorEvent event = new OnMentionSavedErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    @Override
    public void getEmployeeProfile(@NonNull final String employeeId) {
        EmployeeProfileRequest request = new EmployeeProfileRequest(employeeId);
        ApiFactory.getBusinessApi().getEmployeeProfile(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<EmployeeProfile>() {
                    @Override
                    public void onSuccess(EmployeeProfile response) {
                        OnEmployeeProfileReceivedEvent event = new OnEmployeeProfileReceivedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnEmployeeProfileReceivedErrorEvent event = new OnEmployeeProfileReceivedErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    @Override
    public void getPersonalEmployeeEndorsements(String[] employees) {
        // The whole employee id array goes into a single request, so one call fetches endorsements
        // for every listed employee.
        PersonalEmployeeEndorsementsRequest request = new PersonalEmployeeEndorsementsRequest(employees);

        ApiFactory.getBusinessApi().getPersonalEmployeeEndorsements(request,
                Utils.getAuthHeaders(context),
                new ApiClientCallback<PersonalEmployeeEndorsementsResponse>() {
                    @Override
                    public void onSuccess(PersonalEmployeeEndorsementsResponse response) {
                        // The response is posted as one object; no per-employee splitting or
                        // joining happens here, unlike getUserEndorsements.
                        OnPersonalEmployeeEndorsementsReceivedEvent event = new OnPersonalEmployeeEndorsementsReceivedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnPersonalEndorsementsReceivedErrorEvent event = new OnPersonalEndorsementsReceivedErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });

    }

    @Override
    public void getProfileBusinessEndorsements(String[] endorsedBiz) {
        // The whole array of endorsed business ids is sent in one request.
        ProfileBusinessEndorsementsRequest request = new ProfileBusinessEndorsementsRequest(endorsedBiz);

        ApiFactory.getBusinessApi().getProfileBusinessEndorsements(request,
                Utils.getAuthHeaders(context),
                new ApiClientCallback<ProfileBusinessEndorsement>() {
                    @Override
                    public void onSuccess(ProfileBusinessEndorsement response) {
                        // Posted unchanged; failures below carry code and message with no
                        // unauthorized filtering.
                        OnProfileBusinessEndorsementsReceivedEvent event = new OnProfileBusinessEndorsementsReceivedEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnProfileBusinessEndorsementsReceivedErrorEvent event = new OnProfileBusinessEndorsementsReceivedErrorEvent(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    @Override
    public void leaveFeedback(String businessId, String employeeId,
                              String comment, String date) {
        // The date string is passed as given, as in createMention.
        FeedbackRequest request = new FeedbackRequest(businessId, employeeId, comment, date);
        ApiFactory.getBusinessApi().leaveFeedback(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The String response is forwarded into the success event without
                        // inspection.
                        OnFeedbackAddedSuccessfullyEvent event = new OnFeedbackAddedSuccessfullyEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        OnFeedbackAddedSuccessfullyEventError event = new OnFeedbackAddedSuccessfullyEventError(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    @Override
    public void addDeviceToken(String userId, String firebaseToken) {
        // Registers the token for the user. Unlike removeDeviceToken, neither outcome posts an
        // event of its own.
        FirebaseTokenRequest request = new FirebaseTokenRequest(userId, firebaseToken);
        ApiFactory.getBusinessApi().addDeviceToken(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Success is only logged at debug level under the tag onSuccess; nothing
                        // is posted to the bus.
                        Log.d("onSuccess", response);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The return value is ignored because the call is made only for its side
                        // effect: an unauthorized code posts OnUnauthorisedEvent, and any other
                        // failure is not reported to subscribers.
                        isUnauthorizedError(code);
                    }
                });
    }

    @Override
    public void removeDeviceToken(String userId, String firebaseToken) {
        // Uses the same request model as addDeviceToken, so the two calls differ only in the API
        // method and in how results are reported.
        FirebaseTokenRequest request = new FirebaseTokenRequest(userId, firebaseToken);
        ApiFactory.getBusinessApi().removeDeviceToken(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Unlike addDeviceToken, a successful removal is announced on the bus with
                        // the String response.
                        OnSuccessRemoveFirebaseTokenEvent event = new OnSuccessRemoveFirebaseTokenEvent(response);
                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The error event is built first but posted only when the code is not
                        // unauthorized. It carries only the message and never the code.
                        OnErrorRemoveFirebaseTokenEvent event = new OnErrorRemoveFirebaseTokenEvent(error);
                        if (!isUnauthorizedError(code)) {
                            BusProvider.getBusinessBusInstance().post(event);
                        }
                    }
                });
    }

    @Override
    public void getNearEvents(String longitude, String latitude, int radiusKm) {
        // The request receives latitude before longitude, the reverse of this method's parameter
        // order; the radius is passed unchanged.
        NearEventsRequest request = new NearEventsRequest(latitude, longitude, radiusKm);
        ApiFactory.getBusinessApi().getNearEvents(request, Utils.getAuthHeaders(context),
                new ApiClientCallback<CanCheckInResult[]>() {
                    @Override
                    public void onSuccess(CanCheckInResult[] nearEventsResults) {
                        // The API returns CanCheckInResult items for nearby events, which are
                        // forwarded as a fixed-size list.
                        OnNearEventsSuccess event =
                                new OnNearEventsSuccess(Arrays.asList(nearEventsResults));

                        BusProvider.getBusinessBusInstance().post(event);
                    }

                    @Override
                    public void onError(int code, String error) {

                        // No unauthorized filtering here; every failure posts OnNearEventsError
                        // with code and message.
                        OnNearEventsError event = new OnNearEventsError(code, error);
                        BusProvider.getBusinessBusInstance().post(event);
                    }
                });
    }

    /**
     * Shared by the three endorsement methods. On success it posts the created event and then
     * immediately starts a second request that completes the order, so one endorsement produces
     * two success events when both calls succeed.
     */
    private ApiClientCallback<EndorseResponse> getEndorseResponseApiCallback() {
        return new ApiClientCallback<EndorseResponse>() {
            @Override
            public void onSuccess(EndorseResponse endorseResponse) {
                // The created event is posted before the completion request is sent, so
                // subscribers see it even if completion later fails; the completion outcome
                // arrives separately.
                OnEndorseOrderCreatedEvent event = new OnEndorseOrderCreatedEvent(endorseResponse);
                BusProvider.getBusinessBusInstance().post(event);

                // Sends the created order's id with a fixed true flag. Auth headers are read again
                // at this point rather than reused from the first request.
                ApiFactory.getBusinessApi()
                        .completeEndorsement(new CompleteEndorsementOrderRequest(
                                        endorseResponse.getId(), true),
                                Utils.getAuthHeaders(context),
                                getCompleteEndorsementOrderResponseApiCallback());
            }

            @Override
            public void onError(int code, String error) {
                // If creation is unauthorized, only OnUnauthorisedEvent is posted and no
                // completion is attempted; other failures post OnEndorseOrderCreatedError.
                if (!isUnauthorizedError(code)) {
                    OnEndorseOrderCreatedError event = new OnEndorseOrderCreatedError(code, error);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        };
    }

    /**
     * Handles only the second step of an endorsement and is created once per successful order
     * creation.
     */
    private ApiClientCallback<CompleteEndorsementOrderResponse> getCompleteEndorsementOrderResponseApiCallback() {
        return new ApiClientCallback<CompleteEndorsementOrderResponse>() {
            @Override
            public void onSuccess(CompleteEndorsementOrderResponse response) {
                OnEndorseOrderCompletedEvent event = new OnEndorseOrderCompletedEvent(response);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int code, String error) {
                // This step does not consult isUnauthorizedError, so an unauthorized completion
                // posts OnEndorseOrderCompletedError and no OnUnauthorisedEvent.
                OnEndorseOrderCompletedError event = new OnEndorseOrderCompletedError(code, error);
                BusProvider.getBusinessBusInstance().post(event);

            }
        };
    }


    /**
     * Static so callbacks can share it. Besides answering the question, it posts
     * OnUnauthorisedEvent whenever the answer is true, so calling it twice for one failure posts
     * two such events.
     */
    public static boolean isUnauthorizedError(int code) {
        // Example: a code equal to ERROR_CODE_UNAUTHORIZED posts exactly one OnUnauthorisedEvent
        // and returns true; any other code posts nothing and returns false, leaving the caller to
        // report the error itself.
        if (code == Constants.ErrorCodes.ERROR_CODE_UNAUTHORIZED) {
            BusProvider.getBusinessBusInstance().post(new OnUnauthorisedEvent());
            return true;
        } else {
            return false;
        }
    }
}
