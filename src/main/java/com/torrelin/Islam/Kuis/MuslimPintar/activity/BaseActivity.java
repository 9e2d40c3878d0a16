/*
 * Connects to Tapjoy and turns its virtual currency into the app's coins. After initTapjoy
 * connects, onConnectSuccess registers this activity for earned-currency events and asks for the
 * balance. Each balance response is credited to the stored coin count, passed to the subclass
 * through addCoins, and then spent in full on the Tapjoy side. showTapjoyOfferwall requests the
 * offerwall and shows the shared progress dialog, and closing the offerwall triggers a new balance
 * query.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Utils;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public abstract class BaseActivity extends FragmentActivity implements TJConnectListener, TJPlacementListener, TJEarnedCurrencyListener, TJGetCurrencyBalanceListener, TJSpendCurrencyListener {

    protected ProgressDialog progressDialog;

    protected AdView adView;
    protected InterstitialAd admobInterstitial;
    protected RevMob revmob;
    protected RevMobAdsListener revmobListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is shared by subclasses and by the Tapjoy callbacks. It dims the screen by
        // half and can't be cancelled with back, so only onContentShow or
        // onTapjoyContentNotAvailable close it.
        progressDialog = new ProgressDialog(this, R.style.ProgressBarStyle);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.getWindow().setDimAmount(0.5f);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    @Override
    public void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK keeps the listener statically; the next connection registers the new activity.
        Tapjoy.setEarnedCurrencyListener(null);
        super.onDestroy();
    }


    @Override
    public void onConnectSuccess() {
        Log.i(Constants.LOG_TAPJOY, "onConnectSuccess");

        // Registration waits for a successful connection. The balance request that follows leads
        // to onGetCurrencyBalanceResponse, which credits the coins.
        Tapjoy.setEarnedCurrencyListener(this);
        Tapjoy.getCurrencyBalance(this);
    }

    @Override
    public void onConnectFailure() {
        Log.i(Constants.LOG_TAPJOY, "onConnectFailure");
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        Log.i(Constants.LOG_TAPJOY, "onRequestSuccess: " + placement.getName() + ", contentAvailable: " + placement.isContentAvailable());

        // A request can succeed and still carry no content. That case is handled like a failure,
        // so the waiting dialog is closed and a message is shown.
        if (!placement.isContentAvailable()) {
            onTapjoyContentNotAvailable();
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        Log.i(Constants.LOG_TAPJOY, "onRequestFailure: " + placement.getName() + ", error: " + error.message);
        onTapjoyContentNotAvailable();
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        Log.i(Constants.LOG_TAPJOY, "onContentReady: " + placement.getName());
        placement.showContent();
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        Log.i(Constants.LOG_TAPJOY, "onContentShow: " + placement.getName());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        Log.i(Constants.LOG_TAPJOY, "onContentDismiss: " + placement.getName());
        // Once the offerwall closes, the balance is fetched again so that anything earned there is
        // credited.
        Tapjoy.getCurrencyBalance(this);
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        Log.i(Constants.LOG_TAPJOY, "onPurchaseRequest: " + placement.getName());
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        Log.i(Constants.LOG_TAPJOY, "onRewardRequest: " + placement.getName());
    }

    @Override
    public void onEarnedCurrency(String currencyName, int amount) {
        Log.i(Constants.LOG_TAPJOY, "onEarnedCurrency: " + amount + " " + currencyName);
    }

    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        Log.i(Constants.LOG_TAPJOY, "onGetCurrencyBalanceResponse: " + balance + " " + currencyName);

        // The whole balance is credited and then spent, so once the spend succeeds the next
        // response holds only what was earned since. For example, a balance of 30 adds 30 coins
        // and spends 30, and a later balance of 5 adds 5 more.
        onTapjoyCurrencyEarned(currencyName, balance);

        Tapjoy.spendCurrency(balance, this);
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
        Log.i(Constants.LOG_TAPJOY, "onGetCurrencyBalanceResponseFailure, error: " + error);
    }

    @Override
    public void onSpendCurrencyResponse(String currencyName, int balance) {
        Log.i(Constants.LOG_TAPJOY, "onSpendCurrencyResponse: " + balance + " " + currencyName);
    }

    @Override
    public void onSpendCurrencyResponseFailure(String error) {
        Log.i(Constants.LOG_TAPJOY, "onSpendCurrencyResponseFailure, error: " + error);
    }

    protected void initTapjoy() {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        // The connect flags turn on SDK logging. The outcome arrives at onConnectSuccess or
        // onConnectFailure on this activity.
        Tapjoy.connect(this, getString(R.string.tapjoy_sdk_key), connectFlags, this);
        Tapjoy.setDebugEnabled(true);
    }

    public void showTapjoyOfferwall() {
        //Create a Tapjoy Placement object
        TJPlacement offerwallPlacement = new TJPlacement(this, "Offerwall", this);

        //Make a request to get the content
        offerwallPlacement.requestContent();

        //Show loading dialog until the content is shown
        progressDialog.show();
    }

    protected void onTapjoyCurrencyEarned(String currencyName, final int amount) {
        // Coins go both to preferences and, through addCoins, to the subclass's in-memory count,
        // so a later save of that count keeps the credit. For example, stored 100 plus amount 20
        // writes 120 and calls addCoins(20).
        int coinsCount = PreferenceManager.get().getInt("coins_count", Constants.INITIAL_COIN_COUNT);
        PreferenceManager.get().putInt("coins_count", coinsCount + amount);

        addCoins(amount);

        // The toast goes through runOnUiThread, so this method can be called from any thread. A
        // zero balance shows no toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (amount > 0) {
                    String text = getString(R.string.message_coins_earned, "" + amount);
                    Utils.showToastMessage(BaseActivity.this, text);
                }
            }
        });
    }

    protected void onTapjoyContentNotAvailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showToastMessage(BaseActivity.this, getString(R.string.message_content_not_available));
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Subclasses keep their own coin count in memory, and this adds the credited amount to it.
     */
    protected abstract void addCoins(int amount);

}
