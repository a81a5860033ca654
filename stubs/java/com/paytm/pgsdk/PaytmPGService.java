/*
 * Stand-in for the Paytm SDK's payment service, a billing service that can't be had here (see
 * README). It takes no money and shows no page: it answers the transaction through the callback,
 * unpaid (STATUS TXN_FAILURE) unless a test's own call to setPaying(true) has set it to pay; then
 * it answers TXN_SUCCESS with a new TXNID.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class PaytmPGService {
    private static boolean paying = false;
    private static final AtomicInteger transactions = new AtomicInteger();
    private PaytmOrder order;

    /** For tests only: whether the transactions that follow are paid. */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        if (paying) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", "TXN" + System.currentTimeMillis() + transactions.incrementAndGet());
        } else {
            response.putString("STATUS", "TXN_FAILURE");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
