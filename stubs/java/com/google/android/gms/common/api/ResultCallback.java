// Stand-in for Google Play services' ResultCallback.
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public interface ResultCallback<R extends Result> {

    void onResult(@NonNull R result);
}
