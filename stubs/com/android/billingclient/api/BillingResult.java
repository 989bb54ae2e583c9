// Stand-in for a service that is not rebuilt (Play billing, 3.x API shape), written from the app's callers
// (act/UpgradeActivity and its leftover listeners). It answers "not bought" unless a test says otherwise.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
