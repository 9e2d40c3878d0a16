/*
 * Runs the quiz's single screen. It loads the level data (a DataWrapper parsed with Gson, either
 * from a remote URL on a background task or from an assets file) and keeps the player's game state
 * in fields. Fragments and dialogs read and change that state through the public getters and
 * setters. saveLevelData and loadLevelData move the state to and from preferences, and it is saved
 * on stop or back press while a game screen is shown. Fragments are swapped in one container, and
 * the class also handles the daily-reward and rate dialogs, sound effects and AdMob ads.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.GsonBuilder;
import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.MenuFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.PreviewFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.QuestionPagerFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.ResultsFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.SettingsFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.DailyRewardDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.GameOverDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.NoCoinsDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.RateAppDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.model.DataWrapper;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Level;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.AdCallback;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Utils;

public class MainActivity extends BaseActivity {

    /**
     * This is checked by type to pause or resume the preview timer.
     */
    private Fragment currentFragment;
    /**
     * Holds the last type passed to showFragment, which decides whether stop and back save the
     * game state.
     */
    private int currentFragmentType;
    /**
     * Stays null while the remote download runs, after it fails, or when there is no network.
     * isDataLoaded reports this.
     */
    private DataWrapper dataWrapper;

    private int coinsCount;
    private int timeLeft;
    /**
     * currentLevel counts from 1, so its list index is currentLevel - 1. currentQuestion also
     * starts at 1 on a fresh level.
     */
    private int currentLevel;
    private int currentQuestion;
    private int correctAnswers;
    /**
     * Shuffled question ids for the current level, persisted as a pipe-joined string.
     */
    private int[] questionsOrder;

    public boolean isDataLoaded() {
        return dataWrapper != null;
    }

    public String getBaseUrl() {
        return dataWrapper.getBaseUrl();
    }

    /**
     * The index here is zero-based, unlike currentLevel. An index past the end gives null instead
     * of throwing: with 5 levels, getLevel(5) is null.
     */
    public Level getLevel(int levelNumber) {
        return levelNumber < dataWrapper.getLevels().size() ? dataWrapper.getLevels().get(levelNumber) : null;
    }

    public int getCoinsCount() {
        return coinsCount;
    }

    public void setCoinsCount(int coinsCount) {
        this.coinsCount = coinsCount;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int[] getQuestionsOrder() {
        return questionsOrder;
    }

    public void setQuestionsOrder(int[] questionsOrder) {
        this.questionsOrder = questionsOrder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_main);

        adView = (AdView) findViewById(R.id.ad_view);

        initTapjoy();
        initAdmob();
        initRevmob();

        // Preferences are initialised before the daily-reward check below reads them.
        PreferenceManager.get().init(this);
        FontManager.get().initFonts(this);

        showFragment(Constants.FRAGMENT_MENU);

        // A recreated activity (after a rotation, say) is no new launch: the reward dialog it had
        // is restored, and no new one is granted.
        if (savedInstanceState == null && shouldShowDailyRewardDialog()) {
            showDailyRewardDialog();
        }

        //data source is either a remote URL or a file in assets
        if (Constants.JSON_URL.startsWith("http")) {
            // Without a network nothing is loaded: dataWrapper stays null and loadLevelData is
            // never called.
            if (Utils.isNetworkAvailable(MainActivity.this)) {
                new LoadJsonAsyncTask().execute();
            } else {
                Toast.makeText(this, R.string.message_error_no_network, Toast.LENGTH_LONG).show();
            }
        } else {
            // The assets path parses on the main thread and loads level state at once. The remote
            // path does the same later, in LoadJsonAsyncTask.onPostExecute.
            String jsonString = Utils.loadJsonFromAssets(this, Constants.JSON_URL);
            dataWrapper = new GsonBuilder().create().fromJson(jsonString, DataWrapper.class);
            loadLevelData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The preview timer resumes when the activity is visible again and is cancelled in onStop,
        // so preview time does not run in the background.
        if (currentFragment instanceof PreviewFragment) {
            ((PreviewFragment) currentFragment).resumeTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only game screens save state; the menu and settings leave stored progress as it was.
        if (currentFragmentType == Constants.FRAGMENT_PREVIEW ||
                currentFragmentType == Constants.FRAGMENT_QUESTIONS ||
                currentFragmentType == Constants.FRAGMENT_RESULTS) {

            //save current game state
            saveLevelData();

            //cancel timer
            if (currentFragment instanceof PreviewFragment) {
                ((PreviewFragment) currentFragment).cancelTimer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //save current data
        if (currentFragmentType == Constants.FRAGMENT_PREVIEW ||
                currentFragmentType == Constants.FRAGMENT_QUESTIONS ||
                currentFragmentType == Constants.FRAGMENT_RESULTS) {

            saveLevelData();
        }

        // From any other screen, back returns to the menu. From the menu it shows the rate dialog
        // or finishes, and each of these presses counts as a launch in shouldShowRateUsDialog.
        if (currentFragmentType != Constants.FRAGMENT_MENU) {
            showFragment(Constants.FRAGMENT_MENU);
        } else {
            if (shouldShowRateUsDialog()) {
                showRateUsDialog();
            } else {
                finish();
            }
        }
    }

    // type: 0 menu, 1 preview, 2 question, 3 results, anything else settings
    public void showFragment(int type) {
        currentFragmentType = type;

        // The outgoing preview's timer is stopped before replace, because afterwards only the new
        // fragment is referenced.
        if (currentFragment instanceof PreviewFragment) {
            ((PreviewFragment) currentFragment).cancelTimer();
        }

        if (type == Constants.FRAGMENT_MENU) {
            currentFragment = new MenuFragment();
        } else if (type == Constants.FRAGMENT_PREVIEW) {
            currentFragment = new PreviewFragment();
        } else if (type == Constants.FRAGMENT_QUESTIONS) {
            currentFragment = new QuestionPagerFragment();
        } else if (type == Constants.FRAGMENT_RESULTS) {
            currentFragment = new ResultsFragment();
        } else {
            currentFragment = new SettingsFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, currentFragment);
        // commit is asynchronous: the new fragment attaches after this returns, although
        // currentFragment already points to it.
        fragmentTransaction.commit();
    }

    public void loadLevelData() {

        // level_data is stored as timeLeft|currentQuestion|correctAnswers. An empty string means
        // no game is in progress, so the level starts fresh.
        String levelData = PreferenceManager.get().getString("level_data", "");
        String qOrder = PreferenceManager.get().getString("questions_order", "");
        currentLevel = PreferenceManager.get().getInt("current_level", 1);
        coinsCount = PreferenceManager.get().getInt("coins_count", Constants.INITIAL_COIN_COUNT);

        if ("".equals(levelData)) {
            timeLeft = Constants.COUNTDOWN_TIME;
            currentQuestion = 1;
            correctAnswers = 0;
        } else {
            // The pipe is escaped because split takes a regex, in which a bare | matches the empty
            // string. For example, "45|3|2" gives timeLeft 45, currentQuestion 3 and
            // correctAnswers 2.
            String[] levelDetails = levelData.split("\\|");
            timeLeft = Integer.parseInt(levelDetails[0]);
            currentQuestion = Integer.parseInt(levelDetails[1]);
            correctAnswers = Integer.parseInt(levelDetails[2]);
        }

        // With no stored order, a new shuffle is built for the level at index currentLevel - 1,
        // which needs dataWrapper loaded. A stored "2|0|1" becomes {2, 0, 1}.
        if ("".equals(qOrder)) {
            int count = dataWrapper.getLevels().get(currentLevel - 1).getQuestions().size();
            questionsOrder = Utils.generateShuffledListOfIds(count);
        } else {
            String[] qStrings = qOrder.split("\\|");
            questionsOrder = new int[qStrings.length];
            for (int i = 0; i < qStrings.length; i++) {
                questionsOrder[i] = Integer.parseInt(qStrings[i]);
            }
        }
    }

    public void saveLevelData() {

        // Mirrors loadLevelData, so timeLeft 45, question 3 and 2 correct are stored as "45|3|2".
        // Coins are saved here too, which keeps credits added through addCoins.
        String levelData = timeLeft + "|" + currentQuestion + "|" + correctAnswers;
        PreferenceManager.get().putString("level_data", levelData);
        PreferenceManager.get().putInt("current_level", currentLevel);
        PreferenceManager.get().putInt("coins_count", coinsCount);

        // Joins the ids with |, so {2, 0, 1} becomes "2|0|1". Starting from element 0 requires at
        // least one id.
        String qOrder = "" + questionsOrder[0];
        for (int i = 1; i < questionsOrder.length; i++) {
            qOrder += "|" + questionsOrder[i];
        }
        PreferenceManager.get().putString("questions_order", qOrder);
    }

    /**
     * Nothing here is persisted until saveLevelData runs. The shuffle is only rebuilt while a
     * level exists at the new number: with 3 levels, level 3 becomes 4, 3 > 3 fails, the old order
     * is kept, and allLevelsCompleted then returns true.
     */
    public void resetForNextLevel() {
        currentLevel++;
        timeLeft = Constants.COUNTDOWN_TIME;
        currentQuestion = 1;
        correctAnswers = 0;

        if (dataWrapper.getLevels().size() > currentLevel - 1) {
            int count = dataWrapper.getLevels().get(currentLevel - 1).getQuestions().size();
            questionsOrder = Utils.generateShuffledListOfIds(count);
        }
    }

    public boolean allLevelsCompleted() {
        return currentLevel > dataWrapper.getLevels().size();
    }

    @Override
    public void addCoins(int coinsToAdd) {
        coinsCount += coinsToAdd;
    }

    public void incrementCorrectAnswersCount() {
        // A lifetime total kept under correct_count, separate from the per-level correctAnswers
        // field, which this local variable shadows.
        int correctAnswers = PreferenceManager.get().getInt("correct_count", 0);
        PreferenceManager.get().putInt("correct_count", ++correctAnswers);
    }

    public void playButtonClickSound() {
        // Every sound effect checks the sound_enabled preference, which defaults to on.
        if (PreferenceManager.get().getBoolean("sound_enabled", true)) {
            // A new MediaPlayer is created for every play and is released when it completes.
            startAndRelease(MediaPlayer.create(this, R.raw.button_click));
        }
    }

    public void playCorrectAnswerSound() {
        if (PreferenceManager.get().getBoolean("sound_enabled", true)) {
            startAndRelease(MediaPlayer.create(this, R.raw.answer_correct));
        }
    }

    public void playIncorrectAnswerSound() {
        if (PreferenceManager.get().getBoolean("sound_enabled", true)) {
            startAndRelease(MediaPlayer.create(this, R.raw.answer_incorrect));
        }
    }

    private void startAndRelease(MediaPlayer mediaPlayer) {
        // Completion is also reported after an error, so the player is released either way.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mediaPlayer.start();
    }

    public boolean shouldShowRateUsDialog() {
        boolean showDialog = false;
        // When rating is enabled, each call counts as a launch, and the first call records the
        // first-launch time. The dialog is due only once the day window has passed and the launch
        // count is above the threshold.
        if (PreferenceManager.get().getBoolean("rate_enabled", true)) {
            int launchCount = PreferenceManager.get().getInt("launch_count", 0) + 1;
            PreferenceManager.get().putInt("launch_count", launchCount);

            long timeFirstLaunch = PreferenceManager.get().getLong("first_launch", 0);
            if (timeFirstLaunch == 0) {
                timeFirstLaunch = System.currentTimeMillis();
                PreferenceManager.get().putLong("first_launch", timeFirstLaunch);
            }

            // The 24L makes the product a long. In int arithmetic, 25 days (2,160,000,000 ms)
            // would already exceed Integer.MAX_VALUE.
            long fewDaysMillis = Constants.DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
            if (timeFirstLaunch + fewDaysMillis < System.currentTimeMillis() && launchCount > Constants.LAUNCHES_UNTIL_PROMPT) {
                showDialog = true;
            }
        }
        return showDialog;
    }

    public void showRateUsDialog() {
        RateAppDialogFragment dialogFragment = new RateAppDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "RateAppDialogFragment");
    }

    public boolean shouldShowDailyRewardDialog() {
        // The first call stores the current time and returns false, because now + 0 < now fails.
        // With a zero-day window, later calls return true once the clock has moved past the stored
        // time.
        long timeLastDailyReward = PreferenceManager.get().getLong("daily_reward", 0);
        long now = System.currentTimeMillis();
        if (timeLastDailyReward == 0) {
            timeLastDailyReward = now;
            PreferenceManager.get().putLong("daily_reward", timeLastDailyReward);
        }

        long fewDaysMillis = 0L * 24 * 60 * 60 * 1000;
        return (timeLastDailyReward + fewDaysMillis < now);
    }

    public void showDailyRewardDialog() {
        DailyRewardDialogFragment dialogFragment = new DailyRewardDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "DailyRewardDialogFragment");
    }

    public void showNoCoinsDialog() {
        NoCoinsDialogFragment dialogFragment = new NoCoinsDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "NoCoinsDialogFragment");
    }

    public void showGameOverDialog() {
        GameOverDialogFragment dialogFragment = new GameOverDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "GameOverDialogFragment");
    }

    public void startRateUsActivity() {
        // A market: URI opens the store app. If no activity handles it, the web store page is
        // opened instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void initAdmob() {
        adView.setVisibility(View.VISIBLE);

        // Requests carry the test device id from resources. The banner loads now, and an
        // interstitial is preloaded for showAdmobInterstitial.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device))
                                   .build();

        adView.loadAd(adRequest);
        loadAdmobInterstitial();
    }

    public void initRevmob() {
    }

    public void loadAdmobInterstitial() {
        // Each call builds a new InterstitialAd and replaces the field.
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device))
                                      .build();
        admobInterstitial.loadAd(adRequest);
    }

    public void showAdmobInterstitial(final AdCallback callback) {
        // The callback runs when the ad closes or reports a failure, or at once when no ad is
        // loaded. Showing also starts loading the next ad, while the listener stays on the
        // instance being shown.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    callback.onAdDismissed();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    callback.onAdDismissed();
                }
            });
            admobInterstitial.show();
            loadAdmobInterstitial();
        } else {
            callback.onAdDismissed();
        }
    }

    public void showRevmobInterstitial(final AdCallback callback) {
        // Reports dismissal at once, so callers carry on without an ad.
        callback.onAdDismissed();
    }

    /**
     * Downloads and parses the remote JSON off the main thread. An empty string from
     * Utils.loadJsonFromServer counts as failure and leaves dataWrapper as it was.
     */
    class LoadJsonAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * This dialog is separate from BaseActivity's progressDialog and hides that name.
         */
        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(getString(R.string.message_loading_data));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String jsonString = Utils.loadJsonFromServer(Constants.JSON_URL);
            if (!"".equals(jsonString)) {
                // Assigned on the background thread and read in onPostExecute, which AsyncTask
                // runs on the main thread after doInBackground returns.
                dataWrapper = new GsonBuilder().create().fromJson(jsonString, DataWrapper.class);
            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Back on the main thread: level state is loaded, an empty result shows an error, and
            // the menu redraws its level.
            loadLevelData();

            if ("".equals(result)) {
                Toast.makeText(MainActivity.this, R.string.message_error_loading_data, Toast.LENGTH_LONG).show();
            }

            if (currentFragment instanceof MenuFragment) {
                ((MenuFragment) currentFragment).displayLevel();
            }

            progressDialog.dismiss();
        }

    }
}
