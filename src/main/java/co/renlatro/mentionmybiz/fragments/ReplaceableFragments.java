/*
 * Lists the navigation actions that fragments ask their host to perform. Each action shows another
 * screen and passes it the data that screen takes. Fragments get an implementation by casting
 * their attached context in onAttach. They then call these methods from click handlers and search
 * requests instead of running fragment transactions themselves. Many methods also take a
 * BottomBarTabs value alongside the screen's data.
 */
package co.renlatro.mentionmybiz.fragments;

import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.IRewardDetail;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.utils.LinksUtil;

import java.util.List;
import java.util.Map;

public interface ReplaceableFragments {

    /**
     * Takes the business, its employees and the user's profile, plus flags for edit mode,
     * deep-link entry and whether a mention already exists.
     */
    void replaceMentionFragment(Business business,
                                List<Employee> employees,
                                boolean isEdit, boolean isFromDeepLink,
                                String review,
                                EmployeeProfile userProfileInfo,
                                boolean isAlreadyMentioned,
                                BottomBarTabs bottomBarTab);

    /**
     * RewardsFragment calls this with REWARDS and true from its view-your-rewards entry.
     */
    void replaceMessagesFragment(BottomBarTabs tab, boolean isFromBottomTabRewards);

    void replaceWhatArePointsFragment();

    /**
     * ReferralsFragment calls this from its referrals-given entry; no data is passed, so the
     * screen must get what it shows elsewhere.
     */
    void replaceMentionedByMeFragment();

    /**
     * Called from ReferralsFragment's referrals-received entry; like the given variant, it passes
     * no data.
     */
    void replaceMentionedByFriendsFragment();


    /**
     * Passes an existing result set along with the keyword, section, category, location and sort
     * option, so the screen receives both the results and the criteria behind them.
     */
    void replaceSearchFragment(SearchResult searchResultsData,
                               String searchKeyword,
                               String searchSection,
                               String selectedCategoryId,
                               NearByItem currentLocation,
                               String selectedSortOption);

    /**
     * Latitude and longitude are passed as strings, so any numeric parsing is left to the
     * receiving screen.
     */
    void replaceMapViewFragment(SearchResult searchResult,
                                boolean isAllList,
                                String latitude,
                                String longitude, String searchName, String searchAddress);

    void replaceRewardsFragment();

    void replaceInviteFriendsFragment();

    /**
     * Takes the employees, a map from each employee to their endorsement details, and an
     * EndorseType for the mode. Map lookups depend on Employee's equals and hashCode.
     */
    void replaceEndorseFragment(List<Employee> employeesList,
                                Map<Employee, List<EndorsementDetails>> allEmployeesEndorsements,
                                Business business,
                                EndorseFragment.EndorseType endorseType,
                                String NewEndorsements,
                                EmployeesMatch employeesMatchResult,
                                EmployeeProfile employeeProfile,
                                boolean isFromSearch,
                                boolean isFromDeepLink);

    void replaceReferralsFragment();

    void replacePointsFragment();

    /**
     * Opens the screen whose binding offers ten, twenty-five, fifty and hundred mile buttons.
     */
    void replaceRedeemSettingsFragment();

    void replaceYourFriendsFragment(String userId);

    void replaceApproveFriendsFragment();


    void replacePrizeDetailsFragment(String redeemedId);

    /**
     * The boolean flags mark whether the profile was reached from search, endorse or join-friends.
     */
    void replaceMyProfile(String profileName,
                          String thumbUrl,
                          boolean isFromSearch,
                          String profileId,
                          boolean isFromEndorse,
                          boolean isFromJoinFriends,
                          BottomBarTabs tab);

    void addMoreFriendsFragment();


    void addMentionFragment(MentionResponse mentionedResponse, BottomBarTabs tab);

    void replaceMessageFragment(IRewardDetail reward, boolean isRewardsDetails, BottomBarTabs tab);


    void addMentionedByFilterFragment(boolean isMentionedByMe,
                                      boolean isSearch);

    void addUserProfileFragment();

    void addChangePasswordFragment();

    void addGetMorePointsFragment();

    void addUserEndorsementsFragment();

    /**
     * Opens a business profile by id; linkType carries a LinksUtil deep-link kind and tab the
     * bottom tab.
     */
    void addBusinessProfileFragment(String businessId,
                                    boolean isFromBanner,
                                    String desc,
                                    boolean isSearch,
                                    String businessName,
                                    LinksUtil.DEEP_LINK_TYPE linkType,
                                    BottomBarTabs tab);


    void replaceDailySpinFragment();

    /**
     * RewardsFragment calls this with REWARDS from its shop entry.
     */
    void replaceShopMarketplaceFragment(BottomBarTabs tab);

    void replaceLoyaltyCardFragment(String businessId,
                                    String cardId,
                                    EventBusiness eventBusiness,
                                    BottomBarTabs tab);

    void replaceStampHistoryFragment(String cardId);

    void replaceCanCheckInFragment(String cardId, BottomBarTabs tab);

    void replaceBusinessProfileFragmentAfterSearch(Business business, BottomBarTabs tab);

    /**
     * Both ReferralsFragment and RewardsFragment call this from onSearchRequested, so a search
     * from either screen lands on home.
     */
    void replaceHomeFragment();

    void replaceLoyaltyCardResultsFragment();
}
