/*
 * Shows business search results as numbered pins on a Google map and lets the user run a new
 * search from the map's current centre. Results arrive through handleSearchResult or through
 * Otto-subscribed events. Each one stores the SearchResult, hides the detail card and rebuilds the
 * markers asynchronously through getMapAsync. Tapping a pin swaps it to the selected icon and
 * fills the detail card, whose click opens the business profile. Searches go out as intents to
 * BusinessService with one of three actions, and this class sees the outcome only through the
 * events. MapView lifecycle calls are forwarded by hand, and the Places client connects in onStart
 * and disconnects in onStop.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.events.OnSearchResultErrorEvent;
import co.renlatro.business.eventbus.events.OnSearchResultEvent;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.GeoLocation;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.adapters.GooglePlacesAutocompleteAdapter;
import co.renlatro.mentionmybiz.managers.MapViewDetailsManager;
import co.renlatro.mentionmybiz.services.BusinessService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.EditTextUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosting activity must implement ReplaceableFragments and OnToolbarChangesListener, because
 * onAttach casts the context to both. changeToolbarIndicator and the event handlers also cast
 * getActivity() to MainActivity.
 */
public class MapViewFragment extends BaseFragment implements SearchableFragment, OnPopUpMenuClosedListener, OnBackArrowPressedListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = MapViewFragment.class.getCanonicalName();
    /**
     * Key of the nested bundle that setupSavedInstanceState reads MapView state from.
     */
    private static final String MAP_VIEW_STATE = "mapViewSaveState";
    /**
     * Argument keys. IS_EVENT_MAP_VIEW hides the search bar and the redo button. The others
     * prefill the two fields, supply the nearby URL used by redo searches, and give the toolbar
     * title.
     */
    public static final String IS_EVENT_MAP_VIEW = "IS_EVENT_MAP_VIEW";
    public static final String MAP_VIEW_SEARCH_QUERY = "MAP_VIEW_SEARCH_QUERY";
    public static final String MAP_VIEW_ENTERED_LOCATION = "MAP_VIEW_ENTERED_LOCATION";
    public static final String MAP_VIEW_NEARBY_API_URL = "MAP_VIEW_NEARBY_API_URL";
    public static final String MAP_VIEW_TITLE = "MAP_VIEW_TITLE";

    @BindView(R.id.layout_redo_search)
    View viewRedoSearch;
    @BindView(R.id.search_results_et_search)
    EditText etSearch;
    @BindView(R.id.search_results_map_view)
    MapView mapView;
    @BindView(R.id.view_divider)
    View dividerView;
    @BindView(R.id.search_results_atv_locations_search)
    AutoCompleteTextView atvLocationSearch;
    @BindView(R.id.layout_search)
    View layoutSearch;
    @BindView(R.id.search_results_frame_layout)
    FrameLayout frameLayout;

    /**
     * Holds the markers of the current result and is cleared on every map rebuild. Whether it is
     * empty decides if camera fitting, the marker click listener and the googleMap field are set
     * up.
     */
    private List<Marker> markers = new ArrayList<>();
    private SearchResult searchResult;
    /**
     * Assigned only in setupMarkers when at least one business had a location. While it is null,
     * no pins have been placed, and handleOnRedoSearch and unselectPreviousMarker test for this.
     */
    private GoogleMap googleMap;
    /**
     * The last pin drawn in the selected style; unselectPreviousMarker redraws it in the normal
     * style.
     */
    private Marker prevSelectedMarker;
    /**
     * Captured in onCreateView and reused by prepareBitmap, so pin bitmaps can only be built after
     * the view has been created.
     */
    private LayoutInflater inflater;
    private ReplaceableFragments replaceableFragments;
    private OnToolbarChangesListener onToolbarChangesListener;
    private boolean isMapViewEvent;
    /**
     * When non-empty, a redo search sends the nearby request. It is set to null after a redo that
     * had query text, so later redos skip the nearby path.
     */
    private String nearbyApiUrl = null;
    private MapViewDetailsManager mapViewDetailsManager;
    private GooglePlacesAutocompleteAdapter mGooglePlacesAutocompleteAdapter;
    private GoogleApiClient mGoogleApiClient;

    public static MapViewFragment newInstance() {
        MapViewFragment fragment = new MapViewFragment();
        return fragment;
    }

    /**
     * Stores the result even when the fragment is detached. In that case onViewCreated draws it
     * later through its own initCoordinatesForGoogleMaps call.
     */
    public void handleSearchResult(SearchResult searchResult) {
        hideProgressDialog();
        this.searchResult = searchResult;
        if (isAdded()) {
            mapViewDetailsManager.hide();
            initCoordinatesForGoogleMaps();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the activity lacks the interface.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSavedInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_map_view, container, false);
        ButterKnife.bind(this, rootView);

        // getArguments() is used without a null check, and newInstance sets none, so callers must
        // call setArguments before the fragment is shown.
        isMapViewEvent = getArguments().getBoolean(IS_EVENT_MAP_VIEW);
        nearbyApiUrl = getArguments().getString(MAP_VIEW_NEARBY_API_URL, null);

        // Event map views skip setupViews, so neither the Places client nor the autocomplete
        // adapter is created. The null checks on mGoogleApiClient in onStart and onStop cover that
        // case.
        if (isMapViewEvent) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);

            // Missing arguments fall back to empty text.
            etSearch.setText(getArguments().getString(MAP_VIEW_SEARCH_QUERY, ""));
            atvLocationSearch.setText(getArguments().getString(MAP_VIEW_ENTERED_LOCATION, ""));

            setupViews();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Finds the same view as dividerView again by id and hides it.
        view.findViewById(R.id.view_divider).setVisibility(View.GONE);

        // Created here, after inflation. The event handlers, the map click listener and the marker
        // click listener all call this manager, so they depend on onViewCreated having run.
        mapViewDetailsManager = new MapViewDetailsManager(view.findViewById(R.id.layout_map_view_details));

        // MapView needs onCreate before getMapAsync. It is resumed right away so the map renders,
        // and the fragment's onResume resumes it again later.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        // Draws whatever searchResult is already held, such as one passed to handleSearchResult
        // before the view existed.
        initCoordinatesForGoogleMaps();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Records in preferences that the map view is the selected view.
        SharedPreferencesUtils.setMapViewSelected(getContext(), true);
        onToolbarChangesListener.showCorrectSearchToolbarIcon();
        handleBottomBarTabSelection(BottomBarTabs.HOME);
        // Event map views have no redo search button.
        viewRedoSearch.setVisibility(isMapViewEvent ? View.GONE : View.VISIBLE);
        changeToolbarIndicator();
        setTitle();
        // The client exists only if setupViews ran, that is, only for non-event maps.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        // mapView is bound in onCreateView, so it is null before the view exists.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnect a connected or still-connecting client, so a pending connect() does not
        // complete after stop.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSearchRequested() {
        // Asking to search from this screen goes back to the home fragment.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void setTitle() {
        // The title is null if the caller gave no MAP_VIEW_TITLE argument.
        String title = getArguments().getString(MAP_VIEW_TITLE);
        onToolbarChangesListener.changeToolbarTitle(title);
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onBackArrowPressed() {
        // The back arrow also returns to the home fragment instead of popping a back stack.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The adapter is created in setupViews together with the client, so it exists whenever
        // these callbacks fire. Here it is given a null client after a failed connection.
        mGooglePlacesAutocompleteAdapter.setGoogleApiClient(null);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Gives the connected client to the adapter so location suggestions can query Places.
        mGooglePlacesAutocompleteAdapter.setGoogleApiClient(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // i is the suspension cause code passed by GoogleApiClient. It is both logged and shown to
        // the user.
        Log.e("GooglePlaces", "Google Places API connection failed with error code: " + i);

        Toast.makeText(getContext(), "Google Places API connection failed with error code: " + i, Toast.LENGTH_LONG).show();
    }

    /**
     * Also copies the result into MainActivity.searchResult. Unlike handleSearchResult, this
     * handler has no isAdded check.
     */
    @Subscribe
    public void onSearchResultEvent(OnSearchResultEvent onSearchResultEvent) {
        hideProgressDialog();
        mapViewDetailsManager.hide();

        searchResult = onSearchResultEvent.getSearchResult();
        ((MainActivity) getActivity()).searchResult = searchResult;

        initCoordinatesForGoogleMaps();
    }

    @Subscribe
    public void onSearchResultEventError(OnSearchResultErrorEvent event) {
        // Clears the stored result in the fragment and in the activity, but the map is not
        // rebuilt, so the old pins stay until the next result. An empty error message is not
        // shown.
        hideProgressDialog();
        searchResult = null;
        ((MainActivity) getActivity()).searchResult = searchResult;

        String errorMessage = event.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        }
    }

    @OnTouch(R.id.search_results_et_search)
    public boolean onTouchSearch(MotionEvent event) {
        showSearchUi();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        etSearch.setCursorVisible(true);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, etSearch);
        return false;
    }

    @OnTextChanged(R.id.search_results_et_search)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditTextUtils.setCorrectEditTextDrawable(s, etSearch, getContext(), getResources().getDrawable(R.drawable.icon_search_small_grey));

    }

    @OnTouch(R.id.search_results_atv_locations_search)
    public boolean onTouchLocation(MotionEvent event) {
        showSearchUi();
        atvLocationSearch.setCursorVisible(true);
        atvLocationSearch.setFocusable(true);
        atvLocationSearch.setFocusableInTouchMode(true);
        EditTextUtils.clearTextIfClicked(event, atvLocationSearch);
        return false;
    }

    @OnTextChanged(R.id.search_results_atv_locations_search)
    public void onLocationTextChanged(CharSequence s, int start, int before, int count) {
        EditTextUtils.setCorrectEditTextDrawable(s, atvLocationSearch, getContext(), getResources().getDrawable(R.drawable.icon_location));
    }

    @OnEditorAction(R.id.search_results_et_search)
    public boolean onEditorActionEt(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME search action starts a search. Passing null coordinates makes performSearch
        // send the typed location text instead of the map centre.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            validateAndSearch(null, null);
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.search_results_atv_locations_search)
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            validateAndSearch(null, null);
            return true;
        }
        return false;
    }

    @OnTouch(R.id.search_results_frame_layout)
    public boolean onTouch(View view) {
        hideSearchUI();
        return true;
    }

    @OnClick(R.id.layout_redo_search)
    public void onRedoSearchClick() {
        handleOnRedoSearch();
    }

    @OnClick(R.id.layout_map_view_details)
    public void onMapDetailsClick() {
        // Opens the profile of the business last passed to the detail manager by a marker click.
        replaceableFragments.replaceBusinessProfileFragmentAfterSearch(mapViewDetailsManager.getBusiness(), BottomBarTabs.HOME);
    }

    /**
     * Takes the nested MAP_VIEW_STATE bundle from the saved state, or null when there is none. It
     * passes that bundle to the MapView only if the view is already bound.
     */
    private void setupSavedInstanceState(Bundle savedInstanceState) {
        Bundle mapViewSaveState = null;
        if (savedInstanceState != null) {
            mapViewSaveState = savedInstanceState.getBundle(MAP_VIEW_STATE);
        }
        if (mapView != null) {
            mapView.onCreate(mapViewSaveState);
        }
    }

    private void setupViews() {
        addActionSearchForSearchEditText();

        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Autocomplete suggestions start after three typed characters.
        atvLocationSearch.setThreshold(3);

        // The adapter starts without a client and gets one in onConnected.
        mGooglePlacesAutocompleteAdapter = new GooglePlacesAutocompleteAdapter(getContext(), android.R.layout.simple_list_item_1, null, null);
        atvLocationSearch.setAdapter(mGooglePlacesAutocompleteAdapter);
    }

    private void addActionSearchForSearchEditText() {
        // Gives the query field the search IME action only when the location field is not visible
        // at setup time. The keyboard's search key then reaches onEditorActionEt.
        if (atvLocationSearch.getVisibility() != View.VISIBLE) {
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    private void initCoordinatesForGoogleMaps() {
        initGoogleMaps();
    }

    private void initGoogleMaps() {

        // Each call schedules a full rebuild when the map is ready. Several results in quick
        // succession therefore each clear and redraw the pins.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                setupMap(map);
            }
        });
    }

    private void setupMap(final GoogleMap map) {
        MapsInitializer.initialize(getActivity());
        // Clearing the list and the map together keeps markers in step with the pins actually on
        // the map.
        markers.clear();
        map.clear();
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // setMyLocationEnabled throws SecurityException without location permission, so the
        // permission check is passed straight in.
        map.setMyLocationEnabled(isLocationPermissionGranted());

        // Tapping empty map closes the detail card and returns the selected pin to its normal
        // icon.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapViewDetailsManager.hide();
                unselectPreviousMarker();
            }
        });

        setupMarkers(map);
    }

    private void setupMarkers(final GoogleMap googleMap) {
        if (searchResult == null) {
            return;
        }

        // The label is the business's position in the full list plus one. A business without a
        // location leaves a gap: if items 0 and 2 have locations and item 1 does not, the pins
        // read "1" and "3".
        for (int index = 0; index < searchResult.getBusinessItems().size(); index++) {
            GeoLocation geoLocation = searchResult.getBusinessItems().get(index).getGeoLocation();
            if (geoLocation != null) {
                Marker marker = newMarker(googleMap,
                        new LatLng(geoLocation.getLatitude(), geoLocation.getLongitude()),
                        prepareBitmap(String.valueOf(index + 1), false));
                // The tag holds the Business so that clicks and icon redraws can find it again.
                marker.setTag(searchResult.getBusinessItems().get(index));
                markers.add(marker);
            }

        }

        // The camera fits all pins, with a padding taken from a dimension resource.
        if (!markers.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    getResources().getDimensionPixelOffset(R.dimen.fragment_map_view_marker_padding)));

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker.getTag() != null) {
                        handleMarkerSelection(marker);
                        Business business = (Business) marker.getTag();
                        mapViewDetailsManager.update(business);
                    }
                    // Returning false lets the map's default marker behaviour also run, which
                    // moves the camera to the marker.
                    return false;
                }
            });
            this.googleMap = googleMap;
        }
    }

    private void showSearchUi() {
        atvLocationSearch.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    private void hideSearchUI() {
        etSearch.clearFocus();
        etSearch.setError(null);
        atvLocationSearch.clearFocus();
        atvLocationSearch.setError(null);
        etSearch.setCursorVisible(false);
        atvLocationSearch.setCursorVisible(false);
        atvLocationSearch.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    private void handleOnRedoSearch() {
        // googleMap is only assigned once markers have been placed
        if (googleMap == null) {
            return;
        }
        // The camera target is the centre of the visible map. It is turned into strings because
        // the service intents carry the coordinates as strings.
        LatLng centerLatLng = googleMap.getCameraPosition().target;
        String latitude = String.valueOf(centerLatLng.latitude);
        String longitude = String.valueOf(centerLatLng.longitude);

        // Checked in order. Non-empty query text searches that text at the map centre and drops
        // the nearby URL. Otherwise a nearby URL sends the nearby request. Otherwise, if both
        // fields are empty, a plain map search runs. With only location text typed and no URL,
        // nothing is sent.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            performSearch(latitude, longitude);
            nearbyApiUrl = null;
        } else if (!TextUtils.isEmpty(nearbyApiUrl)) {
            performSearchNearbyRequest(latitude, longitude);
        } else if (TextUtils.isEmpty(nearbyApiUrl) && searchFieldsEmpty()) {
            performMapSearch(latitude, longitude);
        }
    }

    private void handleMarkerSelection(Marker marker) {
        unselectPreviousMarker();
        // The number is recomputed from the tag's index in the list, so it matches the label from
        // setupMarkers. A business at index 4 gets "5".
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(prepareBitmap(String.valueOf(searchResult.getBusinessItems().indexOf(marker.getTag()) + 1), true)));
        prevSelectedMarker = marker;
    }

    private void validateAndSearch(String latitude, String longitude) {
        String searchText = etSearch.getText().toString().trim();
        String locText = atvLocationSearch.getText().toString().trim();
        // The subject is checked first, so only the first invalid field gets an error. The search
        // UI is hidden before the connectivity check, so it closes even when offline, and then no
        // request is sent.
        if (ValidatingUtils.isValidSearchField(searchText)) {
            if (ValidatingUtils.isValidField(locText)) {
                hideSearchUI();
                if (ConnectionUtils.isInternetConnection(getContext())) {
                    performSearch(latitude, longitude);
                } else {
                    ConnectionUtils.internetConnectionUnavailable(getContext());
                }

            } else {
                atvLocationSearch.setError("Not valid search location");
            }
        } else {
            etSearch.setError("Not valid search subject");
        }

    }

    private void unselectPreviousMarker() {
        // Restores the normal icon with the same number rule as handleMarkerSelection. An
        // IllegalArgumentException raised on the way is logged, not passed on.
        if (googleMap != null && prevSelectedMarker != null && prevSelectedMarker.isVisible()) {
            try {
                int number = searchResult.getBusinessItems().indexOf(prevSelectedMarker.getTag()) + 1;
                prevSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(prepareBitmap(String.valueOf(number), false)));
            } catch (IllegalArgumentException ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }


    private Marker newMarker(GoogleMap googleMap, LatLng latLng, Bitmap bitmap) {
        // Anchoring at 0.5, 0.5 centres the bitmap on the coordinate, instead of the default
        // bottom-centre anchor.
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

        return marker;
    }

    public Bitmap prepareBitmap(String markerNumber, boolean isSelected) {

        // A fresh marker layout is inflated on every call. A new view has not been measured, so
        // its measured height is 0 and the branch below always draws it.
        View markerLayout = inflater.inflate(R.layout.layout_map_marker, null);

        ImageView markerImage = (ImageView) markerLayout.findViewById(R.id.iv_map_marker);
        TextView markerText = (TextView) markerLayout.findViewById(R.id.tv_marker_number);

        markerText.setText(markerNumber);
        markerImage.setImageResource(isSelected ? R.drawable.icon_selected_pin : R.drawable.icon_unselected_pin);

        Bitmap bitmap = null;

        if (markerLayout.getMeasuredHeight() <= 0) {
            int markerSize = getResources().getDimensionPixelOffset(R.dimen.fragment_map_view_marker_size);
            // Measures the layout to an exact square of marker_size on each side, lays it out at
            // that size, and draws it into an ARGB_8888 bitmap.
            markerLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(markerSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(markerSize, View.MeasureSpec.EXACTLY));

            bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(),
                    markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(),
                    markerLayout.getMeasuredHeight());
            markerLayout.draw(canvas);

        }

        return bitmap;
    }

    /**
     * Whitespace-only text counts as empty, so "  " in both fields returns true.
     */
    private boolean searchFieldsEmpty() {
        String searchText = etSearch.getText().toString().trim();
        String locText = atvLocationSearch.getText().toString().trim();
        return searchText.isEmpty() && locText.isEmpty();
    }

    /**
     * @param latitudeLocationSearch  latitude of map view
     * @param longitudeLocationSearch longitude of map view
     */
    private void performSearch(String latitudeLocationSearch, String longitudeLocationSearch) {
        // The progress dialog stays up until a result or error event arrives and hides it. The
        // query text is always sent. If either coordinate is null, the location text is sent
        // instead of latitude and longitude.
        showProgressDialog(getString(R.string.loading_text));

        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_SEARCH");

        if ((latitudeLocationSearch == null) || (longitudeLocationSearch == null)) {
            intent.putExtra("PARAM_LOCATION",
                    atvLocationSearch.getText().toString().trim());
        } else {
            intent.putExtra("PARAM_LATITUDE", latitudeLocationSearch);
            intent.putExtra("PARAM_LONGITUDE", longitudeLocationSearch);
        }
        intent.putExtra("PARAM_QUERY", etSearch.getText().toString().trim());

        getContext().startService(intent);

    }

    /**
     * Sends the map centre and the stored nearby URL, but no query text.
     */
    private void performSearchNearbyRequest(String latitude, String longitude) {
        showProgressDialog(getString(R.string.loading_text));

        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.putExtra("PARAM_LATITUDE", latitude);
        intent.putExtra("PARAM_LONGITUDE", longitude);
        intent.putExtra("PARAM_ADDITIONAL_SEARCH_URL", nearbyApiUrl);
        intent.setAction("ACTION_SEARCH_NEARBY");

        getContext().startService(intent);
    }

    /**
     * Sends only the map centre, with its own loading text.
     */
    private void performMapSearch(String latitude, String longitude) {
        showProgressDialog(getResources().getString(R.string.text_searching));

        Intent intent = new Intent(getContext(), BusinessService.class);
        intent.setAction("ACTION_MAP_SEARCH");
        intent.putExtra("PARAM_LATITUDE", latitude);
        intent.putExtra("PARAM_LONGITUDE", longitude);

        getContext().startService(intent);
    }
}
