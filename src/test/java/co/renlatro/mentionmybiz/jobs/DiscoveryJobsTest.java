/*
 * Drives MainActivity under Robolectric through the discovery flows: the home screen's nearby
 * lists, keyword and location search, the results map, business and employee profiles, and the
 * location-off, permission and error paths. Before each test startServer runs, then home or open
 * builds the activity. Helpers push taps and editor actions through AppDriver.idle and
 * AppDriver.runServices before reading texts off the screen. Geocoder calls are answered by the
 * DeviceGeocoder shadow from a two-entry address list, and the device position is set by
 * simulating a GPS fix. Some assertions read private fields by reflection, or call the server
 * directly to compare what is shown with what it holds.
 */
package co.renlatro.mentionmybiz.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnNearBizResultErrorEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.BusinessProfileFragment;
import co.renlatro.mentionmybiz.fragments.MapViewFragment;
import co.renlatro.mentionmybiz.fragments.MyProfileFragment;
import co.renlatro.mentionmybiz.fragments.SearchResultsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DiscoveryJobsTest.DeviceGeocoder.class)
public class DiscoveryJobsTest {

    /**
     * Address lines shared by the shadow geocoder and the assertions. HERE carries the same
     * coordinates home places the device at, and it is the text the home location field is
     * expected to show.
     */
    private static final String HERE = "City Hall Park, New York, NY 10007";
    private static final String BATTERY = "Battery Park, New York, NY 10004";

    /** The device's geocoder backend: a fixed address book. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Order matters: getFromLocation answers with the first entry alone, so HERE must stay at
         * index 0.
         */
        static final List<Address> ADDRESSES = Arrays.asList(address(HERE, 40.7128, -74.0060), address(BATTERY, 40.7033, -74.0170));

        @Implementation
        protected static boolean isPresent() {
            // Reports the geocoder as available to every test run under this shadow.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores latitude, longitude and max: every reverse lookup yields a one-element view
            // holding HERE, wherever the device is.
            return ADDRESSES.subList(0, 1);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Matches by case-insensitive substring of the first address line and ignores max.
            // Lowercasing with Locale.US keeps matching independent of the default locale. For
            // example, "Battery" becomes "battery", which is found only in "battery park, new
            // york, ny 10004", so the listener gets [BATTERY]. "Tribeca" matches neither line and
            // yields an empty list.
            List<Address> found = new ArrayList<>();
            for (Address address : ADDRESSES) {
                if (address.getAddressLine(0).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    found.add(address);
                }
            }
            // The listener is called synchronously on the caller's thread, before
            // getFromLocationName returns.
            listener.onGeocode(found);
        }
    }

    /**
     * Set by open and checked by closeApp. It stays null if a test fails before open assigns it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // Pauses and stops the activity without destroying it.
            controller.pause().stop();
        }
    }

    private static Address address(String line, double latitude, double longitude) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void deviceAt(double latitude, double longitude) {
        // A GPS-provider fix stamped with the current time is fed into the shadow LocationManager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    private MainActivity open() throws Exception {
        // setup takes the activity through create, start and resume to visible.
        // AppDriver.runServices is then called before the activity is handed back.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.runServices();
        return controller.get();
    }

    /**
     * Order matters: the user is signed in, location permission is granted and the fix is placed
     * before the activity is built, so all three are in place when it first starts.
     */
    private MainActivity home() throws Exception {
        AppDriver.signedInUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(40.7128, -74.0060);
        return open();
    }

    private static void act(View view) throws Exception {
        // Clicks, then calls idle and runServices in that order. Used for taps whose effect the
        // next assertion reads.
        view.performClick();
        AppDriver.idle();
        AppDriver.runServices();
    }

    /** Searches from the home screen, or again from the results screen when that is on top. */
    private static void search(MainActivity main, String query, String location) throws Exception {
        // The results screen has its own subject and location fields, so the ids are chosen by
        // which fragment is on top.
        boolean again = AppDriver.topFragment(main) instanceof SearchResultsFragment;
        ((EditText) main.findViewById(again ? R.id.search_results_et_search : R.id.home_et_search)).setText(query);
        TextView field = main.findViewById(again ? R.id.search_results_atv_locations_search : R.id.home_atv_locations_search);
        field.setText(location);
        // Fires the location field's search action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        AppDriver.runServices();
    }

    private static List<String> texts(MainActivity main, int id) {
        return AppDriver.texts(main.findViewById(id));
    }

    private static View row(MainActivity main, int list, int position) {
        // findViewHolderForAdapterPosition returns null when no holder is bound at that position,
        // so this throws NullPointerException for rows that are not laid out.
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class of owner, so a field inherited from a
        // superclass throws NoSuchFieldException. The cast to T is unchecked and can only fail
        // where the caller uses the value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static GoogleMap map(MainActivity main) {
        // A one-element array lets the lambda store the map. map[0] is still null unless the
        // callback ran by the time idle returns.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.search_results_map_view)).getMapAsync(m -> map[0] = m);
        AppDriver.idle();
        return map[0];
    }

    private static List<String> markerNames(GoogleMap map) throws Exception {
        List<String> names = new ArrayList<>();
        // Reads the map's private markers list in its stored order. Each tag is cast to Business,
        // so a marker tagged with anything else throws ClassCastException.
        for (Marker marker : DiscoveryJobsTest.<List<Marker>>field(map, "markers")) {
            names.add(((Business) marker.getTag()).getName());
        }
        return names;
    }

    private static void endorseAndMentionFromAnotherDevice() throws Exception {
        // nanoTime makes the email differ on each call, so two calls sign up two distinct users.
        String email = "other" + System.nanoTime() + "@example.com";
        String token = AppDriver.post("/auth/signupmobile", new SignUpRequest(email, "Sam", "Other", "secret12", email), User.class, null).getToken();
        // Two completed endorsements of place-coffee follow: one with a business badge, one naming
        // emp-anna as the employee. A mention under the name Sam Other comes last; the profile
        // test looks for that name on screen.
        endorse(token, Map.of("bizId", "place-coffee", "items", List.of("badge-friendly")));
        endorse(token, Map.of("bizId", "place-coffee", "items", List.of("badge-helpful"),
                "employee", Map.of("existing", "existing", "value", Map.of("_id", "emp-anna"))));
        AppDriver.post("/mention/create", Map.of("placeId", "place-coffee", "userName", "Sam Other"), Map.class, token);
    }

    private static void endorse(String token, Map<String, ?> order) throws Exception {
        // The _id from the create response is the order id that the complete call takes.
        Object id = AppDriver.post("/order/endorsement/createwithpoints", order, Map.class, token).get("_id");
        AppDriver.post("/order/endorsement/record/complete", Map.of("orderId", id), Map.class, token);
    }

    private static Map<?, ?> get(String path) throws Exception {
        // Calls the server directly, with the app's stored access token in the x-access-token
        // header. Gson parsing into Map turns JSON numbers into Double, which is why callers read
        // counts through Number.
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlManager.HOST + path).openConnection();
        connection.setRequestProperty("x-access-token", Utils.getAccessToken(RuntimeEnvironment.getApplication()));
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), Map.class);
    }

    private MainActivity businessProfile() throws Exception {
        // Two other users each add endorsements and a mention before the activity opens. The
        // profile test reads the expected counts back from the server rather than fixing them.
        endorseAndMentionFromAnotherDevice();
        endorseAndMentionFromAnotherDevice();
        MainActivity main = home();
        search(main, "coffee", HERE);
        // Opens the first result of the coffee search by tapping its root view.
        act(row(main, R.id.search_results_recycler_view, 0).findViewById(R.id.root_view));
        AppDriver.assertNoProgressDialog();
        return main;
    }

    @Test
    public void homeListsWhatIsNearTheDevice() throws Exception {
        MainActivity main = home();

        assertEquals(HERE, ((TextView) main.findViewById(R.id.home_atv_locations_search)).getText().toString());
        assertEquals(Arrays.asList("Coffee", "Food", "Downtown Food Fest"), texts(main, R.id.fragment_home_rv_businesses_search));
        assertEquals(Arrays.asList("Downtown Food Fest", "Collect a stamp at each sponsor"), texts(main, R.id.fragment_home_rv_nearby_events));
        assertTrue(main.findViewById(R.id.activity_main_check_in_view).isShown());

        // The user leaves the app and opens it again in Chicago
        controller.pause().stop();
        deviceAt(41.8781, -87.6298);
        // The activity restarts after the new fix. The home lists are then expected to shrink to
        // the single Coffee category with no events.
        controller.start().resume();
        AppDriver.idle();
        AppDriver.runServices();
        assertEquals(Arrays.asList("Coffee"), texts(main, R.id.fragment_home_rv_businesses_search));
        assertFalse(main.findViewById(R.id.fragment_home_rv_nearby_events).isShown());
        act(row(main, R.id.fragment_home_rv_businesses_search, 0));
        // Reads the adapter's private businesses list to check the exact result set, not only the
        // texts on screen.
        List<Business> shown = field(((RecyclerView) main.findViewById(R.id.search_results_recycler_view)).getAdapter(), "businesses");
        assertEquals(1, shown.size());
        assertEquals("Wicker Park Coffee", shown.get(0).getName());
    }

    @Test
    public void tappingANearbyCategorySearchesIt() throws Exception {
        MainActivity main = home();
        // Row 0 is Coffee, the category homeListsWhatIsNearTheDevice expects first.
        act(row(main, R.id.fragment_home_rv_businesses_search, 0));

        assertTrue(AppDriver.topFragment(main) instanceof SearchResultsFragment);
        List<String> results = texts(main, R.id.search_results_recycler_view);
        assertTrue(results.contains("Hudson Coffee House"));
        assertFalse(results.contains("Tribeca Pizza"));
    }

    @Test
    public void searchByKeywordAndAutocompletedLocation() throws Exception {
        MainActivity main = home();
        AutoCompleteTextView location = main.findViewById(R.id.home_atv_locations_search);
        location.requestFocus();
        location.setText("Battery");
        ListAdapter suggestions = location.getAdapter();
        // Polls up to 1000 times, 10 ms apart (about ten seconds at most), until the adapter holds
        // two suggestions. The loop ends either way, and the assertions below fail if fewer
        // arrived.
        for (int i = 0; i < 1000 && suggestions.getCount() < 2; i++) {
            Thread.sleep(10);
            AppDriver.idle();
        }
        assertEquals(HERE, suggestions.getItem(0).toString());
        assertEquals(BATTERY, suggestions.getItem(1).toString());
        search(main, "pizza", suggestions.getItem(1).toString());

        assertTrue(AppDriver.topFragment(main) instanceof SearchResultsFragment);
        assertEquals(BATTERY, ((TextView) main.findViewById(R.id.search_results_atv_locations_search)).getText().toString());
        List<String> results = texts(main, R.id.search_results_recycler_view);
        assertTrue(results.contains("Tribeca Pizza"));
        assertFalse(results.contains("Hudson Coffee House"));

        // Nearest to the typed location first, distances in miles
        search(main, "coffee", HERE);
        results = texts(main, R.id.search_results_recycler_view);
        assertTrue(results.indexOf("Hudson Coffee House") < results.indexOf("Wicker Park Coffee"));
        // The same keyword searched from a second location reverses the order of the two coffee
        // shops, so results follow distance from the typed location.
        search(main, "coffee", "Chicago, IL");
        results = texts(main, R.id.search_results_recycler_view);
        assertTrue(results.indexOf("Wicker Park Coffee") < results.indexOf("Hudson Coffee House"));
        RecyclerView list = main.findViewById(R.id.search_results_recycler_view);
        List<Business> shown = field(list.getAdapter(), "businesses");
        // distanceBetween writes the distance between the first two results into meters[0].
        // Dividing by 1609.344 meters per mile gives miles, and row 1's shown figure must lie
        // within 25 of that. For example, 1609344 meters gives 1000.0, so any shown value from 975
        // to 1025 passes.
        float[] meters = new float[1];
        Location.distanceBetween(shown.get(0).getGeoLocation().getLatitude(), shown.get(0).getGeoLocation().getLongitude(),
                shown.get(1).getGeoLocation().getLatitude(), shown.get(1).getGeoLocation().getLongitude(), meters);
        String distance = ((TextView) row(main, R.id.search_results_recycler_view, 1).findViewById(R.id.search_results_item_tv_distance)).getText().toString();
        assertTrue(distance.endsWith(" mi"));
        assertEquals(meters[0] / 1609.344, Double.parseDouble(distance.replace(" mi", "")), 25);

        // A place that shares no word with a known address searches the keyword alone
        search(main, "pizza", "Tribeca");
        results = texts(main, R.id.search_results_recycler_view);
        assertTrue(results.contains("Tribeca Pizza"));
        assertFalse(results.contains("Wicker Park Coffee"));
    }

    @Test
    public void searchNeedsASubjectAndALocationOfTwoLetters() throws Exception {
        MainActivity main = home();
        EditText subject = main.findViewById(R.id.home_et_search);
        EditText location = main.findViewById(R.id.home_atv_locations_search);

        // A blank subject is refused first, then a one-letter location, each with an error on its
        // own field.
        search(main, " ", HERE);
        assertEquals("Not valid search subject", subject.getError().toString());
        search(main, "coffee", "N");
        assertEquals("Not valid search location", location.getError().toString());
        // A null here means no service start was recorded for the application across both refused
        // searches.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(AppDriver.topFragment(main) instanceof SearchResultsFragment);
    }

    @Test
    public void mapHoldsAMarkerPerResultAndRedoSearchesTheVisibleArea() throws Exception {
        MainActivity main = home();
        search(main, "New York", HERE);
        // The map icon opens MapViewFragment over the results.
        act(main.findViewById(R.id.activity_main_iv_map));
        assertTrue(AppDriver.topFragment(main) instanceof MapViewFragment);
        GoogleMap map = map(main);
        assertEquals(Arrays.asList("Hudson Coffee House", "City Hall Books", "Tribeca Pizza", "Battery Fitness"), markerNames(map));

        // 40.7070, -74.0110 lies between the two address coordinates in ADDRESSES. Zoom 15 narrows
        // the visible area, after which redo is expected to put Battery Fitness first.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.7070, -74.0110), 15));
        act(main.findViewById(R.id.redo_search_btn));
        assertEquals("Battery Fitness", markerNames(map).get(0));

        List<Marker> markers = field(map, "markers");
        // Calls the map's stored click listener directly, fetched by reflection, because no touch
        // reaches the map in this test.
        DiscoveryJobsTest.<GoogleMap.OnMarkerClickListener>field(map, "onMarkerClickListener").onMarkerClick(markers.get(1));
        assertTrue(main.findViewById(R.id.layout_map_view_details).isShown());
        // The details panel must show the name of the marker just clicked.
        assertEquals(markerNames(map).get(1), ((TextView) main.findViewById(R.id.search_results_item_tv_name)).getText().toString());
        act(main.findViewById(R.id.layout_map_view_details));
        assertTrue(AppDriver.topFragment(main) instanceof BusinessProfileFragment);
    }

    @Test
    public void businessProfileShowsWhatTheServerHolds() throws Exception {
        MainActivity main = businessProfile();

        assertTrue(AppDriver.topFragment(main) instanceof BusinessProfileFragment);
        assertEquals(Arrays.asList("Business Profile"), texts(main, R.id.toolbar));
        Map<?, ?> held = (Map<?, ?>) get("/bizdetails/place-coffee").get("result");
        // endorsementsCount comes back from Gson as Double, so it is read through Number.intValue.
        int endorsements = ((Number) held.get("endorsementsCount")).intValue();
        int mentions = ((List<?>) held.get("usersMentionsList")).size();
        List<String> shown = texts(main, R.id.fragments_container);
        assertTrue(shown.containsAll(Arrays.asList("Hudson Coffee House", endorsements + " endorsements", "Call +1 212-555-0101",
                mentions + " FRIENDS HAVE MENTIONED THIS BUSINESS", "Sam Other", "Great espresso and friendly staff.",
                "Refer us", "Endorse us", "Check in", "Get loyalty card", "View incentives")));
        assertTrue(texts(main, R.id.fragment_business_profile_rv_business_endorsements).contains("Friendly staff"));
        assertEquals("Anna Lee", ((TextView) main.findViewById(R.id.fragment_business_profile_btn_select_employee)).getText().toString());
        assertTrue(texts(main, R.id.fragment_business_profile_rv_employee_endorsements).contains("Helpful"));

        main.findViewById(R.id.fragment_business_profile_btn_phone_number).performClick();
        // getNextStartedActivity removes the intent it returns, so the website check below sees
        // only the later start.
        assertEquals("tel:+1 212-555-0101", shadowOf(main).getNextStartedActivity().getData().toString());
        AppDriver.idle();
        main.findViewById(R.id.fragment_business_profile_btn_website).performClick();
        Intent website = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://hudsoncoffee.example", website.getData().toString());
    }

    @Test
    public void employeeProfileShowsItsEndorsements() throws Exception {
        MainActivity main = businessProfile();
        act(main.findViewById(R.id.fragment_business_profile_view_profile));

        assertTrue(AppDriver.topFragment(main) instanceof MyProfileFragment);
        List<String> shown = texts(main, R.id.fragments_container);
        assertTrue(shown.containsAll(Arrays.asList("Anna Lee", "Barista", "Hudson Coffee House", "Latte art champion.",
                "ANNA'S ENDORSEMENTS", "Helpful", "Friendly staff", "Refer me", "Endorse me")));
    }

    @Test
    public void nearbyErrorShowsItsMessageAndRetryAfterAnEarlierLoad() throws Exception {
        MainActivity main = home();
        // Posts the error event straight onto the business bus after the home lists have already
        // loaded.
        BusProvider.getBusinessBusInstance().post(new OnNearBizResultErrorEvent(500, "Server error"));

        assertTrue(main.findViewById(R.id.tv_near_by_error).isShown());
        assertTrue(main.findViewById(R.id.retry_btn).isShown());
        // Retry must hide the error and bring back the same three entries as the first load.
        act(main.findViewById(R.id.retry_btn));
        assertFalse(main.findViewById(R.id.tv_near_by_error).isShown());
        assertEquals(Arrays.asList("Coffee", "Food", "Downtown Food Fest"), texts(main, R.id.fragment_home_rv_businesses_search));
    }

    @Test
    public void locationOffAsksToEnableGpsAndRetries() throws Exception {
        AppDriver.signedInUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is disabled before the activity is built, so the first start finds location off.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.mmb_enable_gps_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(main.findViewById(R.id.retry_btn).isShown());
        assertTrue(texts(main, R.id.fragment_home_rv_businesses_search).isEmpty());
        act(main.findViewById(R.id.retry_btn));
        // Retrying while GPS is still off must show a fresh dialog, not leave the old one as the
        // latest.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        act(main.findViewById(R.id.retry_btn));
        // The fix is placed only after the retry tap, and idle and runServices are called again,
        // so the lists must load from a fix that arrives after the retry.
        deviceAt(40.7128, -74.0060);
        AppDriver.idle();
        AppDriver.runServices();
        assertFalse(main.findViewById(R.id.retry_btn).isShown());
        assertEquals(Arrays.asList("Coffee", "Food", "Downtown Food Fest"), texts(main, R.id.fragment_home_rv_businesses_search));
    }

    @Test
    public void locationNotPermittedIsAskedForThenLoads() throws Exception {
        AppDriver.signedInUser();
        // The fix is in place but the permission is not granted, so open is expected to request
        // ACCESS_FINE_LOCATION and show no lists.
        deviceAt(40.7128, -74.0060);
        MainActivity main = open();

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        assertTrue(texts(main, R.id.fragment_home_rv_businesses_search).isEmpty());

        // Robolectric does not deliver a permission result on its own. The test grants the
        // permission, then calls onRequestPermissionsResult with the request's own code and
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        AppDriver.runServices();
        assertEquals(Arrays.asList("Coffee", "Food", "Downtown Food Fest"), texts(main, R.id.fragment_home_rv_businesses_search));
    }
}
