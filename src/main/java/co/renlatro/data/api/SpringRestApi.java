/*
 * Performs every HTTP call for the Spring*Api subclasses. get, post, put and delete all pass to
 * handleRequest, which builds a fresh RestTemplate with 20-second connect and read timeouts, runs
 * the exchange synchronously and reports the outcome through the ApiClientCallback. On success,
 * onSuccess receives the converted body. On an HTTP error status, onError receives the status code
 * and any message parsed from the error body. Connection and other client failures give onError
 * code 1000. No state is shared between calls, because the only fields are constants.
 */
package co.renlatro.data.api;

import android.util.Log;

import co.renlatro.data.api.model.request.Request;
import co.renlatro.data.api.model.response.MMBApiError;

import com.google.gson.Gson;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

public abstract class SpringRestApi implements IRestApi {
    private static final String TAG = "SPRING_REST_API";
    /**
     * In milliseconds and used for both the connect and the read timeout, so a stalled server can
     * block the caller for up to 20 seconds in each phase.
     */
    private static final int TIMEOUT = 20000;

    @Override
    public <T> void get(String url, Map<String, String> headers, ApiClientCallback<T> callback, Class responseType) {
        handleRequest(url, GET, null, headers, callback, responseType);
    }

    @Override
    public <T> void post(String url, Request data, Map<String, String> headers, ApiClientCallback<T> callback, Class responseType) {
        handleRequest(url, POST, data, headers, callback, responseType);
    }

    @Override
    public <T> void put(String url, Request data, Map<String, String> headers, ApiClientCallback<T> callback, Class responseType) {
        handleRequest(url, PUT, data, headers, callback, responseType);
    }

    @Override
    public <T> void delete(String url, Map<String, String> headers, ApiClientCallback<T> callback, Class responseType) {
        handleRequest(url, DELETE, null, headers, callback, responseType);
    }

    /**
     * With a null callback the request is still sent and its outcome is dropped. The calling
     * thread blocks for the whole exchange.
     */
    private <T> void handleRequest(String url, HttpMethod method, Request requestBodyData, Map<String, String> headers, ApiClientCallback<T> callback, Class responseType) {
        Log.i("RequestUrl", " " + url);
        // A new template and request factory on each call means no connection settings or
        // converters carry over between requests.
        RestTemplate restTemplate = new RestTemplate();

        HttpComponentsClientHttpRequestFactory commonClientChttpRequestFactory = new HttpComponentsClientHttpRequestFactory();
        commonClientChttpRequestFactory.setReadTimeout(TIMEOUT);
        commonClientChttpRequestFactory.setConnectTimeout(TIMEOUT);
        restTemplate.setRequestFactory(commonClientChttpRequestFactory);

        // The Gson converter is appended after the template's default converters, which are tried
        // first when a body is read or written.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());

        try {
            HttpHeaders httpHeaders = buildHttpHeaders(headers);

            // GET and DELETE requests are sent without a body
            HttpEntity<?> requestEntity = (method.equals(GET) || method.equals(DELETE)) ? new HttpEntity<>(httpHeaders) : new HttpEntity<Object>(requestBodyData, httpHeaders);

            // The template's default error handler throws on 4xx and 5xx statuses, so reaching the
            // next line means the status was not an error. A reply without a body gives onSuccess
            // null.
            ResponseEntity<T> responseEntity = restTemplate.exchange(url, method, requestEntity, responseType);
            Log.d("Response code", "" + responseEntity.getStatusCode());
            if (callback != null) {
                callback.onSuccess(responseEntity.getBody());
            }
        } catch (HttpServerErrorException e) {
            // HttpServerErrorException covers 5xx statuses. It must stay ahead of the
            // HttpStatusCodeException catch, its superclass, or this clause would be unreachable
            // and would not compile.
            HttpStatus statusCode = e.getStatusCode();
            String str = e.getResponseBodyAsString();
            Log.w(TAG, "HttpServerErrorException(" + statusCode + "): " + e.getMessage());
            Log.w(TAG, "HttpServerErrorException(" + str + "): " + e.getMessage());
            String errorMessage = "";

            try {
                // If the body is empty or not JSON, fromJson may return null; the getMessage call
                // then throws, the catch swallows it and errorMessage stays empty. JSON without a
                // message field makes errorMessage null.
                errorMessage = new Gson().fromJson(e.getResponseBodyAsString(), MMBApiError.class).getMessage();
            } catch (Exception er) {
                // body is not a parsable error; keep the empty message
            }
            if (callback != null) {
                callback.onError(statusCode.value(), errorMessage);
            }
        } catch (HttpStatusCodeException e) {
            // Catches the remaining status errors, which under the default handler are the 4xx
            // responses. The message is parsed the same way as in the 5xx branch.
            HttpStatus statusCode = e.getStatusCode();
            Log.w(TAG, "HttpStatusCodeException(" + statusCode + "): " + e.getMessage());
            Log.w(TAG, "Response Code: " + e.getStatusCode());
            Log.w(TAG, "Response Body: " + e.getResponseBodyAsString());
            String errorMessage = "";

            try {
                errorMessage = new Gson().fromJson(e.getResponseBodyAsString(), MMBApiError.class).getMessage();
            } catch (Exception er) {
                // body is not a parsable error; keep the empty message
            }
            if (callback != null) {
                callback.onError(statusCode.value(), errorMessage);
            }
        } catch (ResourceAccessException e) {
            // ResourceAccessException signals I/O failures such as timeouts or refused
            // connections. The code 1000 lies outside the HTTP status range, so it cannot be
            // mistaken for a real status.
            if (callback != null) {
                callback.onError(1000, "Problems with the connection");
            }
        } catch (RestClientException e) {
            // A catch-all for other template failures, placed after its subclasses above and
            // reported with the same code and message. Exceptions outside RestClientException
            // propagate to the caller.
            if (callback != null) {
                callback.onError(1000, "Problems with the connection");
            }
        }
    }

    /**
     * Copies each entry into a new HttpHeaders. A null map yields an empty set, which is how the
     * subclasses that pass null send no extra headers.
     */
    private HttpHeaders buildHttpHeaders(Map<String, String> headers) {
        HttpHeaders httpHeaders = new HttpHeaders();

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                httpHeaders.add(key, value);
            }
        }
        return httpHeaders;
    }
}
