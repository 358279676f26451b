/*
 * Declares generic calls by HTTP verb. post and put send a Request body, while delete and get send
 * none. Each takes a URL, headers, a typed callback and a Class tag.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.Request;

import java.util.Map;

public interface IRestApi {

    <T> void post(String url, Request request, Map<String, String> headers, ApiClientCallback<T> callback, Class tag);
    <T> void put(String url, Request request, Map<String, String>  headers, ApiClientCallback<T> callback, Class tag);
    <T> void delete(String url, Map<String, String>  headers, ApiClientCallback<T> callback, Class tag);
    <T> void get(String url, Map<String, String>  headers, ApiClientCallback<T> callback, Class tag);
}
