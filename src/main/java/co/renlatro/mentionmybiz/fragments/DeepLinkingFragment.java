/*
 * Shows a loading screen while a deep link is resolved, then pops itself off the back stack and
 * opens the screen the link points to. The host activity sets the link type and segment id before
 * onStart, which calls getInfo to switch on the type. Business, employee and invite-friend links
 * navigate at once. Mention and campaign links start MentionService and wait for Otto bus events
 * handled by the @Subscribe methods. A mention link runs in two steps: its details arrive first,
 * then, outside guest mode, a list of mentions arrives and is searched for the segment id to set
 * isSaved before a profile opens. Every error path hides the progress dialog and pops the back
 * stack.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.renlatro.business.eventbus.events.OnCampaignDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnCampaignDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnGetMentionDetailsReceivedEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionsReceivedForDeepLinkingEvent;
import co.renlatro.business.eventbus.handlers.ICampaignDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IMentionDetailsEventsHandler;
import co.renlatro.business.eventbus.handlers.IMentionsEventsForDeepLinkingHandler;
import co.renlatro.data.api.model.response.CampaignDetails;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.MentionDetails;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.Place;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.services.MentionService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.LinksUtil;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkingFragment extends BaseFragment implements IMentionDetailsEventsHandler,
        IMentionsEventsForDeepLinkingHandler, ICampaignDetailsEventsHandler {


    /**
     * Mentions delivered by the deep-link mentions event, searched by checkIsSavedToMyMentions for
     * an id equal to segmentId; addAll appends, so repeated events accumulate entries.
     */
    private List<MentionResponse> mentionResponseList = new ArrayList<>();

    /**
     * Id carried by the link; by deepLinkType it is passed as the mention id, campaign id, place
     * id, employee username or the friends-screen argument.
     */
    private String segmentId;

    private OnToolbarChangesListener onToolbarChangesListener;

    /**
     * Set through setDeepLinkType before onStart; when null, getInfo sends no request and the
     * loading screen stays.
     */
    private LinksUtil.DEEP_LINK_TYPE deepLinkType;

    /**
     * Kept from the details event so showCorrectMentionedFragment can still use it after the
     * mentions step; while null, nothing is opened.
     */
    private MentionDetails mentionDetails;

    private ReplaceableFragments replaceableFragments;

    /**
     * True only when segmentId matched a received mention; stays false in guest mode because the
     * mentions step is skipped.
     */
    private boolean isSaved;


    @NonNull
    public static DeepLinkingFragment newInstance() {
        return new DeepLinkingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException on attach.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deep_linking, container, false);
        // Guests get no progress dialog; the later hideProgressDialog calls run regardless.
        if (!isUserInGuestMode()) {
            showProgressDialog(getResources().getString(R.string.fragment_deep_linking_loading_text));
        }
        setTitle();
        setGuestModeAction("ACTION_DEEP_LINK_OPENED");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferencesUtils.setDeepLinking(getContext(), true);
        // Runs on every start, so coming back to this fragment dispatches the link again.
        getInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    @Override
    public void onMentionDetailsReceived(OnGetMentionDetailsReceivedEvent event) {
        handleMentionDetailsReceivedEvent(event.getDetails());
    }

    @Subscribe
    @Override
    public void onMentionDetailsError(OnGetMentionDetailsErrorEvent event) {
        // A failed details request closes the loading screen without opening anything.
        hideProgressDialog();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    @Override
    public void onMentionsReceiver(OnMentionsReceivedForDeepLinkingEvent event) {
        handleAllMentionsReceivedResponse(event.getMentions());
    }

    @Subscribe
    @Override
    public void onMentionsError(OnMentionsReceivedForDeepLinkingErrorEvent event) {
        handleError();
    }

    @Subscribe
    @Override
    public void onCampaignDetailsReceived(OnCampaignDetailsReceivedEvent event) {
        handleCampaignDetailsReceived(event.getCampaignDetails());
    }

    @Subscribe
    @Override
    public void onCampaignDetailsErrorEvent(OnCampaignDetailsErrorEvent event) {
        handleError();
    }


    public void setSegmentId(@Nullable String segmentId) {
        this.segmentId = segmentId;
    }

    public void setDeepLinkType(LinksUtil.DEEP_LINK_TYPE deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    private void setTitle() {
        User user = SharedPreferencesUtils.getUserFromPreferences(getContext());
        if (user == null) {
            onToolbarChangesListener.changeToolbarTitle(getString(R.string.mmb_fragment_home_toolbar_guest_mode_title));
        } else {
            onToolbarChangesListener.changeToolbarTitle("Welcome, " + user.getFirstName());
        }
    }

    private void handleMentionDetailsReceivedEvent(@NonNull MentionDetails details) {
        mentionDetails = details;
        // Guests skip the saved check and go straight to the profile with isSaved false.
        if (isUserInGuestMode()) {
            showCorrectMentionedFragment();
        } else {
            MentionService.startForGetFriendsMentions(getContext(), true);
        }
    }

    private void handleAllMentionsReceivedResponse(@Nullable List<MentionResponse> mentions) {

        // A null or empty list means the mention cannot be saved, so the profile opens at once.
        if (mentions == null || mentions.isEmpty()) {
            isSaved = false;
            showCorrectMentionedFragment();
            return;
        }

        mentionResponseList.addAll(mentions);
        checkIsSavedToMyMentions();
    }

    private void checkIsSavedToMyMentions() {
        for (MentionResponse mentionResponse : mentionResponseList) {
            // equals is called on each entry's id, so a null segmentId never matches and isSaved
            // stays false.
            if (mentionResponse.getMentionId().equals(segmentId)) {
                isSaved = true;
                break;
            }
        }
        showCorrectMentionedFragment();
    }

    private void showCorrectMentionedFragment() {

        // The loading screen is popped first so the target screen replaces it rather than stacking
        // on top of it.
        getActivity().getSupportFragmentManager().popBackStack();

        if (mentionDetails != null) {
            String msg = String.format(getResources().getString(R.string.fragment_refer_from_text), mentionDetails.getReferFrom());

            // A non-null profile username opens that user's profile; otherwise the business
            // profile screen is added with segmentId as its first argument, and both receive the
            // refer-from message.
            if (mentionDetails.getProfileUsername() != null) {
                replaceableFragments.replaceMyProfile(mentionDetails.getProfileUsername(), segmentId, isSaved, msg,
                        false, false, BottomBarTabs.HOME);
            } else {
                replaceableFragments.addBusinessProfileFragment(segmentId,
                        false, null, isSaved, msg, deepLinkType, BottomBarTabs.HOME);
            }

        }
        hideProgressDialog();
    }

    private void handleCampaignDetailsReceived(CampaignDetails details) {

        // The employee branch takes the first place and its first employee match, so empty lists
        // throw IndexOutOfBoundsException; both branches pass true as the saved flag and the
        // campaign message.
        if (details.getEmployeeProfile() != null) {
            getActivity().getSupportFragmentManager().popBackStack();

            Place place = details.getEmployeeProfile().getPlaces().get(0);
            EmployeesMatch employeesMatch = place.getEmployeesMatch().get(0);
            String employeeId = employeesMatch.getProfileUsername();

            replaceableFragments.replaceMyProfile(employeeId, segmentId, true,
                    details.getCampaign().getCampaignMessage(), true, false, BottomBarTabs.HOME);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();

            replaceableFragments.addBusinessProfileFragment(segmentId, false, details.getCampaign().getPlaceId(), true,
                    details.getCampaign().getCampaignMessage(), deepLinkType, BottomBarTabs.HOME);
        }
        hideProgressDialog();
    }

    private void getInfo() {
        if (deepLinkType == null) {
            return;
        }

        // The braced cases keep break outside the braces, but each case still ends at its own
        // break.
        switch (deepLinkType) {
            case CAMPAIGN: {
                getCampaignDetails(segmentId);
            }
            break;
            case MENTION:
                getMentionDetails(segmentId);
                break;
            case VIEW_BUSINESS: {
                getActivity().getSupportFragmentManager().popBackStack();
                replaceableFragments.addBusinessProfileFragment(null, true, segmentId, false,
                        null, null, BottomBarTabs.HOME);
            }
            break;
            case VIEW_EMPLOYEE: {
                getActivity().getSupportFragmentManager().popBackStack();
                replaceableFragments.replaceMyProfile(segmentId, null, false,
                        null, false, false, BottomBarTabs.HOME);
            }
            break;

            case INVITE_FRIEND: {
                getActivity().getSupportFragmentManager().popBackStack();
                replaceableFragments.replaceYourFriendsFragment(segmentId);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Without a connection the fragment closes at once and the connection-unavailable notice is
     * shown; otherwise the service receives the mention id under its param key.
     */
    private void getMentionDetails(@NonNull String mentionId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent intent = new Intent(getContext(), MentionService.class);
            intent.setAction("com.mentionmybiz.services.action.ACTION_GET_MENTION_DETAILS");
            intent.putExtra("com.mentionmybiz.services.param.PARAM_MENTION_ID", mentionId);
            getContext().startService(intent);
        } else {
            handleError();
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }

    private void getCampaignDetails(@NonNull String campaignId) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            Intent intent = new Intent(getContext(), MentionService.class);
            intent.setAction("com.mentionmybiz.services.action.ACTION_CAMPAIGN_DETAILS");
            // The campaign id uses a shorter extra key than the mention id, and the service must
            // read this exact key.
            intent.putExtra("PARAM_CAMPAIGN_ID", campaignId);
            getContext().startService(intent);
        } else {
            handleError();
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }


    /**
     * Shared failure path for both request types and for a missing connection.
     */
    private void handleError() {
        hideProgressDialog();
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
