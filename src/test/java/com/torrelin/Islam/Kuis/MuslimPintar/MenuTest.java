/*
 * Covers the menu: the daily coin reward, how start chooses between the preview, the questions and
 * the two blocking dialogs, and the rate prompt that back can raise. Tests relaunch several times,
 * and the preferences written by one launch carry into the next.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.MenuFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.PreviewFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.QuestionPagerFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MenuTest extends AppTest {

    @Test
    public void firstLaunchOnlyRecordsTheTimeAndALaterOneGivesCoins() {
        launch();
        assertFalse(showing("DailyRewardDialogFragment"));
        // The first launch grants nothing but stores a time above zero.
        assertTrue(PreferenceManager.get().getLong("daily_reward", 0) > 0);

        idle(1000);
        launch();

        assertTrue(showing("DailyRewardDialogFragment"));
        int reward = Integer.parseInt(((TextView) inDialog(R.id.txt_value_coins_received)).getText().toString());
        // A later launch grants between 20 and 65 coins in steps of 5. The reward is added to the
        // default 100 both in memory and in preferences.
        assertTrue(reward >= 20 && reward <= 65 && reward % 5 == 0);
        assertEquals(100 + reward, activity.getCoinsCount());
        assertEquals(100 + reward, PreferenceManager.get().getInt("coins_count", 0));

        // Recreation keeps the same reward on the dialog and does not add it a second time.
        recreate();
        assertEquals(reward + "", ((TextView) inDialog(R.id.txt_value_coins_received)).getText().toString());
        assertEquals(100 + reward, activity.getCoinsCount());
    }

    @Test
    public void startRoutesByDataLevelsCoinsAndPreviewTime() throws Exception {
        // A far-future reward time keeps the daily reward from changing the coin counts set here.
        PreferenceManager.get().putLong("daily_reward", Long.MAX_VALUE / 2);
        // Zero coins is still enough to start.
        PreferenceManager.get().putInt("coins_count", 0);
        launch();
        click(R.id.lin_button_start);
        assertTrue(screen() instanceof PreviewFragment);

        // Zero seconds left skips the preview.
        PreferenceManager.get().putString("level_data", "0|1|0");
        launch();
        click(R.id.lin_button_start);
        assertTrue(screen() instanceof QuestionPagerFragment);

        PreferenceManager.get().putInt("coins_count", -10);
        launch();
        click(R.id.lin_button_start);
        assertTrue(showing("NoCoinsDialogFragment"));
        assertTrue(screen() instanceof MenuFragment);

        // Coins are still −10, yet level 4 shows game over and not the coin dialog, so the level
        // check comes first.
        PreferenceManager.get().putInt("current_level", 4);
        PreferenceManager.get().putString("questions_order", "0|1|2|3");
        launch();
        click(R.id.lin_button_start);
        assertTrue(showing("GameOverDialogFragment"));
        assertFalse(showing("NoCoinsDialogFragment"));

        // With the quiz data set to null by reflection, start shows the data error toast.
        Field data = MainActivity.class.getDeclaredField("dataWrapper");
        data.setAccessible(true);
        data.set(activity, null);
        click(R.id.lin_button_start);
        assertEquals(activity.getString(R.string.message_error_loading_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMenuPastFiveLaunchesAsksToRateAndRateNowOpensTheStore() {
        // With launch_count at 5, back on the menu shows the rate dialog instead of finishing.
        PreferenceManager.get().putInt("launch_count", 5);
        launch();
        idle(1000);
        activity.onBackPressed();
        idle(0);

        assertTrue(showing("RateAppDialogFragment"));
        assertFalse(activity.isFinishing());

        clickInDialog(R.id.txt_button_rate_now);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate now opens the store listing, turns rate_enabled off and finishes the activity.
        assertFalse(PreferenceManager.get().getBoolean("rate_enabled", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptCountsLaunchesAndLaterOrNeverSetItsNextTurn() {
        // Starting from 4, one launch and back leave the count at 5 and finish with no prompt.
        PreferenceManager.get().putInt("launch_count", 4);
        launch();
        activity.onBackPressed();
        assertEquals(5, PreferenceManager.get().getInt("launch_count", 0));
        assertTrue(activity.isFinishing());

        idle(1000);
        launch();
        activity.onBackPressed();
        idle(0);
        // Later resets launch_count to 0.
        clickInDialog(R.id.txt_button_rate_later);
        assertEquals(0, PreferenceManager.get().getInt("launch_count", -1));
        assertTrue(activity.isFinishing());

        PreferenceManager.get().putInt("launch_count", 5);
        idle(1000);
        launch();
        activity.onBackPressed();
        idle(0);
        // After never, the next back past five launches shows no prompt and finishes.
        clickInDialog(R.id.txt_button_rate_never);
        assertTrue(activity.isFinishing());

        idle(1000);
        launch();
        activity.onBackPressed();
        idle(0);
        assertFalse(showing("RateAppDialogFragment"));
        assertTrue(activity.isFinishing());
    }
}
