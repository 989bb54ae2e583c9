/*
 * Screen that sells one in-app product through the Play Billing library and marks the user as pro
 * once it is owned. onCreate builds the billing client with this activity as its purchase listener
 * and starts a connection; when setup finishes, loadAllSkus checks purchase history for an earlier
 * purchase and wires the upgrade button. A click fetches product details and launches the billing
 * flow, whose outcome returns through onPurchasesUpdated, which grants pro directly or
 * acknowledges first. Paths that grant pro write the pro flag through SPUtils, set
 * restartMainActivity and switch the button to its Purchased state.
 */
package com.misavik.getitdone.act;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.button.MaterialButton;
import com.misavik.getitdone.Adapters.PreviewsAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class UpgradeActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private static final String TAG = "UpgradeActivity";
    /**
     * Built in onCreate with this activity as listener, so purchase results from the billing flow
     * arrive in onPurchasesUpdated.
     */
    BillingClient billingClient;
    /**
     * Holds a single product id, added in onCreate; index 0 is what returned product details and
     * history records are compared against.
     */
    List<String> skuList = new ArrayList<>();
    /**
     * Set whenever pro is granted during this visit; onBackPressed reads it to decide whether to
     * start MainActivity again.
     */
    boolean restartMainActivity = false;
    /**
     * Once set true it stays true for the life of the activity; nothing resets it between clicks.
     */
    private boolean skuFound = false;
    private MaterialButton upgrade_btn;

    /**
     * Acknowledges a purchased but unacknowledged token; pro is granted in the callback only on an
     * OK response code, and every result is logged.
     */
    private void acknowledgePurchase(String purchaseToken) {

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                grantPro();
            }
            Log.d(TAG, "acknowledgePurchase: responseCode: " + responseCode + " - debugMessage: " + debugMessage);
        });
    }

    /**
     * Shared by the acknowledge callback and onPurchasesUpdated; raises the restart flag, thanks
     * the user, persists pro and then locks the button.
     */
    private void grantPro() {
        restartMainActivity = true;
        Toast.makeText(this, "Thanks for the support <3 \nenjoy the app and be more productive!", Toast.LENGTH_SHORT).show();
        SPUtils.setPro(this);
        toggleUpgradeBtn();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // When pro was granted here, MainActivity is started again after this one finishes;
        // otherwise no new screen is started.
        if (restartMainActivity) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        upgrade_btn = findViewById(R.id.premium_upgrade_button);
        ImageButton exit_btn = findViewById(R.id.exit_upgrade_button);

        exit_btn.setOnClickListener(this::onExitClicked);

        // A user already marked pro sees the Purchased button before billing has even connected.
        if (App.isPro()) toggleUpgradeBtn();
        PreviewsAdapter adapter = new PreviewsAdapter();
        ViewPager2 pager = findViewById(R.id.previews_pager);
        pager.setAdapter(adapter);
        skuList.add("premium_features");


        // With pending purchases enabled, purchases can reach the listener in a pending state;
        // onPurchasesUpdated skips those through its PURCHASED check.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();


        // loadAllSkus runs after setup whatever the result code and relies on isReady to decide
        // whether to continue.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished: ");
                loadAllSkus();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The disconnect is only logged; no reconnect is attempted.
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });
    }


    /**
     * In an OK result only purchases in PURCHASED state count: acknowledged ones grant pro at
     * once, others go through acknowledgePurchase and are granted in its callback.
     * ITEM_ALREADY_OWNED follows the same pro steps inline without a purchase object; cancellation
     * and other codes are only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.isAcknowledged()) {
                        grantPro();
                    } else {
                        acknowledgePurchase(purchase.getPurchaseToken());
                    }
                }
                Log.d(TAG, "onPurchasesUpdated: BillingResponseCode.OK");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.d(TAG, "onPurchasesUpdated: item already owned");
            toggleUpgradeBtn();
            restartMainActivity = true;
            SPUtils.setPro(this);
            Toast.makeText(this, "Already owned! enjoy the full experience", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "onPurchasesUpdated: USER_CANCELED");
        } else {
            Log.d(TAG, "onPurchasesUpdated: Failed! with responseCode: " + billingResult.getResponseCode());
            Log.d(TAG, "onPurchasesUpdated: Failed! getDebugMessage: " + billingResult.getDebugMessage());
        }
    }


    /**
     * Switches one way only: label becomes Purchased, tint turns green and the click listener is
     * removed so the billing flow can no longer be started from this button.
     */
    void toggleUpgradeBtn() {
        int green_color = ContextCompat.getColor(this, R.color.green_apple);
        upgrade_btn.setText("Purchased");
        upgrade_btn.setBackgroundTintList(ColorStateList.valueOf(green_color));
        upgrade_btn.setOnClickListener(null);
    }


    /**
     * The params are built once and captured by the click lambda, so the button only starts
     * purchases after billing reports ready; if not ready the user sees an error toast and no
     * listener is installed.
     */
    void loadAllSkus() {
        if (billingClient.isReady()) {
            final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();

            // The history query is asynchronous; if a matching record arrives after the listener
            // below is set, toggleUpgradeBtn clears that listener again.
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, this::onPurchaseHistoryResponse);
            upgrade_btn.setOnClickListener(v -> onUpgradeClicked(params, v));

        } else {
            Log.d(TAG, "loadAllSkus: " + "Billing Client not ready");
            Toast.makeText(this, "Error: billing client not ready", Toast.LENGTH_SHORT).show();
        }
    }

    public void onExitClicked(View v) {
        finish();
    }

    /**
     * Launches the billing flow for the returned item whose SKU equals skuList index 0; a failed,
     * null or empty response is only logged.
     */
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null
                && !skuDetailsList.isEmpty()) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.getSku().equals(skuList.get(0))) {
                    skuFound = true;
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingClient.launchBillingFlow(UpgradeActivity.this, flowParams);

                }

                if (!skuFound) {
                    Toast.makeText(this, "Please enable internet connection and try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.d(TAG, "loadAllSkus: failed to load skus, responseCode: " + billingResult.getResponseCode());
        }
    }

    public void onUpgradeClicked(SkuDetailsParams params, View v) {
        Toast.makeText(this, "Please wait....", Toast.LENGTH_SHORT).show();
        // Details are fetched again on every click, and the flow continues in
        // onSkuDetailsResponse.
        billingClient.querySkuDetailsAsync(params, this::onSkuDetailsResponse);
    }

    /**
     * History arrives as a raw List and each entry is cast to PurchaseHistoryRecord. Only a null
     * list is tested, not the result code. A record counts only when its SKU equals skuList index
     * 0 and SPUtils.isPro reports false at that moment.
     */
    public void onPurchaseHistoryResponse(BillingResult billingResult, List purchasesHistory) {
        if (purchasesHistory != null) {

            for (int i = 0; i < purchasesHistory.size(); i++) {
                PurchaseHistoryRecord purchaseRecord = (PurchaseHistoryRecord) purchasesHistory.get(i);
                Log.d(TAG, "onPurchaseHistoryResponse: sku " + purchaseRecord.getSku());
                if (purchaseRecord.getSku().equals(skuList.get(0)) && !SPUtils.isPro(this)) {
                    SPUtils.setPro(this);
                    restartMainActivity = true;
                    toggleUpgradeBtn();
                }
            }
        }
    }

}
