/*
 * Runs the activity against the Tapjoy stub, whose answers are posted to the main looper, and
 * checks the more-coins dialog and how a stub currency balance is added to the saved coin count.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TapjoyTest extends AppTest {

    @Test
    public void moreCoinsShowsLoadingUntilNoContentIsReported() {
        launch();

        activity.findViewById(R.id.img_button_more_coins).performClick();
        // The stub posts its content answer to the main looper, so no reply has arrived yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.message_content_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapjoyBalanceIsCreditedOnceAndSpent() {
        Tapjoy.setBalance(30);
        launch();

        // 130 is the 30 from the stub balance added to 100 coins held before.
        assertEquals(130, activity.getCoinsCount());
        assertEquals(130, PreferenceManager.get().getInt("coins_count", 0));
        assertEquals("Kamu mendapat 30 koin!", ShadowToast.getTextOfLatestToast());

        PreferenceManager.get().putLong("daily_reward", Long.MAX_VALUE / 2);
        // The stub balance is static and outlives the launch, so an unchanged 130 shows the 30 was
        // not credited twice.
        launch();
        assertEquals(130, activity.getCoinsCount());
    }
}
