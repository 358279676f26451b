/*
 * Wraps InAppBillingService for a fragment and reports each outcome to the subclass's
 * BillingListener. onCreate records whether billing is supported. performQueryInventory then
 * consumes owned purchases of the given SKUs, and performPurchase buys one SKU. Response and parse
 * failures go to onError. setBillingListener must be called before any purchase or consume call,
 * because results go straight to the listener.
 */
package co.renlatro.mentionmybiz.fragments;

import android.os.Bundle;

import co.renlatro.mentionmybiz.billing.IabResult;
import co.renlatro.mentionmybiz.billing.Purchase;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * Google Play in-app billing for a subclass: purchases and consumptions are answered through its
 * BillingListener.
 */
public abstract class BillingFragment extends BaseFragment {

    public interface BillingListener {
        void onPurchaseFinished(Purchase purchase, IabResult result);

        void onConsumeFinished(Purchase purchase, IabResult result);

        void onError(String message);
    }

    /**
     * Never null-checked: every path that reports a result calls it directly.
     */
    private BillingListener billingListener;
    private String base64EncodedPublicKey;
    /**
     * Only performQueryInventory checks this flag; performPurchase and performConsume call the
     * service regardless of it.
     */
    private boolean isSetupDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSetupDone = InAppBillingService.isBillingSupported() == InAppBillingService.BILLING_RESPONSE_RESULT_OK;
    }

    protected void setBillingListener(BillingListener listener) {
        billingListener = listener;
    }

    protected void setBase64EncodedPublicKey(String key) {
        base64EncodedPublicKey = key;
    }

    /**
     * Consumes every owned purchase of the given SKUs.
     *
     * @throws IllegalStateException when billing is not set up
     */
    protected void performQueryInventory(List<String> skus) {
        if (!isSetupDone) {
            throw new IllegalStateException("Billing is not set up");
        }
        for (String purchaseData : InAppBillingService.getPurchases()) {
            Purchase purchase = readPurchase(purchaseData);
            // A purchase that fails to parse is skipped after onError has fired. An SKU outside
            // the list is left owned.
            if (purchase != null && skus.contains(purchase.getSku())) {
                performConsume(purchase);
            }
        }
    }

    /**
     * Only a paid purchase reaches onPurchaseFinished; anything else ends in onError.
     */
    protected void performPurchase(String sku) {
        Bundle response = InAppBillingService.buy(sku);
        // The result is built from the response code in the returned Bundle, and its isSuccess
        // decides which branch runs.
        IabResult result = new IabResult(response.getInt(InAppBillingService.RESPONSE_CODE), "Purchase of " + sku);
        if (!result.isSuccess()) {
            billingListener.onError(result.getMessage());
            return;
        }
        Purchase purchase = readPurchase(response.getString(InAppBillingService.INAPP_PURCHASE_DATA));
        // Unparsable purchase data has already reached onError inside readPurchase, so no second
        // callback fires here.
        if (purchase != null) {
            billingListener.onPurchaseFinished(purchase, result);
        }
    }

    protected void performConsume(Purchase purchase) {
        // The purchase token identifies what to consume, and the service's response code becomes
        // the result.
        IabResult result = new IabResult(InAppBillingService.consumePurchase(purchase.getToken()),
                "Consumption of " + purchase.getSku());
        if (result.isSuccess()) {
            billingListener.onConsumeFinished(purchase, result);
        } else {
            billingListener.onError(result.getMessage());
        }
    }

    private Purchase readPurchase(String purchaseData) {
        try {
            return new Purchase(purchaseData);
        } catch (JSONException e) {
            // A parse failure is reported here and turned into null, so callers only need a null
            // check.
            billingListener.onError(e.getMessage());
            return null;
        }
    }
}
