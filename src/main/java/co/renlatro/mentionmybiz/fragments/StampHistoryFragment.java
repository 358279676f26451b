/*
 * Shows a paged list of stamp-history tickets for the event whose id comes from the fragment
 * arguments, fetching up to 25 tickets per request through a service and handling the replies in
 * bus subscriber methods. onStart asks for the first page at offset 0. The scroll listener asks
 * for the next page at the current item count once the last row is visible, and isDataLoading
 * blocks a second request while one is pending. requestedOffset is set when a request is sent and
 * tells the success handler whether to replace or append the list. allItemsCount, the total
 * reported by the server, tells the scroll listener when everything has been loaded.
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

import co.renlatro.business.eventbus.events.OnStampHistoryErrorEvent;
import co.renlatro.business.eventbus.events.OnStampHistorySuccessEvent;
import co.renlatro.data.api.model.response.StampHistory;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.StampHistoryAdapter;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;

import com.squareup.otto.Subscribe;

public class StampHistoryFragment extends BaseFragment implements SearchableFragment,
        OnPopUpMenuClosedListener {
    /**
     * Page size sent as LIMIT with each request. The scroll listener pages only once at least this
     * many rows are present, so a first page shorter than this never triggers further requests.
     */
    private static final int LIMIT_ITEMS_COUNT = 25;

    @BindView(R.id.stamps_history_rv) RecyclerView rvStampsHistory;
    @BindView(R.id.stamp_history_no_results_tv) TextView tvNoResults;

    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private StampHistoryAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Total ticket count from the last non-empty response; paging stops once the list holds this
     * many items. It stays zero until the first non-empty page arrives.
     */
    private int allItemsCount = 0;
    /**
     * True from the moment a request is sent until its success or error event is handled, so
     * repeated scroll callbacks do not send duplicate page requests.
     */
    private boolean isDataLoading = false;
    /**
     * Offset of the last request sent. A response to offset 0 replaces the list, and a later page
     * is appended to it.
     */
    private int requestedOffset = 0;

    public static StampHistoryFragment newInstance() {
        return new StampHistoryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the interface, so the
        // hosting activity must implement ReplaceableFragments and OnToolbarChangesListener.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stamp_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        changeToolbarIndicator();
        setTitle();
        // The adapter is created here because onViewCreated attaches it to the RecyclerView and
        // onStart adds the loading row to it.
        adapter = new StampHistoryAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        handleBottomBarTabSelection(BottomBarTabs.LOYALTY_CARDS);
        if (ConnectionUtils.isInternetConnection(getContext())) {
            // The loading row is shown only when a request can be sent. Without a connection,
            // performGetStampHistoryRequest shows the unavailable message instead.
            adapter.addLoadingProgress();
        }
        AnalyticsManager.getInstance(getContext()).trackStampHistoryScreen();
        // This runs on every start, so returning to the fragment reloads from offset 0 and the
        // first response replaces the whole list.
        handleGetStampHistoryRequest(0, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        rvStampsHistory.setLayoutManager(linearLayoutManager);
        rvStampsHistory.setAdapter(adapter);
        rvStampsHistory.addOnScrollListener(getOnScrollListener());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity references so the detached fragment no longer points at the activity.
        replaceableFragments = null;
        onToolbarChangesListener = null;
    }

    @Override
    public void onSearchRequested() {
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle(getString(R.string.fragment_stamp_history_title));
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity)getActivity()).setupBackButton();
    }

    @Subscribe
    public void onStampHistorySuccessEvent(OnStampHistorySuccessEvent event) {
        hideProgressDialog();
        handleOnSuccessHistoryEvent(event.getStampHistory());
    }

    @Subscribe
    public void onStampHistoryErrorEvent(OnStampHistoryErrorEvent event) {
        // Clearing the loading flag lets a later scroll retry. The no-results text is shown
        // however many items are already listed.
        adapter.removeLoadingProgress();
        isDataLoading = false;
        hideProgressDialog();
        tvNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * The first page replaces the adapter contents and a later page is appended. Null, missing or
     * empty tickets add nothing, show the no-results text only while the list is empty and keep
     * the previous allItemsCount.
     */
    private void handleOnSuccessHistoryEvent(StampHistory stampHistory) {
        adapter.removeLoadingProgress();
        isDataLoading = false;
        if (requestedOffset == 0) {
            // Empties the list before a first-page response is applied, so reloading after onStart
            // does not duplicate rows.
            adapter.refresh(null);
        }
        if (stampHistory == null ||
                stampHistory.getTickets() == null ||
                    stampHistory.getTickets().isEmpty()) {
            if (adapter.getItemCount() == 0) {
                tvNoResults.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: a response with 25 tickets and a count of 60 sets allItemsCount to 60, so
            // scrolling keeps requesting pages until 60 items are listed.
            allItemsCount = stampHistory.getCount();
            tvNoResults.setVisibility(View.GONE);
            adapter.addAll(stampHistory.getTickets());
        }
    }

    /**
     * Requests offset totalItemCount only when no request is pending, the event id argument is
     * present, and either this is the first page or itemsCount has not reached allItemsCount.
     * getArguments() must not be null here, or the lookup throws.
     */
    private void handleGetStampHistoryRequest(int totalItemCount, int itemsCount) {
        String eventId = getArguments().getString("EVENT_ID_KEY");
        if (!isDataLoading &&
                (totalItemCount == 0 ||
                        itemsCount != allItemsCount) &&
                    eventId != null) {
            performGetStampHistoryRequest(eventId, totalItemCount);
        }
    }

    private RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleChildCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Request the next page once the end of a full page has been reached
                if (totalItemCount != allItemsCount &&
                        ((visibleChildCount + firstVisibleItemPosition) >= totalItemCount) &&
                            (firstVisibleItemPosition >= 0) &&
                                (totalItemCount >= LIMIT_ITEMS_COUNT)) {
                    // Example with 25 rows and allItemsCount 60: first visible position 18 plus 7
                    // visible children gives 25, which reaches the item count, so the loading row
                    // is added and offset 25 is requested. The row is added through post so that
                    // the adapter is not changed inside the RecyclerView's scroll callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addLoadingProgress();
                        }
                    });
                    handleGetStampHistoryRequest(totalItemCount, totalItemCount);
                }
            }
        };
    }

    private void performGetStampHistoryRequest(String eventId, int offset) {
        if (ConnectionUtils.isInternetConnection(getContext())) {
            isDataLoading = true;
            // Recorded before the service starts so that handleOnSuccessHistoryEvent can tell
            // whether the reply belongs to the first page.
            requestedOffset = offset;
            Intent intent = new Intent(getContext(), UserService.class);
            intent.putExtra("PARAM_EVENT_ID", eventId);
            intent.putExtra("OFFSET", offset);
            intent.putExtra("LIMIT", LIMIT_ITEMS_COUNT);
            intent.setAction("ACTION_GET_STAMP_HISTORY");
            getContext().startService(intent);
        } else {
            ConnectionUtils.internetConnectionUnavailable(getContext());
        }
    }
}
