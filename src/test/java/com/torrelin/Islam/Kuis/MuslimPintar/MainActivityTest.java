/*
 * Checks the defaults MainActivity uses on a first launch and how it restores saved progress from
 * preferences.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torrelin.Islam.Kuis.MuslimPintar.fragment.MenuFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherIntentStartsTheMenuAtLevelOne() {
        launch();

        assertNotNull(FontManager.get().getFontExtraBold());
        assertTrue(activity.isDataLoaded());
        assertTrue(screen() instanceof MenuFragment);
        assertEquals("Level 1", text(R.id.txt_button_level));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(100, activity.getCoinsCount());
        // A fresh game starts with 100 coins, seven preview seconds and question 1.
        assertEquals(7, activity.getTimeLeft());
        assertEquals(1, activity.getCurrentQuestion());
        // Sorting a copy checks that the order is a permutation of 0 to 3 without touching the
        // activity's array.
        int[] order = activity.getQuestionsOrder().clone();
        Arrays.sort(order);
        assertArrayEquals(new int[]{0, 1, 2, 3}, order);
    }

    @Test
    public void savedProgressIsRestored() {
        // "7|3|2" splits into 7 seconds left, question 3 and 2 correct answers. The order string
        // splits on | in the same way.
        PreferenceManager.get().putString("level_data", "7|3|2");
        PreferenceManager.get().putString("questions_order", "2|0|1");
        PreferenceManager.get().putInt("current_level", 2);
        PreferenceManager.get().putInt("coins_count", 55);

        launch();

        assertEquals(7, activity.getTimeLeft());
        assertEquals(3, activity.getCurrentQuestion());
        assertEquals(2, activity.getCorrectAnswers());
        assertArrayEquals(new int[]{2, 0, 1}, activity.getQuestionsOrder());
        assertEquals(55, activity.getCoinsCount());
        // The "Level 2" on the menu button comes from current_level.
        assertEquals("Level 2", text(R.id.txt_button_level));
    }
}
