// Stand-in for the Tapjoy SDK (not served here).
package com.tapjoy;

public interface TJEarnedCurrencyListener {

    void onEarnedCurrency(String currencyName, int amount);
}
