/*
 * Holds, in one process-wide instance, what a guest was about to open, so that screen can be
 * rebuilt once the user logs in. Callers first store values with a putParams method and later call
 * the matching replace or add method. That method builds the target fragment from the stored
 * fields and swaps it into R.id.fragments_container on the back stack. The order matters: a
 * replace run first uses whatever the fields last held. Some fields (deepLinkType, isFromPopUp,
 * isSavedToMyMentions, bottomBarTab) are shared between destinations, so the latest put call wins,
 * and no field is cleared after a replace.
 */
package co.renlatro.mentionmybiz.managers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.fragments.BusinessProfileFragment;
import co.renlatro.mentionmybiz.fragments.DeepLinkingFragment;
import co.renlatro.mentionmybiz.fragments.MyProfileFragment;
import co.renlatro.mentionmybiz.fragments.SearchResultsFragment;
import co.renlatro.mentionmybiz.utils.LinksUtil;

public class GuestModeActionManager {
    /**
     * Created lazily by getInstance and then kept, so values stored by a put call are still there
     * when the matching replace runs, even from a different screen.
     */
    private static GuestModeActionManager actionManager;
    /**
     * Both action strings start as empty strings, so reads return non-null until a caller stores
     * null.
     */
    private String selectedAction = "";
    private String backPressedSelectedAction = "";

    //add business fragment
    private String id;
    boolean isFromPopUp;
    private String placeId;
    private boolean isSavedToMyMentions;
    private String referText;
    /**
     * Shared by the deep-link and add-business paths; whichever of their put methods ran last
     * decides its value.
     */
    private LinksUtil.DEEP_LINK_TYPE deepLinkType;

    //business profile fragment
    private Business business;

    /**
     * Shared by the business-profile and my-profile paths, and handed to the fragment through its
     * argument bundle.
     */
    private BottomBarTabs bottomBarTab;

    //SearchResultFragmentFields
    private SearchResult searchResult;
    private String nearbyApiUrl;
    private String location;
    private String query;
    private NearByItem nearByItem;

    //DeepLinkingFragment
    private String mentionId;

    //myProfileFragment
    private String profileUsername;
    private String myProfileMentionId;
    private String referredBy;
    private boolean isMyProfileCampaign;

    private GuestModeActionManager() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static GuestModeActionManager getInstance() {
        if (actionManager == null) {
            actionManager = new GuestModeActionManager();
        }

        return actionManager;
    }


    public String getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(String selectedAction) {
        this.selectedAction = selectedAction;
    }

    public String getBackPressedSelectedAction() {
        return backPressedSelectedAction;
    }

    public void setBackPressedSelectedAction(String backPressedSelectedAction) {
        this.backPressedSelectedAction = backPressedSelectedAction;
    }

    /**
     * Only stores the values, nulls included; nothing changes on screen until
     * replaceSearchFragmentAfterUserLogin runs.
     */
    public void putParamsToReplaceSearchFragmentAfterLogin(SearchResult searchResult,
                                                           String nearbyApiUrl,
                                                           String location,
                                                           String query,
                                                           NearByItem nearByItem) {
        this.searchResult = searchResult;
        this.nearbyApiUrl = nearbyApiUrl;
        this.location = location;
        this.query = query;
        this.nearByItem = nearByItem;
    }

    /**
     * Builds the results screen from the fields stored by
     * putParamsToReplaceSearchFragmentAfterLogin; the search result is set on the fragment after
     * construction, not passed to newInstance.
     */
    public void replaceSearchFragmentAfterUserLogin(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SearchResultsFragment fragment = SearchResultsFragment.newInstance(
                location,
                query,
                nearByItem,
                nearbyApiUrl
        );

        fragment.setSearchResult(searchResult);

        // Replacing the container, tagging with the class name and adding to the back stack lets
        // Back return to the screen shown before login. commit schedules the change rather than
        // running it at once, and throws IllegalStateException if the host has already saved its
        // state.
        transaction
                .replace(R.id.fragments_container,
                        fragment,
                        SearchResultsFragment.class.getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    public void putParamsToReplaceDeepLinkingFragmentAfterLogin(String mentionId, LinksUtil.DEEP_LINK_TYPE deepLinkType) {
        this.mentionId = mentionId;
        this.deepLinkType = deepLinkType;
    }

    /**
     * Reads mentionId and deepLinkType from putParamsToReplaceDeepLinkingFragmentAfterLogin, but a
     * later business put call may have overwritten deepLinkType.
     */
    public void replaceDeepLinkingFragmentAfterUserLogin(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        DeepLinkingFragment fragment = DeepLinkingFragment.newInstance();
        fragment.setSegmentId(mentionId);
        fragment.setDeepLinkType(deepLinkType);

        transaction
                .replace(R.id.fragments_container,
                        fragment,
                        DeepLinkingFragment.class.getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Sets business and resets every add-business field, so addBusinessFragment takes its business
     * branch and ignores any earlier id or placeId.
     */
    public void putParamsToReplaceBusinessProfile(Business business, BottomBarTabs bottomBarTab) {
        this.business = business;
        this.id = null;
        this.isFromPopUp = false;
        this.placeId = null;
        this.isSavedToMyMentions = false;
        this.referText = null;
        this.deepLinkType = null;
        this.bottomBarTab = bottomBarTab;
    }

    /**
     * The counterpart of putParamsToReplaceBusinessProfile: it nulls business, so
     * addBusinessFragment picks its setup from id and placeId.
     */
    public void putParamsAddBusinessFragment(@Nullable String id,
                                             boolean isFromPopUp,
                                             @Nullable String placeId,
                                             boolean isSavedToMyMentions,
                                             @Nullable String referText,
                                             LinksUtil.DEEP_LINK_TYPE deepLinkType,
                                             BottomBarTabs bottomBarTab) {
        this.business = null;
        this.id = id;
        this.isFromPopUp = isFromPopUp;
        this.placeId = placeId;
        this.isSavedToMyMentions = isSavedToMyMentions;
        this.referText = referText;
        this.deepLinkType = deepLinkType;
        this.bottomBarTab = bottomBarTab;
    }

    public void addBusinessFragment(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BusinessProfileFragment fragment = new BusinessProfileFragment();


        // A stored business takes priority. Otherwise id plus placeId gives setPlaceAndMention, id
        // alone gives setMentionId, and placeId alone gives setPlaceId. For example, with id "m1"
        // and a null placeId the second branch runs. If business, id and placeId are all null, the
        // fragment gets no setup call, only its arguments.
        if (business == null) {
            if (id != null && placeId != null) {
                fragment.setPlaceAndMention(placeId,
                        isFromPopUp,
                        isSavedToMyMentions,
                        id,
                        referText, deepLinkType);

            } else if (id != null) {
                fragment.setMentionId(id,
                        isFromPopUp,
                        isSavedToMyMentions,
                        referText, deepLinkType);
            } else if (placeId != null) {
                fragment.setPlaceId(placeId,
                        isFromPopUp,
                        isSavedToMyMentions);
            }
        } else {
            fragment.setBusinessProfileItem(business);
        }

        // setArguments gives the fragment this new bundle, holding only the bottom tab under the
        // literal key BUSINESS_PROFILE_BOTTOM_TAB_KEY; a null tab is stored as null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUSINESS_PROFILE_BOTTOM_TAB_KEY", bottomBarTab);
        fragment.setArguments(bundle);
        transaction
                .replace(R.id.fragments_container,
                fragment,
                BusinessProfileFragment.class.getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Overwrites isSavedToMyMentions, isFromPopUp and bottomBarTab, which the add-business path
     * also reads. A business fragment added afterward without a new put call sees these values.
     */
    public void putParamsToReplaceMyProfileFragment(@NonNull String profileUsername,
                                                    @NonNull String myProfileMentionId,
                                                    @NonNull boolean isSavedToMyMentions,
                                                    @NonNull String referredBy,
                                                    boolean isMyProfileCampaign,
                                                    boolean isFromPopUp,
                                                    BottomBarTabs bottomBarTab) {
        this.profileUsername = profileUsername;
        this.myProfileMentionId = myProfileMentionId;
        this.isSavedToMyMentions = isSavedToMyMentions;
        this.referredBy = referredBy;
        this.isMyProfileCampaign = isMyProfileCampaign;
        this.isFromPopUp = isFromPopUp;
        this.bottomBarTab = bottomBarTab;
    }

    /**
     * Copies each stored profile field onto the fragment through its setters, then attaches the
     * bottom tab under MY_PROFILE_BOTTOM_TAB_KEY, as addBusinessFragment does.
     */
    public void replaceMyProfileFragmentAfterUserLogin(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyProfileFragment fragment = MyProfileFragment.newInstance();
        fragment.setProfileName(profileUsername);
        fragment.setMentionDetails(myProfileMentionId);
        fragment.setIsSavedToMentions(isSavedToMyMentions);
        fragment.setMentionedBy(referredBy);
        fragment.setIsCampaign(isMyProfileCampaign);
        fragment.setIsFromPopUp(isFromPopUp);

        Bundle bundle = new Bundle();
        bundle.putSerializable("MY_PROFILE_BOTTOM_TAB_KEY", bottomBarTab);
        fragment.setArguments(bundle);

        transaction
                .replace(R.id.fragments_container,
                        fragment,
                        MyProfileFragment.class.getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

}
