// Stand-in for Google Play services' ConnectionResult: why a connection failed.
package com.google.android.gms.common;

public class ConnectionResult {

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
