/*
 * Contract for the general business operations: check-ins, nearby searches, business and employee
 * details, endorsements, mentions, badges, device tokens and feedback. Every method returns void,
 * so a caller gets no result from the call itself and must learn the outcome through whatever
 * channel the implementation uses. Some methods take an auth token and others only ids, so callers
 * need to supply whichever values each signature asks for.
 */
package co.renlatro.business;

import co.renlatro.data.api.model.response.User;

public interface IBusinessLayer {

    /**
     * Takes both the user id and a User object, so a caller must keep the two consistent.
     */
    void checkIn(String authToken, final String user_id, final String bizId, final User user);

    /**
     * Both eligibility checks take the user and business ids, but one is keyed by an event id and
     * the other by the id named actifoneId.
     */
    void canCheckInInEvent(final String user_id, final String bizId, final String eventId);

    void canCheckInInBusiness(final String user_id, final String bizId, final String actifoneId);

    void getNearEvents(String token, final String user_id, int page);

    void getAllNearByBiz(final double latitude, final double longitude);

    void removeDeviceToken(String uid, String deviceToken);

    void addDeviceToken(String uid, String deviceToken);

    /**
     * The query, sort and filter are all plain strings, so the interface itself places no limit on
     * their values.
     */
    void search(final String authToken, final String query, final String sort, final String filter);

    void getBusinessDetails(String bizId);

    void getBusinessDetailsByMentionId(String mentionId);

    /**
     * The rate is a double, while tags arrive as an array and the mention text as a separate
     * string.
     */
    void endorseBusiness(String user_id, final String business_id, final double rate, final String[] tags, final String comment, final boolean selectedCheckbox, final String mentionText);

    /**
     * Two ratings are passed, employeeRate as a String and rating as a double, along with the
     * business id and the id of a checked-in mention.
     */
    void endorseEmployee(final String token, final String employeeRate, final double rating, final String[] tags,
                         final String comment, final boolean selectedCheckbox, final String uid, final String employeeId, final String mentionId, final String bizId, final String checkedInMentionId);

    void canCheckIn(final String uid, final String placeid);

    void getEmployees(String businessId);

    void getEmployeeProfile(final String employeeId);

    /**
     * For an employee who has no id yet: the name, title and email stand in for employeeId.
     */
    void endorseNewEmployee(final String user_id, final String business_id, final double businessRating, final String[] tags, final String comment, boolean selectedCheckbox, String employeeName, String employeeTitle, String employeeEmail);

    /**
     * The employee rating here is an int, unlike the double used by the endorse methods.
     */
    void createMentionEmployee(final String token, final User user, final String title, final String description, final String employee_id, final String employee_name,
                               final String employee_job_title, final String employee_email, final int rateEmploee, final String comment,
                               final boolean selectedCheckbox, final String videoUrl, final String businessId);

    void getAllBadges(String token, int page);

    void saveMention(String mentionId);

    void searchOnMap(String token, String mapType, String location);

    void searchNearby(String token, String sort, String location);

    void createMention(String token, User user, String title, String description, String type);

    void createMentionNewEmployee(String token, User user, String title, String description, String employee_name, String employee_job_title,
                                  String businessJson);

    /**
     * Takes an array of business ids, so one call covers several businesses.
     */
    void getProfileBusinessEndorsements(String[] businessIds);

    void getPersonalEmployeeEndorsements(String[] businessIds);

    void getUserEndorsements(String user);

    /**
     * Both endorsement lookups are narrowed by a long templateId as well as the entity id.
     */
    void getEmployeeEndorsements(String empId, long templateId);

    void getBusinessEndorsements(String busId, long templateId);

    void leaveFeedback(String token, String id, String message, String point);
}
