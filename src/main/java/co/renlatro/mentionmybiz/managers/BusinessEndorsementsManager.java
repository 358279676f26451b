/*
 * Keeps endorsement lists per place and shows one of them in a horizontal list on the employee
 * profile screen, switching between that list, a no-endorsements text and a select-location text.
 * initBusinessEndorsementsViews must run first, because every other method touches the views it
 * looks up. updateBusinessEndorsementsView fills the place-keyed map and picks the first display
 * from the first result and the employee's place count. After that, showBusinessEndorsements swaps
 * in the list for a chosen place, and isBusinessEndorsementsLoaded tells callers whether a place
 * already has data in the map.
 */
package co.renlatro.mentionmybiz.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.ProfileBusinessEndorsementResult;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.adapters.BusinessEndorsementsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessEndorsementsManager {

    private RecyclerView rvBusinessEndorsements;
    private TextView tvNoEndorsements;
    private TextView tvSelectLocation;
    private View viewRoot;

    /**
     * Maps a place id to its endorsements. Only lists that are non-empty and have a non-null id
     * are stored, and a later result with the same id replaces the earlier entry.
     */
    private Map<String, List<EndorsementDetails>> businessEndorsementsMap = new HashMap<>();
    private String placeId;
    private EmployeeProfile employeeProfile;

    public void initBusinessEndorsementsViews(@NonNull View viewRootParam) {
        viewRoot = viewRootParam;
        initViews();
    }

    /**
     * Entries are added to the map on each call and never cleared here, so places from earlier
     * calls stay loadable. A null or empty resultsList leaves the views untouched.
     */
    public void updateBusinessEndorsementsView(@Nullable List<ProfileBusinessEndorsementResult> resultsList, @NonNull EmployeeProfile employee) {
        employeeProfile = employee;
        if (resultsList != null && !resultsList.isEmpty()) {
            for (ProfileBusinessEndorsementResult result : resultsList) {
                placeId = result.getId();
                List<EndorsementDetails> endorsementDetailsList = result.getEndorsementsDataList();
                if (placeId != null && endorsementDetailsList != null && !endorsementDetailsList.isEmpty()) {
                    businessEndorsementsMap.put(placeId, endorsementDetailsList);
                }
            }
            // The first view uses the first result's list even when the filter above skipped it,
            // so setupInitialViews checks for a null or empty list itself.
            setupInitialViews(resultsList.get(0).getEndorsementsDataList());
        }
    }

    private void setupInitialViews(@Nullable List<EndorsementDetails> endorsementDetailsList) {
        // With exactly one place, the list or the no-endorsements text shows at once. With zero or
        // several places, the list is hidden and the select-location prompt shows instead; for
        // example, two places give the prompt.
        if (employeeProfile.getPlaces().size() == 1) {
            if (endorsementDetailsList == null || endorsementDetailsList.isEmpty()) {
                hideBusinessEndorsements();
                tvSelectLocation.setVisibility(View.GONE);
            } else {
                updatedRecyclerView(endorsementDetailsList);
            }
        } else {
            rvBusinessEndorsements.setVisibility(View.GONE);
            tvSelectLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the list up by place id. The map returns null for ids it does not hold, such as places
     * without endorsements, so callers can check isBusinessEndorsementsLoaded first.
     */
    public void showBusinessEndorsements(String placeId) {
        updatedRecyclerView(businessEndorsementsMap.get(placeId));
    }

    public void hideBusinessEndorsements() {
        rvBusinessEndorsements.setVisibility(View.GONE);
        tvNoEndorsements.setVisibility(View.VISIBLE);
    }

    public boolean isBusinessEndorsementsLoaded(String placeId) {
        return businessEndorsementsMap.containsKey(placeId);
    }

    private void initViews() {
        rvBusinessEndorsements = (RecyclerView) viewRoot.findViewById(R.id.fragment_employee_profile_rv_business_endorsements);
        tvNoEndorsements = (TextView) viewRoot.findViewById(R.id.fragment_employee_profile_tv_no_business_endorsements);
        tvSelectLocation = (TextView) viewRoot.findViewById(R.id.fragment_employee_profile_tv_select_location);
    }

    /**
     * Builds a new horizontal layout manager and adapter on each call, and hides both prompt texts
     * so only the list is visible.
     */
    private void updatedRecyclerView(@NonNull List<EndorsementDetails> endorsementDetailsList) {
        Context context = rvBusinessEndorsements.getContext();
        rvBusinessEndorsements.setVisibility(View.VISIBLE);
        tvNoEndorsements.setVisibility(View.GONE);
        tvSelectLocation.setVisibility(View.GONE);
        rvBusinessEndorsements.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BusinessEndorsementsAdapter adapter = new BusinessEndorsementsAdapter(context);
        rvBusinessEndorsements.setAdapter(adapter);
        adapter.refreshAdapter(endorsementDetailsList);
    }
}
