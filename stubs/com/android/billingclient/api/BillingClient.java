// Stand-in for a service that is not rebuilt (Play billing, 3.x API shape), written from the app's callers
// (act/UpgradeActivity and its leftover listeners). It answers "not bought" unless a test says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers at once, on the calling thread (the purchase history later, on the main thread, as the
 * real client does): the connection succeeds, every asked SKU has details, the purchase history is empty and the purchase flow ends with USER_CANCELED and no purchase.
 * Only a test's own call to setTestPurchases / setTestPurchaseHistory changes the last two.
 */
public class BillingClient {
    private static List<Purchase> testPurchases = new ArrayList<>();
    private static List<PurchaseHistoryRecord> testPurchaseHistory = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the purchases the next purchase flows end with (response OK). Null or empty puts
     * back the default, a cancelled flow. The value stays until changed, across clients.
     */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }

    /**
     * Test hook: the records queryPurchaseHistoryAsync answers with. Null or empty puts back the
     * default, an empty history. The value stays until changed, across clients.
     */
    public static void setTestPurchaseHistory(List<PurchaseHistoryRecord> records) {
        testPurchaseHistory = records == null ? new ArrayList<>() : new ArrayList<>(records);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, "US$1.99"));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>(testPurchaseHistory);
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK, ""), history));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPurchases.isEmpty()) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: no purchase"), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(testPurchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Succeeds only for the token of a purchase a test handed in.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "stand-in: unknown purchase"));
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
