/*
 * Delivers an API call's outcome: a typed result, or an error code with its description.
 */
package co.renlatro.data.api;

public interface ApiClientCallback<T> {
    void onSuccess(T result);
    void onError(int errorCode, String errorDescription);
}
