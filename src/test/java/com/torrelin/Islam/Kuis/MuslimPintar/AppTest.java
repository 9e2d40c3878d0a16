/*
 * Shared Robolectric base for the app tests. Each test seeds preferences, calls launch to build
 * MainActivity from the launcher intent, drives views with click, and moves the paused main looper
 * on with idle or waitFor. The controller and activity fields are replaced on every launch and
 * recreate. The sound fields are filled by a MediaPlayer create listener, so tests can count
 * sounds.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tapjoy.Tapjoy;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app the way its users do and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected int soundsPlayed;
    protected ShadowMediaPlayer lastSound;

    @Before
    public void setUpHost() {
        // The shadow MediaPlayer accepts a data source only if it has media info for it, so an
        // empty info for every source lets any sound load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Counts every MediaPlayer created and keeps the shadow of the last one, so tests can
        // check how many sounds started and what state the last one is in.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            soundsPlayed++;
            lastSound = shadow;
        });
        Tapjoy.setBalance(0);
        // This must run before the first preference read or write, because tests seed preferences
        // before they call launch.
        PreferenceManager.get().init(RuntimeEnvironment.getApplication());
    }

    protected MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // setup() runs create, start and resume. Idling once more then runs the work the activity
        // posted on the main looper.
        idle(0);
        return activity;
    }

    /** Recreates the activity as a rotation does, restoring its fragments from their saved state. */
    protected void recreate() {
        activity = controller.recreate().get();
        idle(0);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets Picasso's own threads and its batching delay run until done holds. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms real sleep plus 100 ms of looper time, about five seconds
        // of wall time, before failing.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            idle(100);
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String pref(String key) {
        return PreferenceManager.get().getString(key, "");
    }

    protected boolean showing(String dialogTag) {
        // Finds the fragment by its tag, so a dialog fragment counts for as long as it is added.
        return activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null;
    }

    protected View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected void clickInDialog(int id) {
        inDialog(id).performClick();
        idle(0);
    }
}
