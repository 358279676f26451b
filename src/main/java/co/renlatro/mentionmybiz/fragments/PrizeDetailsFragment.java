/*
 * Lists the prize details for one event id taken from the fragment arguments. onStart shows a
 * progress dialog and starts UserService with a get-prize-details action. The result comes back as
 * an Otto event to one of the two @Subscribe methods. On success, the items become a flat list in
 * which a month header comes before each run of prizes from the same month, and that list is
 * handed to the RecyclerView adapter. A null or empty result, or an error event, shows the
 * no-results text instead. The host activity must implement ReplaceableFragments and
 * OnToolbarChangesListener and must be a MainActivity.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlatro.business.eventbus.events.OnPrizeDetailsErrorEvent;
import co.renlatro.business.eventbus.events.OnPrizeDetailsSuccessEvent;
import co.renlatro.business.eventbus.handlers.IPrizeDetailsEventsHandler;
import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.PrizeDetails;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.PrizeDetailsAdapter;
import co.renlatro.mentionmybiz.adapters.PrizeDetailsAdapter.PrizeDetailsItemModel;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.DateUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrizeDetailsFragment extends BaseFragment implements SearchableFragment, OnPopUpMenuClosedListener,
        IPrizeDetailsEventsHandler {

    /**
     * No arguments are set here, but onStart calls getArguments() without a null check, so callers
     * must attach a bundle before the fragment starts.
     */
    public static PrizeDetailsFragment newInstance() {
        return new PrizeDetailsFragment();
    }

    @BindView(R.id.prize_details_rv)
    RecyclerView rvPrizes;

    @BindView(R.id.prize_details_no_results_tv)
    TextView tvNoResults;

    private PrizeDetailsAdapter adapter;
    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_prize_details, container, false);

        // The returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, layout);

        changeToolbarIndicator();
        setTitle();

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after onCreateView has bound rvPrizes, and it starts out
        // empty until an event arrives.
        adapter = new PrizeDetailsAdapter();
        rvPrizes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPrizes.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        handleBottomBarTabSelection(BottomBarTabs.LOYALTY_CARDS);
        AnalyticsManager.getInstance(getContext()).trackPrizeDetailsScreen();

        // The request is sent on every onStart, so coming back to this screen reloads the list;
        // without an id no request is made and neither the list nor the no-results text is shown.
        String eventId = getArguments().getString("EVENT_ID_KEY");
        if (eventId != null) {
            performGetPrizeDetailsRequest(eventId);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // These are cleared so the fragment no longer refers to the activity after detaching.
        replaceableFragments = null;
        onToolbarChangesListener = null;
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getString(R.string.fragment_prize_details_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Subscribe
    @Override
    public void onPrizeDetailsReceived(OnPrizeDetailsSuccessEvent event) {
        // The progress dialog opened by performGetPrizeDetailsRequest is closed on the success
        // path, and the error handler below closes it too.
        hideProgressDialog();

        List<PrizeDetails> items = event.getPrizeDetailses();
        if (items == null || items.isEmpty()) {
            showNoResultsUi();
            return;
        } else {
            tvNoResults.setVisibility(View.GONE);
            // Two prizes from one month followed by one from the next month become header, prize,
            // prize, header, prize.
            List<PrizeDetailsItemModel> modelItems = buildPrizesItemsList(items);
            adapter.refresh(modelItems);
        }
    }

    @Subscribe
    @Override
    public void onPrizeDetailsError(OnPrizeDetailsErrorEvent event) {
        // An error gives the same screen as an empty result: the list is cleared and the
        // no-results text is shown.
        hideProgressDialog();
        showNoResultsUi();
    }

    // Inserts a month/year header item before the first prize of each month
    private List<PrizeDetailsItemModel> buildPrizesItemsList(List<PrizeDetails> items) {
        List<PrizeDetailsItemModel> list = new ArrayList<>();

        // The -1 starting values never match a real Calendar year or month, so the first dated
        // item always gets a header.
        int currentYear = -1;
        int currentMonth = -1;

        if(items != null) {
        for (int i = 0; i < items.size(); i++) {
            PrizeDetails item = items.get(i);

            // An item with a null date gets no header and leaves the current month unchanged, so
            // it is listed under the previous header.
            if(item.getDate() != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(Utils.parseDate(item.getDate()));

                    int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);

                    // Only consecutive items are compared, so input that goes back to an earlier
                    // month repeats that month's header; the same month in a different year also
                    // gets a new header.
                    if (currentYear != year || currentMonth != month) {
                        PrizeDetailsItemModel headerItem = new PrizeDetailsItemModel();
                        // The title joins DateUtils' section text, the numeric year and the word
                        // PRIZES, separated by spaces.
                        String headerTitle = DateUtils.getFormattedDateForSection(item.getDate()) + " " + year +
                                " " + "PRIZES";
                        headerItem.setTitle(headerTitle);
                        list.add(headerItem);

                        currentYear = year;
                        currentMonth = month;
                    }
                }
                // Every item becomes a prize row, dated or not, and is added after any header
                // inserted for it.
                PrizeDetailsItemModel topicService = new PrizeDetailsItemModel();
                topicService.setPrizeDetails(item);
                list.add(topicService);
            }
        }

        return list;
    }

    private void showNoResultsUi() {
        // Both the empty-success path and the error path pass null to the adapter before showing
        // the text.
        adapter.refresh(null);
        tvNoResults.setVisibility(View.VISIBLE);
    }

    private void performGetPrizeDetailsRequest(String eventId) {
        // The dialog opened here stays up until one of the two event handlers closes it.
        showProgressDialog(getString(R.string.loading_text));

        Intent intent = new Intent(getContext(), UserService.class);
        // UserService receives the event id under this extra key, together with the action string
        // set below.
        intent.putExtra("PARAM_EVENT_ID", eventId);
        intent.setAction("ACTION_GET_PRIZE_DETAILS");
        getContext().startService(intent);
    }
}
