/*
 * Supplies place suggestions to a filtering list view through Android's Filter mechanism.
 * performFiltering runs on a worker thread and calls getPredictions, which blocks on a Places
 * GeoDataApi query and turns each prediction into a PlaceAutocomplete. publishResults then swaps
 * that list in on the UI thread and notifies observers. setGoogleApiClient must be given a
 * connected client first; otherwise every query returns null and the list ends up empty. The
 * onPause flag, set by stopUpdatingOnPause and cleared by continueUpdating, is read in both steps
 * so that results are dropped while paused.
 */
package co.renlatro.mentionmybiz.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import co.renlatro.mentionmybiz.MentionMyBizApplication;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class GooglePlacesAutocompleteAdapter
        extends ArrayAdapter<GooglePlacesAutocompleteAdapter.PlaceAutocomplete>
        implements Filterable {
    private static final String TAG = "Adapter";

    /**
     * publishResults may set this to null after a failed or client-less query, which is why
     * getCount and addItemToTheList check for null.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<PlaceAutocomplete>();

    /**
     * Null unless setGoogleApiClient received a connected client; while it is null, getPredictions
     * returns null without querying.
     */
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    /**
     * While true, getPredictions adds no rows and publishResults invalidates the data instead of
     * reporting a change.
     */
    private boolean onPause;


    public GooglePlacesAutocompleteAdapter(Context context, int resource, LatLngBounds bounds,
                                           AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        // The connection is checked only here, when the client is set, and not again before each
        // query.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            mGoogleApiClient = null;
        } else {
            mGoogleApiClient = googleApiClient;
        }
    }

    @Override
    public int getCount() {
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    public void addItemToTheList(PlaceAutocomplete placeAutocomplete) {
        // Rows added here bypass the filter, and the list is recreated first if a failed query
        // left it null.
        if (mResultList == null) {
            mResultList = new ArrayList<PlaceAutocomplete>();
        }
        mResultList.add(placeAutocomplete);
        notifyDataSetChanged();
    }

    public void stopUpdatingOnPause() {
        onPause = true;
    }

    public void continueUpdating() {
        onPause = false;
    }

    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        if (mGoogleApiClient != null) {
            Log.i(TAG, "Executing autocomplete query for: " + constraint);
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                                    mBounds, mPlaceFilter);
            // await blocks the calling thread for up to 60 seconds, so this must stay off the UI
            // thread, as it does inside performFiltering.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                // The buffer is released on this early return as well, because a prediction buffer
                // holds its data until released.
                autocompletePredictions.release();
                return null;
            }

            Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            ArrayList resultList = new ArrayList<>(autocompletePredictions.getCount());
            MentionMyBizApplication application =
                    (MentionMyBizApplication) getContext().getApplicationContext();
            // A "current location" row goes first when the application has a current location and
            // updates are not paused; it carries the application's location value as its
            // description.
            if (application.getCurrentLocation() != null && !onPause) {
                resultList.add(new PlaceAutocomplete("current location",
                        application.getCurrentLocation()));
            }
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // While paused, the loop still runs but adds nothing, so a paused query yields an
                // empty list rather than null and publishResults invalidates.
                if (!onPause) {
                    resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                            prediction.getFullText(null)));
                }
            }

            // Released only after the loop, because each prediction is read from the buffer until
            // then.
            autocompletePredictions.release();

            return resultList;
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<PlaceAutocomplete> predictions;
                // A null constraint produces an empty list without a query. A failed query, or one
                // made with no client, leaves values null and count 0.
                if (constraint != null) {
                    predictions = getPredictions(constraint);
                } else {
                    predictions = new ArrayList<>();
                }
                if (predictions != null) {
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Assigned even when values is null. Example: after a failed query mResultList
                // becomes null, getCount returns 0 and observers are told the data is invalid.
                mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                if (mResultList != null && results.count > 0 && !onPause) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * One suggestion row; toString supplies the text that ArrayAdapter shows for the item, so
     * description must be set.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        public PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }

}
