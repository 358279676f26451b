/*
 * Turns the business, check-in, endorsement, mention, feedback and device-token operations of
 * IBusinessApi into single HTTP calls, using the get and post helpers inherited from
 * SpringRestApi. The read-style methods pass their request object to a UrlManager builder and send
 * a GET, so the request reaches the server only through the URL. The write-style methods take a
 * fixed URL from a parameterless UrlManager getter and pass the request as the POST body, for the
 * message converters to serialize. Each method fixes the class the reply body is converted to, and
 * that class must match the callback's type parameter. The exchange runs synchronously, so the
 * callback fires before the method returns.
 */
package co.renlatro.data.api;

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
import co.renlatro.data.api.model.request.EndorseBusinessRequest;
import co.renlatro.data.api.model.request.EndorseNewEmployeeRequest;
import co.renlatro.data.api.model.request.FeedbackRequest;
import co.renlatro.data.api.model.request.FirebaseTokenRequest;
import co.renlatro.data.api.model.request.GetAllBadgesRequest;
import co.renlatro.data.api.model.request.GetPrizeDetailsRequest;
import co.renlatro.data.api.model.request.LeaveContactDetailsRequest;
import co.renlatro.data.api.model.request.MapSearchRequest;
import co.renlatro.data.api.model.request.NearByRequest;
import co.renlatro.data.api.model.request.NearEventsRequest;
import co.renlatro.data.api.model.request.NearbySearchRequest;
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
import co.renlatro.data.api.model.response.PrizeDetails;
import co.renlatro.data.api.model.response.ProfileBusinessEndorsement;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.data.api.model.response.UserEndorsementsResult;

import java.util.Map;

/**
 * Has no fields of its own, and SpringRestApi holds only constants. Each call builds a fresh
 * RestTemplate, so one instance can be reused for any number of calls.
 */
public class SpringBusinessApi extends SpringRestApi implements IBusinessApi {
    /**
     * The reply is parsed as one SearchResult object, not as an array.
     */
    @Override
    public void search(SearchRequest request, Map<String, String> headers, ApiClientCallback<SearchResult> callback) {
        get(UrlManager.getSearchUrl(request), headers, callback, SearchResult.class);
    }

    /**
     * Uses the same getSearchUrl builder as search, chosen by overload on MapSearchRequest, and
     * parses into the same SearchResult type. Only the request type separates the two calls here.
     */
    @Override
    public void searchOnMap(MapSearchRequest request, Map<String, String> headers, ApiClientCallback<SearchResult> callback) {
        get(UrlManager.getSearchUrl(request), headers, callback, SearchResult.class);
    }

    /**
     * The body is converted to NearByItem[], so a JSON body of [] reaches the callback as a
     * zero-length array.
     */
    @Override
    public void getAllNearByBiz(NearByRequest request, Map<String, String> headers, ApiClientCallback<NearByItem[]> callback) {
        get(UrlManager.getAllNearByBiz(request), headers, callback, NearByItem[].class);
    }

    /**
     * Builds its URL with the near-by events search builder and expects an array of
     * CanCheckInResult.
     */
    @Override
    public void canCheckIn(CanCheckInRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback) {
        get(UrlManager.getNearByEventsSearch(request), headers, callback, CanCheckInResult[].class);
    }

    /**
     * Shares the result type with canCheckIn but is parsed as a single object, not an array, so
     * the callback receives one CanCheckInResult.
     */
    @Override
    public void canCheckInInBusiness(CanCheckInInBusinessRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult> callback) {
        get(UrlManager.getNearByEventsSearchForBusiness(request), headers, callback, CanCheckInResult.class);
    }

    /**
     * The event-specific variant; unlike canCheckInInBusiness, it expects an array.
     */
    @Override
    public void canCheckInInEvent(CanCheckInInEventRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback) {
        get(UrlManager.getNearByEventsSearchForEvent(request), headers, callback, CanCheckInResult[].class);
    }

    /**
     * The only check-in call sent as a POST. The CheckInRequest is serialized as the body, and the
     * URL takes no parameters from it.
     */
    @Override
    public void checkIn(CheckInRequest request, Map<String, String> headers, ApiClientCallback<CheckInResultResponse> callback) {
        post(UrlManager.getCheckInUrl(), request, headers, callback, CheckInResultResponse.class);
    }

    /**
     * A GET with the nearby criteria carried in the URL; the reply is an array of Business.
     */
    @Override
    public void searchNearby(NearbySearchRequest request, Map<String, String> headers, ApiClientCallback<Business[]> callback) {
        get(UrlManager.getSearchNearbyUrl(request), headers, callback, Business[].class);
    }

    /**
     * Registers the token with a GET, so the token reaches the server only inside the URL that
     * getAddDeviceToken builds. The reply is converted to a String.
     */
    @Override
    public void addDeviceToken(FirebaseTokenRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        get(UrlManager.getAddDeviceToken(request), headers, callback, String.class);
    }

    /**
     * The counterpart of addDeviceToken, with the same request type and String reply; only the URL
     * builder differs.
     */
    @Override
    public void removeDeviceToken(FirebaseTokenRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        get(UrlManager.getRemoveDeviceToken(request), headers, callback, String.class);
    }

    @Override
    public void getPrizeDetails(GetPrizeDetailsRequest request, Map<String, String> headers, ApiClientCallback<PrizeDetails[]> callback) {
        get(UrlManager.getPrizeDetailsUrl(request), headers, callback, PrizeDetails[].class);
    }

    /**
     * Reuses CanCheckInResult[] as its result type, the same as canCheckIn and canCheckInInEvent.
     */
    @Override
    public void getNearEvents(NearEventsRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback) {
        get(UrlManager.getNearEventsUrl(request), headers, callback, CanCheckInResult[].class);
    }

    @Override
    public void getBusinessDetails(BusinessDetailsRequest request, Map<String, String> headers, ApiClientCallback<BusinessDetails> callback) {
        get(UrlManager.getBusinessDetailsUrl(request), headers, callback, BusinessDetails.class);
    }

    /**
     * Fetches the same BusinessDetails type as getBusinessDetails but looks it up by mention id;
     * only the URL builder differs.
     */
    @Override
    public void getBusinessDetailsByMentionId(BusinessDetailsByMentionIdRequest request, Map<String, String> headers, ApiClientCallback<BusinessDetails> callback) {
        get(UrlManager.getBusinessDetailsByMentionIdUrl(request), headers, callback, BusinessDetails.class);
    }

    /**
     * Passes null headers, which buildHttpHeaders turns into an empty header set, so this request
     * carries no caller headers. The interface method does not accept any.
     */
    @Override
    public void getBusinessEndorsements(BusinessEndorsementsRequest request, ApiClientCallback<BusinessEndorsement> callback) {
        get(UrlManager.getBusinessEndorsementsUrl(request), null, callback, BusinessEndorsement.class);
    }

    /**
     * Also sent without caller headers; the whole reply is one EmployeeEndorsementResponse object.
     */
    @Override
    public void getEmployeeEndorsements(EmployeeEndorsementsRequest request, ApiClientCallback<EmployeeEndorsementResponse> callback) {
        get(UrlManager.getEmployeeEndorsementsUrl(request), null, callback, EmployeeEndorsementResponse.class);
    }

    /**
     * A headerless GET whose body is parsed as an Employee array.
     */
    @Override
    public void getEmployee(EmployeeRequest request, ApiClientCallback<Employee[]> callback) {
        get(UrlManager.getEmployees(request), null, callback, Employee[].class);
    }

    @Override
    public void getAllBadges(GetAllBadgesRequest request, Map<String, String> headers, ApiClientCallback<Badge[]> callback) {
        get(UrlManager.getAllBadges(request), headers, callback, Badge[].class);
    }

    /**
     * The reply is a single UserEndorsementsResult, not an array.
     */
    @Override
    public void getUserEndorsements(UserEndorsementsRequest request,  Map<String, String> headers, ApiClientCallback<UserEndorsementsResult> callback) {
        get(UrlManager.getUserEndorsements(request), headers, callback, UserEndorsementsResult.class);
    }

    /**
     * Posts to createWithPoints, the same URL that endorseBusiness and endorseNewEmployee use. All
     * three share the response type, so on this side only the serialized body type tells them
     * apart.
     */
    @Override
    public void endorseEmployee(CreateEndorseEmployeeRequest request, Map<String, String> headers, ApiClientCallback<EndorseResponse> callback) {
        post(UrlManager.createWithPoints(), request, headers, callback, EndorseResponse.class);
    }

    /**
     * Same URL and EndorseResponse type as endorseEmployee; here an EndorseBusinessRequest is the
     * body.
     */
    @Override
    public void endorseBusiness(EndorseBusinessRequest request, Map<String, String> headers, ApiClientCallback<EndorseResponse> callback) {
        post(UrlManager.createWithPoints(), request, headers, callback, EndorseResponse.class);
    }

    /**
     * Uses its own URL and response type, separate from the createWithPoints calls.
     */
    @Override
    public void completeEndorsement(CompleteEndorsementOrderRequest request, Map<String, String> headers, ApiClientCallback<CompleteEndorsementOrderResponse> callback) {
        post(UrlManager.completeEndorsementOrder(), request, headers, callback, CompleteEndorsementOrderResponse.class);
    }

    /**
     * A third body type sent to createWithPoints; the reply is parsed as EndorseResponse like the
     * other two.
     */
    @Override
    public void endorseNewEmployee(EndorseNewEmployeeRequest request, Map<String, String> headers, ApiClientCallback<EndorseResponse> callback) {
        post(UrlManager.createWithPoints(), request, headers, callback, EndorseResponse.class);
    }

    /**
     * Posts the mention to createMention and parses the reply as a MentionResponse.
     */
    @Override
    public void createMention(CreateMentionRequest request, Map<String, String> headers, ApiClientCallback<MentionResponse> callback) {
        post(UrlManager.createMention(), request, headers, callback, MentionResponse.class);
    }

    /**
     * The reply is taken as a String, not a MentionResponse.
     */
    @Override
    public void saveMention(SaveMentionRequest saveMentionRequest, Map<String, String> headers, ApiClientCallback<String > callback) {
        post(UrlManager.saveMention(), saveMentionRequest, headers, callback, String.class);
    }

    /**
     * Shares the createMentionForEmployee URL with createMentionNewEmployee. The two differ only
     * in body type and in the class the reply is parsed into.
     */
    @Override
    public void createMentionEmployee(CreateMentionExistingEmployeeRequest request, Map<String, String> headers, ApiClientCallback<MentionResponse> callback) {
        post(UrlManager.createMentionForEmployee(), request, headers, callback, MentionResponse.class);
    }

    /**
     * The same URL as createMentionEmployee, but the reply is parsed as a
     * MentionNewEmployeeResponse.
     */
    @Override
    public void createMentionNewEmployee(CreateMentionNewEmployeeRequest request, Map<String, String> headers, ApiClientCallback<MentionNewEmployeeResponse> callback) {
        post(UrlManager.createMentionForEmployee(), request, headers, callback, MentionNewEmployeeResponse.class);
    }

    @Override
    public void getEmployeeProfile(EmployeeProfileRequest request, Map<String, String> headers, ApiClientCallback<EmployeeProfile> callback) {
        get(UrlManager.getEmployeeProfileUrl(request), headers, callback, EmployeeProfile.class);
    }

    @Override
    public void getPersonalEmployeeEndorsements(PersonalEmployeeEndorsementsRequest request, Map<String, String> headers, ApiClientCallback<PersonalEmployeeEndorsementsResponse> callback) {
        get(UrlManager.getPersonalEmployeeEndorsementsUrl(request), headers, callback, PersonalEmployeeEndorsementsResponse.class);
    }

    /**
     * The reply is a single ProfileBusinessEndorsement object.
     */
    @Override
    public void getProfileBusinessEndorsements(ProfileBusinessEndorsementsRequest request, Map<String, String> headers, ApiClientCallback<ProfileBusinessEndorsement> callback) {
        get(UrlManager.getProfileBusinessEndorsementsUrl(request), headers, callback, ProfileBusinessEndorsement.class);
    }

    /**
     * Feedback is posted as the body to a fixed URL, and the server's reply is handed back as a
     * String.
     */
    @Override
    public void leaveFeedback(FeedbackRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        post(UrlManager.getLeaveFeedbackUrl(), request, headers, callback, String.class);
    }

    /**
     * Same pattern as leaveFeedback: a fixed URL, the request as the body and a String reply.
     */
    @Override
    public void leaveContacts(LeaveContactDetailsRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        post(UrlManager.getLeaveContactsUrl(), request, headers, callback, String.class);
    }
}
