// Stand-in for the Tapjoy SDK (not served here): connects at once and keeps the currency balance in memory, with no
// network. Its answers come later on the main looper, as the SDK's do.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {

    private static final String CURRENCY_NAME = "coins";

    private static int balance;

    /**
     * For tests only: no offers are made here, so nothing else earns currency.
     */
    public static void setBalance(int newBalance) {
        balance = newBalance;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, final TJConnectListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectSuccess();
            }
        });
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    /**
     * The listener is dropped, so earned-currency callbacks never arrive, unlike the SDK.
     */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
            }
        });
    }

    public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (amount > balance) {
                    listener.onSpendCurrencyResponseFailure("Balance too low");
                } else {
                    balance -= amount;
                    listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
