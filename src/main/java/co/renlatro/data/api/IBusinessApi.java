/*
 * Declares the business-facing operations: nearby lookups and searches, check-ins, endorsements,
 * mentions, device tokens, prizes, badges, feedback and contact details. Every method takes a
 * request object and returns nothing, so its outcome reaches the caller only through the
 * ApiClientCallback, as a typed result or as an error code with a description. All but three
 * methods also take a headers map. getEmployee, getBusinessEndorsements and
 * getEmployeeEndorsements take none, so callers cannot pass per-call headers to them.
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

public interface IBusinessApi {

    /**
     * The result is a NearByItem array, so one request can report any number of places, including
     * none. The callback parameter's different name does not change its role.
     */
    void getAllNearByBiz(NearByRequest nearByRequest, Map<String, String> headers, ApiClientCallback<NearByItem[]> callbackCoordinates);

    /**
     * Unlike most methods here it takes no headers map. Its result is an Employee array rather
     * than a single employee, so a caller looking for one person must pick from the array.
     */
    void getEmployee(EmployeeRequest employeeRequest, ApiClientCallback<Employee[]> callback);

    /**
     * endorseNewEmployee, endorseEmployee and endorseBusiness all report an EndorseResponse, so
     * one callback implementation can handle the outcome of any of the three.
     */
    void endorseNewEmployee(EndorseNewEmployeeRequest request, Map<String, String> headers, ApiClientCallback<EndorseResponse> callback);

    void endorseEmployee(CreateEndorseEmployeeRequest request, Map<String, String> headers,
                         ApiClientCallback<EndorseResponse> callback);

    void endorseBusiness(EndorseBusinessRequest endorseBusinessRequest, Map<String, String> headers, ApiClientCallback<EndorseResponse> callback);

    /**
     * Reports a CheckInResultResponse, a different type from the CanCheckInResult values that the
     * canCheckIn family returns. Callers should not expect the two results to share fields.
     */
    void checkIn(CheckInRequest checkInRequest, Map<String, String> headers, ApiClientCallback<CheckInResultResponse> callback);

    /**
     * Yields an array of CanCheckInResult, while canCheckInInBusiness yields a single one.
     * Handlers written for one cannot be reused for the other without adapting the type.
     */
    void canCheckIn(CanCheckInRequest canCheckInRequest, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback);

    /**
     * removeDeviceToken and addDeviceToken take the same FirebaseTokenRequest type and both report
     * a plain String. The same request object can therefore be built once and passed to either.
     */
    void removeDeviceToken(FirebaseTokenRequest firebaseTokenRequest, Map<String, String> headers, ApiClientCallback<String> callback);

    void addDeviceToken(FirebaseTokenRequest firebaseTokenRequest, Map<String, String> headers, ApiClientCallback<String> callback);

    /**
     * Of the three mention-creating methods, only createMentionNewEmployee reports
     * MentionNewEmployeeResponse. createMention and createMentionEmployee both report
     * MentionResponse.
     */
    void createMention(CreateMentionRequest createMentionRequest, Map<String, String> headers, ApiClientCallback<MentionResponse> callback);

    void createMentionNewEmployee(CreateMentionNewEmployeeRequest request, Map<String, String> headers, ApiClientCallback<MentionNewEmployeeResponse> callback);

    void createMentionEmployee(CreateMentionExistingEmployeeRequest request, Map<String, String> headers, ApiClientCallback<MentionResponse> callback);

    /**
     * Reuses CanCheckInResult[] as its result type, the same as canCheckIn and canCheckInInEvent,
     * so nearby events arrive in the same shape as check-in eligibility.
     */
    void getNearEvents(NearEventsRequest nearEventsRequest, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback);

    /**
     * Both this method and getBusinessDetails report a BusinessDetails. They differ only in their
     * request type, so either can feed the same detail-handling callback.
     */
    void getBusinessDetailsByMentionId(BusinessDetailsByMentionIdRequest businessDetailsRequest, Map<String, String> headers, ApiClientCallback<BusinessDetails> callback);

    void getBusinessDetails(BusinessDetailsRequest businessDetailsRequest, Map<String, String> headers, ApiClientCallback<BusinessDetails> callback);

    /**
     * Reports only a String, not a mention object, so a caller needing the saved mention's data
     * must fetch it separately.
     */
    void saveMention(SaveMentionRequest saveMentionRequest, Map<String, String> headers, ApiClientCallback<String> callback);

    /**
     * Neither this method nor getEmployeeEndorsements takes a headers map. Each reports a single
     * response object rather than an array.
     */
    void getBusinessEndorsements(BusinessEndorsementsRequest businessEndorsementsRequest, ApiClientCallback<BusinessEndorsement> callback);

    void getEmployeeEndorsements(EmployeeEndorsementsRequest employeeEndorsementsRequest, ApiClientCallback<EmployeeEndorsementResponse> callback);

    /**
     * search and searchOnMap both report a SearchResult, while searchNearby below reports a bare
     * Business array.
     */
    void search(SearchRequest searchRequest, Map<String, String> headers, ApiClientCallback<SearchResult> callback);

    void searchOnMap(MapSearchRequest mapSearchRequest, Map<String, String> headers, ApiClientCallback<SearchResult> callback);

    void searchNearby(NearbySearchRequest nearbySearchRequest, Map<String, String> headers, ApiClientCallback<Business[]> callback);

    /**
     * The only check-in eligibility method that yields a single CanCheckInResult instead of an
     * array.
     */
    void canCheckInInBusiness(CanCheckInInBusinessRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult> callback);

    void canCheckInInEvent(CanCheckInInEventRequest request, Map<String, String> headers, ApiClientCallback<CanCheckInResult[]> callback);

    /**
     * Yields a PrizeDetails array, so the callback can receive several prizes for one request.
     */
    void getPrizeDetails(GetPrizeDetailsRequest request, Map<String, String> headers, ApiClientCallback<PrizeDetails[]> callback);

    /**
     * getProfileBusinessEndorsements, getPersonalEmployeeEndorsements and getUserEndorsements each
     * take a headers map and report their own distinct response type. This differs from
     * getBusinessEndorsements and getEmployeeEndorsements above, which take no headers.
     */
    void getProfileBusinessEndorsements(ProfileBusinessEndorsementsRequest request, Map<String, String> headers, ApiClientCallback<ProfileBusinessEndorsement> callback);

    void getPersonalEmployeeEndorsements(PersonalEmployeeEndorsementsRequest request, Map<String, String> headers, ApiClientCallback<PersonalEmployeeEndorsementsResponse> callback);

    void getUserEndorsements(UserEndorsementsRequest request, Map<String, String> headers, ApiClientCallback<UserEndorsementsResult> callback);

    void getEmployeeProfile(EmployeeProfileRequest request, Map<String, String> headers, ApiClientCallback<EmployeeProfile> callback);

    void completeEndorsement(CompleteEndorsementOrderRequest request, Map<String, String> headers, ApiClientCallback<CompleteEndorsementOrderResponse> callback);

    /**
     * Yields a Badge array for the given request.
     */
    void getAllBadges(GetAllBadgesRequest request, Map<String, String> headers, ApiClientCallback<Badge[]> callback);

    /**
     * leaveFeedback and leaveContacts each report only a String on success.
     */
    void leaveFeedback(FeedbackRequest request, Map<String, String> headers, ApiClientCallback<String> callback);

    void leaveContacts(LeaveContactDetailsRequest request, Map<String, String> headers, ApiClientCallback<String> callback);

}
