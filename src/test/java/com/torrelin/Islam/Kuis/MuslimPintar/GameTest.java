/*
 * Plays the game screens end to end: the preview countdown, the question pager and the results. It
 * checks the coins and the saved "level_data" string, whose three fields are the preview seconds
 * left, the current question counted from 1, and the correct answers. Helpers find pager pages by
 * the tag FragmentPagerAdapter gives them and read backgrounds as drawable resource ids.
 */
package com.torrelin.Islam.Kuis.MuslimPintar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.fragment.MenuFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.PreviewFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.QuestionPagerFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.ResultsFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Level;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Question;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;
import com.torrelin.Islam.Kuis.MuslimPintar.widget.NonSwipeablePager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class GameTest extends AppTest {

    /**
     * The photo loads off the main thread, so tests poll this through waitFor before they read the
     * countdown.
     */
    private boolean photoShown() {
        return ((ImageView) activity.findViewById(R.id.img_picture)).getDrawable() != null;
    }

    @Test
    public void previewCountsDownFromAtMostSevenSecondsThenOpensTheQuestions() throws Exception {
        // Nine saved seconds are capped: the preview starts at 7, and the saved value drops to 7
        // as well.
        PreferenceManager.get().putString("level_data", "9|1|0");
        launch();
        click(R.id.lin_button_start);
        assertTrue(screen() instanceof PreviewFragment);

        waitFor(this::photoShown);
        assertEquals("7", text(R.id.txt_countdown));
        assertEquals("7|1|0", pref("level_data"));

        // Two seconds later, back saves 7 − 2 = 5, and the next start resumes from 5 rather than
        // 7.
        idle(2000);
        click(R.id.img_back);
        assertEquals("5|1|0", pref("level_data"));
        click(R.id.lin_button_start);
        waitFor(this::photoShown);
        assertEquals("5", text(R.id.txt_countdown));

        // From 5, four more seconds show 1. One more second ends the preview with timeLeft at 0
        // and opens the questions.
        idle(4000);
        assertEquals("1", text(R.id.txt_countdown));
        assertTrue(screen() instanceof PreviewFragment);

        idle(1000);
        assertTrue(screen() instanceof QuestionPagerFragment);
        assertEquals(0, activity.getTimeLeft());
    }

    @Test
    public void photoThatFailsToLoadGivesAToastAndNoCountdown() throws Exception {
        launch();
        // Reflection points the photo of level 0 at a file the test expects to fail to load.
        Field photo = Level.class.getDeclaredField("photo");
        photo.setAccessible(true);
        photo.set(activity.getLevel(0), "missing.png");

        click(R.id.lin_button_start);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.message_error_loading_image), ShadowToast.getTextOfLatestToast());
        // With the photo failed, the countdown is never written and stays empty.
        assertEquals("", text(R.id.txt_countdown));
    }

    private View page(int item) {
        QuestionPagerFragment pager = (QuestionPagerFragment) screen();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>.
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_questions + ":" + item).getView();
    }

    private TextView answer(View page, Question question, boolean right) {
        for (int id : new int[]{R.id.txt_answer_1, R.id.txt_answer_2, R.id.txt_answer_3, R.id.txt_answer_4, R.id.txt_answer_5}) {
            TextView view = (TextView) page.findViewById(id);
            // With right true, this picks the visible view whose text equals the correct answer;
            // with false, it picks the first visible view whose text does not.
            if (view.getVisibility() == View.VISIBLE && question.getCorrectAnswer().equals(view.getText().toString()) == right) {
                return view;
            }
        }
        throw new AssertionError("no such answer");
    }

    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void questionsResumeInTheSavedOrderAndScoreOneAnswerEach() {
        // Zero seconds left skips the preview, so start opens the pager directly on question 2
        // with no correct answers yet. The saved order maps each page position to a question id.
        PreferenceManager.get().putString("level_data", "0|2|0");
        PreferenceManager.get().putString("questions_order", "3|1|0|2");
        launch();
        click(R.id.lin_button_start);

        NonSwipeablePager pager = (NonSwipeablePager) activity.findViewById(R.id.pager_questions);
        // The order lists four ids but the pager has three pages, and question 2, counted from 1,
        // is page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A leftward drag of 280 px, from x=300 to x=20, must leave the page unchanged.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 30, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 20, 30, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 20, 30, 0));
        idle(1000);
        assertEquals(1, pager.getCurrentItem());

        // order[1] is 1, so page 1 shows question 1 of the level.
        Question second = activity.getLevel(0).getQuestions().get(1);
        View page = page(1);
        assertEquals(second.getQuestion(), ((TextView) page.findViewById(R.id.txt_question)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.txt_answer_5).getVisibility());
        TextView right = answer(page, second, true);
        right.performClick();
        answer(page, second, false).performClick();
        // Only the first click scores, giving 100 + 10 = 110, and the second click is ignored. The
        // saved string becomes "0|3|1".
        assertEquals(110, activity.getCoinsCount());
        assertEquals(R.drawable.button_rectangle_green, background(right));
        assertEquals(1, PreferenceManager.get().getInt("correct_count", 0));
        assertEquals("110", text(R.id.txt_coins_count));
        assertNotNull(activity.findViewById(R.id.lin_coins_count).getAnimation());
        assertEquals("0|3|1", pref("level_data"));

        // After 500 ms the pager moves on. order[2] is 0, so page 2 shows question 0.
        idle(500);
        assertEquals(2, pager.getCurrentItem());
        Question third = activity.getLevel(0).getQuestions().get(0);
        TextView wrong = answer(page(2), third, false);
        wrong.performClick();
        // A wrong answer costs 20: 110 − 20 = 90.
        assertEquals(90, activity.getCoinsCount());
        assertEquals(R.drawable.button_rectangle_red, background(wrong));

        // After the last answer, stopping and restarting the activity still ends on the results
        // screen.
        controller.pause().stop();
        idle(500);
        controller.start().resume();
        idle(500);
        assertTrue(screen() instanceof ResultsFragment);
    }

    private void showResults() {
        // Index 3 opens the results screen directly, and running the pending transactions makes
        // its views findable at once.
        activity.showFragment(3);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void resultsWaitForTheInterstitialThenNextOpensTheNextLevel() {
        // Question 4 as the next question means three were asked, and one of them was right.
        PreferenceManager.get().putString("level_data", "0|4|1");
        PreferenceManager.get().putString("questions_order", "0|1|2|3");
        PreferenceManager.get().putInt("coins_count", 70);
        launch();
        showResults();

        assertEquals("3", text(R.id.txt_value_total_questions));
        assertEquals("1", text(R.id.txt_value_correct_answers));
        assertEquals(activity.getString(R.string.label_coins_lost), text(R.id.txt_label_coins_gained));
        // The 30 matches one right answer at +10 and two wrong ones at −20 each: 10 − 40 = −30,
        // shown as coins lost.
        assertEquals("30", text(R.id.txt_value_coins_gained));
        // Both buttons stay disabled until the work posted on the looper runs.
        assertFalse(activity.findViewById(R.id.txt_button_next).isEnabled());
        assertFalse(activity.findViewById(R.id.txt_button_menu).isEnabled());

        // That run saves the next level: current_level goes from 1 to 2, and level_data is reset
        // to "7|1|0".
        idle(0);
        assertTrue(activity.findViewById(R.id.txt_button_menu).isEnabled());
        assertEquals("7|1|0", pref("level_data"));
        assertEquals(2, PreferenceManager.get().getInt("current_level", 0));

        click(R.id.txt_button_next);
        assertTrue(screen() instanceof PreviewFragment);
        assertEquals("Level 2", text(R.id.txt_level));
    }

    @Test
    public void resultsAfterTheLastLevelOrBelowZeroCoinsHideNext() {
        // Three right answers out of three at level 3 give coins gained, hide next and show the
        // game-over dialog, and the question order is left as saved.
        PreferenceManager.get().putString("level_data", "0|4|3");
        PreferenceManager.get().putString("questions_order", "0|1|2|3");
        PreferenceManager.get().putInt("current_level", 3);
        launch();
        showResults();
        idle(0);

        assertEquals(activity.getString(R.string.label_coins_gained), text(R.id.txt_label_coins_gained));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_button_next).getVisibility());
        assertTrue(showing("GameOverDialogFragment"));
        assertTrue(activity.allLevelsCompleted());
        assertEquals("0|1|2|3", pref("questions_order"));
        click(R.id.txt_button_menu);
        assertTrue(screen() instanceof MenuFragment);

        // In the second case a negative coin count also hides next, but without the game-over
        // dialog. The far-off daily reward time, as in MenuTest, keeps launch from adding coins
        // that would lift the count above zero.
        PreferenceManager.get().putInt("current_level", 1);
        PreferenceManager.get().putInt("coins_count", -30);
        PreferenceManager.get().putLong("daily_reward", Long.MAX_VALUE / 2);
        launch();
        showResults();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_button_next).getVisibility());
        assertFalse(showing("GameOverDialogFragment"));

        // Recreating the results screen leaves current_level at 2, so the level is advanced once
        // and not again on restore.
        recreate();
        assertEquals(2, PreferenceManager.get().getInt("current_level", 0));
    }

    @Test
    public void backSavesProgressAndANewLaunchResumesIt() throws Exception {
        launch();
        click(R.id.lin_button_start);
        waitFor(this::photoShown);
        // At 2.4 s into the preview, back must save whatever timeLeft is then, with question 1 and
        // no correct answers.
        idle(2400);
        int timeLeft = activity.getTimeLeft();
        int[] order = activity.getQuestionsOrder();

        click(R.id.img_back);
        assertTrue(screen() instanceof MenuFragment);
        assertEquals(timeLeft + "|1|0", pref("level_data"));
        assertEquals(order[0] + "|" + order[1] + "|" + order[2] + "|" + order[3], pref("questions_order"));

        // A fresh launch reads back both the seconds and the order.
        launch();
        assertEquals(timeLeft, activity.getTimeLeft());
        assertEquals(order[3], activity.getQuestionsOrder()[3]);

        click(R.id.lin_button_start);
        waitFor(this::photoShown);
        // When the activity is recreated during the preview, the test expects the menu after eight
        // seconds, not the questions.
        recreate();
        idle(8000);
        assertTrue(screen() instanceof MenuFragment);
    }

    @Test
    public void stoppingAGameScreenSavesAndPausesTheCountdown() throws Exception {
        launch();
        click(R.id.lin_button_start);
        waitFor(this::photoShown);
        // Clearing level_data first shows that stopping is what writes it.
        PreferenceManager.get().putString("level_data", "");

        controller.pause().stop();
        assertEquals(activity.getTimeLeft() + "|1|0", pref("level_data"));
        // While the activity is stopped, the countdown must not run: eight seconds pass and the
        // preview stays.
        idle(8000);
        assertTrue(screen() instanceof PreviewFragment);

        controller.start().resume();
        idle(8000);
        assertTrue(screen() instanceof QuestionPagerFragment);

        // Back from the questions returns to the menu.
        activity.onBackPressed();
        idle(0);
        assertTrue(screen() instanceof MenuFragment);
    }
}
