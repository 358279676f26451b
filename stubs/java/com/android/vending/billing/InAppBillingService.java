// Stands in for the Google Play store's billing service (com.android.vending), which no machine here has.
package com.android.vending.billing;

import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers every purchase unpaid (user cancelled) unless test code sets {@link #paid}. Purchases
 * carry no signature.
 */
public final class InAppBillingService {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** Set only from test code. */
    @VisibleForTesting
    public static boolean paid;

    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static int nextToken;

    private InAppBillingService() { }

    public static int isBillingSupported() {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** The purchase flow's answer: RESPONSE_CODE and, when paid, INAPP_PURCHASE_DATA. */
    public static synchronized Bundle buy(String sku) {
        Bundle result = new Bundle();
        if (!paid) {
            result.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
            return result;
        }
        String token = "token" + (++nextToken);
        String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
        owned.put(token, data);
        result.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        result.putString(INAPP_PURCHASE_DATA, data);
        return result;
    }

    /** INAPP_PURCHASE_DATA of every purchase not yet consumed. */
    public static synchronized ArrayList<String> getPurchases() {
        return new ArrayList<>(owned.values());
    }

    public static synchronized int consumePurchase(String purchaseToken) {
        return owned.remove(purchaseToken) != null
                ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
