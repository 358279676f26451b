/*
 * Declares points operations, each taking headers, a callback and a Class tag.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.AddPointsRequest;
import co.renlatro.data.api.model.request.RedeemCodeRequest;
import co.renlatro.data.api.model.response.PointsPackage;
import co.renlatro.data.api.model.response.RedeemCodeResponse;

import java.util.Map;

public interface IPointsApi {

    /**
     * Takes no request object.
     */
    void getPoints(Map<String, String> headers, ApiClientCallback<PointsPackage[]> callback, Class tag);

    void redeemCode(RedeemCodeRequest request, Map<String, String> headers, ApiClientCallback<RedeemCodeResponse> callback, Class tag);

    /**
     * The callback is a raw ApiClientCallback, so the type of the value delivered on success is
     * not checked.
     */
    void addPoints(AddPointsRequest request, Map<String, String> headers, ApiClientCallback callback, Class tag);
}
