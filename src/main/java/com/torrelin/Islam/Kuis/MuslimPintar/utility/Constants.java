/*
 * Holds compile-time settings for the quiz: log tags, screen identifiers, the data file name,
 * question handling, coin amounts, ad switches and rating-prompt thresholds. QuestionPagerAdapter
 * reads QUESTIONS_LIMIT to cap how many question pages it exposes.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.utility;

public class Constants {

    public static final String LOG_TAPJOY = "TAPJOY";
    public static final String LOG_REVMOB = "REVMOB";

    /**
     * Each screen gets a distinct integer from 0 to 4, so these values can be told apart wherever
     * a screen is chosen by number.
     */
    public static final int FRAGMENT_MENU = 0;
    public static final int FRAGMENT_PREVIEW = 1;
    public static final int FRAGMENT_QUESTIONS = 2;
    public static final int FRAGMENT_RESULTS = 3;
    public static final int FRAGMENT_SETTINGS = 4;

    public static final String JSON_URL = "data.json";

    public static final boolean SHUFFLE_QUESTIONS = true;
    public static final boolean LIMIT_QUESTIONS = true;
    public static final int MILLIS_IN_A_DAY = 0;

    //Settings
    public static final int INITIAL_COIN_COUNT = 100;
    /**
     * The minimum value is kept below the maximum, so the two bound a nonempty range.
     */
    public static final int MIN_DAILY_REWARD = 20;
    public static final int MAX_DAILY_REWARD = 70;
    public static final int COUNTDOWN_TIME = 7;
    public static final int CORRECT_ANSWER_GAIN = 10;
    /**
     * QuestionPagerAdapter.getCount returns min(question count, this value), so 10 loaded
     * questions give 3 pages and 2 give 2.
     */
    public static final int QUESTIONS_LIMIT = 3;
    public static final int INCORRECT_ANSWER_LOSS = 20;

    public static final boolean SHOW_ADMOB_BANNER = true;
    public static final boolean SHOW_ADMOB_INTERSTITIAL = true;
    public static final boolean SHOW_REVMOB_INTERSTITIAL = false;

    // Wait until the user is impacted before doing a request (optional)
    public static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * This is compared with a launch count, so any whole number is valid and 0 would not wait for
     * any launches.
     */
    public static final int LAUNCHES_UNTIL_PROMPT = 5;

}
