/*
 * Handles points work in the background. Each of the four static startAction helpers builds an
 * intent with an action from PointsIntentServiceActions and its extras. onHandleIntent matches the
 * action and reads those extras back, then a private handler calls the points business layer from
 * BusinessLayerFactory. A helper and its branch share only the key constants, so both must keep
 * using the same keys.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;
import co.renlatro.business.IPointsBusinessLayer;

public class PointsIntentService extends IntentService {

    /**
     * Three actions carry a package-style prefix, while ACTION_ADD_POINTS_FOR_SPIN and the extra
     * keys are bare names.
     */
    public interface PointsIntentServiceActions {
        String ACTION_GET_POINTS_PACKAGES = "co.renlatro.mentionmybiz.services.action.GET_POINTS_PACKAGES";
        String ACTION_ADD_POINTS = "co.renlatro.mentionmybiz.services.action.ADD_POINTS";
        String ACTION_REDEEM_CODE = "co.renlatro.mentionmybiz.services.action.REDEEM_CODE";
        String ACTION_ADD_POINTS_FOR_SPIN = "ACTION_ADD_POINTS_FOR_SPIN";

        String EXTRA_POINTS = "EXTRA_POINTS";
        String EXTRA_CODE = "EXTRA_CODE";
        String EXTRA_USER_ID = "EXTRA_USER_ID";
    }

    public PointsIntentService() {
        super("PointsIntentService");
    }

    public static void startActionGetPointsPackages(Context context) {
        Intent intent = new Intent(context, PointsIntentService.class);
        intent.setAction(PointsIntentServiceActions.ACTION_GET_POINTS_PACKAGES);
        context.startService(intent);
    }

    /**
     * Plain point addition carries only the amount; unlike the spin and redeem helpers, it sends
     * no user id.
     */
    public static void startActionAddPoints(Context context, int points) {
        Intent intent = new Intent(context, PointsIntentService.class);
        intent.setAction(PointsIntentServiceActions.ACTION_ADD_POINTS);
        intent.putExtra(PointsIntentServiceActions.EXTRA_POINTS, points);
        context.startService(intent);
    }

    public static void startActionAddPointsForSpin(Context context, int points, String userId) {
        Intent intent = new Intent(context, PointsIntentService.class);
        intent.setAction(PointsIntentServiceActions.ACTION_ADD_POINTS_FOR_SPIN);
        intent.putExtra(PointsIntentServiceActions.EXTRA_POINTS, points);
        intent.putExtra(PointsIntentServiceActions.EXTRA_USER_ID, userId);
        context.startService(intent);
    }

    public static void startActionRedeemCode(Context context, String code, String userId) {
        Intent intent = new Intent(context, PointsIntentService.class);
        intent.setAction(PointsIntentServiceActions.ACTION_REDEEM_CODE);
        intent.putExtra(PointsIntentServiceActions.EXTRA_CODE, code);
        intent.putExtra(PointsIntentServiceActions.EXTRA_USER_ID, userId);
        context.startService(intent);
    }

    /**
     * Reads the action once and compares constant-first, so a null action matches nothing and the
     * intent is ignored. This runs on the IntentService worker thread, so intents are handled one
     * after another.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (PointsIntentServiceActions.ACTION_GET_POINTS_PACKAGES.equals(action)) {
                handleActionGetPointsPackages();
            } else if (PointsIntentServiceActions.ACTION_ADD_POINTS.equals(action)) {
                // EXTRA_POINTS defaults to 0 when absent; for example, an intent built by hand
                // without the extra passes 0 to addPoints.
                final int points = intent.getIntExtra(PointsIntentServiceActions.EXTRA_POINTS, 0);
                handleActionAddPoints(points);
            } else if (PointsIntentServiceActions.ACTION_ADD_POINTS_FOR_SPIN.equals(action)) {
                final int points = intent.getIntExtra(PointsIntentServiceActions.EXTRA_POINTS, 0);
                // getStringExtra returns null if the user id was not put, so addPointsForSpin then
                // receives null.
                final String userId = intent.getStringExtra(PointsIntentServiceActions.EXTRA_USER_ID);
                handleActionAddPointsForSpin(points, userId);
            } else if (PointsIntentServiceActions.ACTION_REDEEM_CODE.equals(action)) {
                final String code = intent.getStringExtra(PointsIntentServiceActions.EXTRA_CODE);
                final String userId = intent.getStringExtra(PointsIntentServiceActions.EXTRA_USER_ID);
                handleActionRedeemCode(code, userId);
            }
        }
    }

    private void handleActionGetPointsPackages() {
        IPointsBusinessLayer pointsBusinessLayer = BusinessLayerFactory
                .getPointsBusinessLayer(getApplicationContext());
        pointsBusinessLayer.getPointsPackages();
    }

    private void handleActionAddPoints(int points) {
        IPointsBusinessLayer pointsBusinessLayer = BusinessLayerFactory
                .getPointsBusinessLayer(getApplicationContext());
        pointsBusinessLayer.addPoints(points);
    }

    private void handleActionAddPointsForSpin(int points, String userId) {
        IPointsBusinessLayer pointsBusinessLayer = BusinessLayerFactory
                .getPointsBusinessLayer(getApplicationContext());
        pointsBusinessLayer.addPointsForSpin(points, userId);
    }

    /**
     * The code and user id are forwarded unchanged to redeemCode.
     */
    private void handleActionRedeemCode(String code, String userId) {
        IPointsBusinessLayer pointsBusinessLayer = BusinessLayerFactory
                .getPointsBusinessLayer(getApplicationContext());
        pointsBusinessLayer.redeemCode(code, userId);
    }
}
