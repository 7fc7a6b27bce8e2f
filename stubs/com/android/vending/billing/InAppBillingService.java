// Stand-in for the Play Store in-app purchase screen (In-app Billing, not available here): the buy Intent names the
// product; the store answers unpaid (RESULT_CANCELED, RESPONSE_CODE 1, no purchase data) unless a test's own call set it
// to paid, then RESULT_OK with INAPP_PURCHASE_DATA {"productId": sku}. The answer Intent is never null.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService {

    private static boolean pagado;

    public static Intent getBuyIntent(String sku) {
        return new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("ITEM_ID", sku);
    }

    /** The store's answer to a buy Intent, as the purchase screen returns it. */
    public static Instrumentation.ActivityResult getResult(Intent buyIntent) {
        Intent data = new Intent();
        if (!pagado)
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data.putExtra("RESPONSE_CODE", 1));
        try {
            String compra = new JSONObject().put("productId", buyIntent.getStringExtra("ITEM_ID")).toString();
            data.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", compra).putExtra("INAPP_DATA_SIGNATURE", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    /** Test hook: the next purchases are paid (true) or not (false). */
    public static void setPagado(boolean pago) {
        pagado = pago;
    }

    /** Test hook: back to unpaid. */
    public static void reset() {
        pagado = false;
    }
}
