/*
 * Lists points packages, adds points and redeems codes through the inherited get and post helpers;
 * the caller supplies the response class on every call.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.AddPointsRequest;
import co.renlatro.data.api.model.request.RedeemCodeRequest;
import co.renlatro.data.api.model.response.PointsPackage;
import co.renlatro.data.api.model.response.RedeemCodeResponse;

import java.util.Map;

public class SpringPointsApi extends SpringRestApi implements IPointsApi {
    @Override
    public void getPoints(Map<String, String> header, ApiClientCallback<PointsPackage[]> callback, Class responseType) {
        get(UrlManager.getPointsPackagesUrl(), header, callback, responseType);
    }

    /**
     * Both the callback and responseType are raw, so no type links the reply to the caller's
     * handler; the caller must keep the two consistent.
     */
    @Override
    public void addPoints(AddPointsRequest addPointsRequest, Map<String, String> header, ApiClientCallback callback, Class responseType) {
        post(UrlManager.getAddPointsUrl(), addPointsRequest, header, callback, responseType);
    }

    @Override
    public void redeemCode(RedeemCodeRequest request, Map<String, String> header, ApiClientCallback<RedeemCodeResponse> callback, Class responseType) {
        post(UrlManager.getRedeemCodeUrl(), request, header, callback, responseType);
    }
}
