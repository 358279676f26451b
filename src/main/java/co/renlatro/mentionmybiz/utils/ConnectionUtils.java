/*
 * Checks network and GPS availability and shows the no-connection toast. The two checks read
 * system services synchronously and return at once. The toast method only posts work to the main
 * thread.
 */
package co.renlatro.mentionmybiz.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import co.renlatro.mentionmybiz.R;

public class ConnectionUtils {

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        // A network that is present but not yet connected also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void internetConnectionUnavailable(final Context context) {
        // Posted to the main thread: LoginActivity also calls this from a background task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Runnable holds context until it runs on the main thread. The message uses
                // Toast.LENGTH_LONG.
                Toast.makeText(context, R.string.message_no_internet_connection, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static boolean isHighAccuracyGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location from the network provider alone counts as
        // disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
