/*
 * Wraps the points endpoints: listing point packages, adding points, adding points after a spin,
 * and redeeming a code. Each method builds its request, adds auth headers made from the stored
 * Context, and posts the callback's result as an event on the business bus. Every callback drops
 * errors that BusinessLayer.isUnauthorizedError accepts, so no error event follows them.
 * addPointsForSpin is the one path that chains more work: it records the spin time and starts a
 * user reload before it reports success.
 */
package co.renlatro.business;

import android.content.Context;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnAddPointsError;
import co.renlatro.business.eventbus.events.OnAddPointsSuccess;
import co.renlatro.business.eventbus.events.OnPointsPackagesErrorEvent;
import co.renlatro.business.eventbus.events.OnPointsPackagesReceivedEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeErrorEvent;
import co.renlatro.business.eventbus.events.OnRedeemCodeSuccessEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.IPointsApi;
import co.renlatro.data.api.model.request.AddPointsRequest;
import co.renlatro.data.api.model.request.RedeemCodeRequest;
import co.renlatro.data.api.model.response.PointsPackage;
import co.renlatro.data.api.model.response.RedeemCodeResponse;

import java.util.Arrays;

public class PointsBusinessLayer implements IPointsBusinessLayer {

    private Context context;

    public PointsBusinessLayer(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getPointsPackages() {
        IPointsApi api = ApiFactory.getPointsApi();

        ApiClientCallback<PointsPackage[]> callback = new ApiClientCallback<PointsPackage[]>() {
            @Override
            public void onSuccess(PointsPackage[] packages) {
                OnPointsPackagesReceivedEvent event = new OnPointsPackagesReceivedEvent();
                // Arrays.asList wraps the array without copying it, so the posted list is
                // fixed-size and cannot have elements added or removed.
                event.setPackageList(Arrays.asList(packages));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    // The error event carries neither code nor message.
                    BusProvider.getBusinessBusInstance().post(new OnPointsPackagesErrorEvent());
                }
            }
        };

        api.getPoints(Utils.getAuthHeaders(context), callback, PointsPackage[].class);
    }


    @Override
    public void addPoints(int points) {

        IPointsApi api = ApiFactory.getPointsApi();

        AddPointsRequest request = new AddPointsRequest();
        request.setPoints(points);
        ApiClientCallback<Void> clientCallback = new ApiClientCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                BusProvider.getBusinessBusInstance().post(new OnAddPointsSuccess());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    BusProvider.getBusinessBusInstance().post(new OnAddPointsError());
                }
            }
        };

        api.addPoints(
                request,
                Utils.getAuthHeaders(context),
                clientCallback,
                Void.class
        );

    }

    @Override
    public void addPointsForSpin(int points, String paidToday) {
        IPointsApi api = ApiFactory.getPointsApi();

        AddPointsRequest request = new AddPointsRequest();
        request.setPoints(points);
        ApiClientCallback<Void> clientCallback = new ApiClientCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The order matters to subscribers. The spin time is saved and the user reload is
                // started, through a new UserBusinessLayer on the same context, before
                // OnAddPointsSuccess is posted. A handler of that event can therefore already read
                // the new spin time.
                Utils.saveSpinUsageTime(context);
                UserBusinessLayer userBusinessLayer = new UserBusinessLayer(context);
                userBusinessLayer.getCurrentUser();
                BusProvider.getBusinessBusInstance().post(new OnAddPointsSuccess());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    BusProvider.getBusinessBusInstance().post(new OnAddPointsError());
                }
            }
        };

        api.addPoints(
                request,
                Utils.getAuthHeaders(context),
                clientCallback,
                Void.class
        );
    }

    @Override
    public void redeemCode(String code, String userId) {
        IPointsApi api = ApiFactory.getPointsApi();
        RedeemCodeRequest request = new RedeemCodeRequest();
        request.setCode(code);
        request.setUserId(userId);

        ApiClientCallback<RedeemCodeResponse> clientCallback = new ApiClientCallback<RedeemCodeResponse>() {
            @Override
            public void onSuccess(RedeemCodeResponse redeemCodeResponse) {
                OnRedeemCodeSuccessEvent event = new OnRedeemCodeSuccessEvent();
                event.setReason(redeemCodeResponse.getReason());
                // Only the exact string "true" counts as applied. Null, "TRUE" or "1" all give
                // false, because equals is called on the literal and is case-sensitive.
                event.setIsApplied("true".equals(redeemCodeResponse.getApplied()));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(errorCode)) {
                    // The server's message is passed through, but unauthorized errors still post
                    // nothing.
                    OnRedeemCodeErrorEvent events = new OnRedeemCodeErrorEvent();
                    events.setMessage(errorMessage);
                    BusProvider.getBusinessBusInstance().post(events);
                }
            }
        };

        api.redeemCode(
                request,
                Utils.getAuthHeaders(context),
                clientCallback,
                RedeemCodeResponse.class
        );
    }

}
