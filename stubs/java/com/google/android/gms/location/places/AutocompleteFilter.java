// Stand-in for Google Play services' Places AutocompleteFilter (the app always passes null).
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
