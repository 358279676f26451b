// Stand-in for Google Play services' DetectedActivity: the activity type constants.
package com.google.android.gms.location;

public class DetectedActivity {

    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
}
