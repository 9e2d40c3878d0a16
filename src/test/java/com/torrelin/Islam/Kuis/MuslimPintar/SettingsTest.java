/*
 * Drives each settings option opened from the menu's settings button: the sound toggle and its
 * icon, the game reset, the how-to-play and about dialogs, and the contact and rate links. Sounds
 * are counted through AppTest's MediaPlayer listener. Icons and backgrounds are compared by the
 * drawable resource id Robolectric records.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private void openSettings() {
        launch();
        click(R.id.img_button_settings);
    }

    private int soundIcon() {
        // Reads the left compound drawable of the sound option as its resource id.
        return shadowOf(((TextView) activity.findViewById(R.id.txt_option_sound)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void soundTogglesItsSettingAndIconAndSilencesClicks() {
        openSettings();
        assertEquals(R.drawable.icon_sound_on, soundIcon());
        // Resets the counter so only the sounds from the next clicks are counted.
        soundsPlayed = 0;

        click(R.id.txt_option_sound);
        // Turning sound off still plays exactly one click sound, and one second later that player
        // has reached the END state.
        assertEquals(1, soundsPlayed);
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, lastSound.getState());
        assertFalse(PreferenceManager.get().getBoolean("sound_enabled", true));
        assertEquals(R.drawable.icon_sound_off, soundIcon());

        click(R.id.txt_option_how_to_play);
        // With sound off, neither the dialog click nor the answer sounds create a player.
        activity.playCorrectAnswerSound();
        activity.playIncorrectAnswerSound();
        assertEquals(1, soundsPlayed);

        click(R.id.txt_option_sound);
        assertTrue(PreferenceManager.get().getBoolean("sound_enabled", false));
        assertEquals(R.drawable.icon_sound_on, soundIcon());
    }

    @Test
    public void resetPutsBackAFreshGameAndCancelCloses() {
        // Seeds progress in every key the reset is expected to clear.
        PreferenceManager.get().putString("level_data", "3|2|1");
        PreferenceManager.get().putString("questions_order", "2|1|0|3");
        PreferenceManager.get().putInt("current_level", 2);
        PreferenceManager.get().putInt("coins_count", 40);
        PreferenceManager.get().putInt("correct_count", 5);
        openSettings();

        click(R.id.txt_option_reset_game);
        clickInDialog(R.id.txt_button_reset);

        assertEquals(activity.getString(R.string.message_game_reset), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reset restores a fresh game: "7|1|0", level 1, 100 coins, no correct answers and a new
        // order of four ids.
        assertEquals("7|1|0", pref("level_data"));
        assertEquals(1, PreferenceManager.get().getInt("current_level", 0));
        assertEquals(100, PreferenceManager.get().getInt("coins_count", 0));
        assertEquals(0, PreferenceManager.get().getInt("correct_count", -1));
        assertEquals(1, activity.getCurrentLevel());
        assertEquals(4, activity.getQuestionsOrder().length);

        click(R.id.txt_option_reset_game);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel only closes the dialog.
        clickInDialog(R.id.txt_button_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void howToPlayAndAboutOpenTheirDialogs() {
        openSettings();

        click(R.id.txt_option_how_to_play);
        // Each option's dialog is read through the latest shown dialog.
        assertEquals(activity.getString(R.string.how_to_play_title), ((TextView) inDialog(R.id.txt_dialog_title)).getText().toString());

        click(R.id.txt_option_about);
        assertEquals("Versi 1.0", ((TextView) inDialog(R.id.txt_about_version)).getText().toString());
    }

    @Test
    public void contactUsOffersMailAppsAndRateUsOpensTheStoreOrTheWeb() {
        openSettings();

        click(R.id.txt_option_contact_us);
        // Contact us wraps a mail intent in a chooser, and the mail intent travels inside
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("kontak@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Masukan untuk Kuis Muslim Pintar", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(R.id.txt_option_rate_us);
        // Without activity checks, starting the store URI is accepted as it is.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser only for the web listing. With checkActivities(true), starting an
        // intent that nothing resolves throws, so rate us falls back from the store URI to the web
        // page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.txt_option_rate_us);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
