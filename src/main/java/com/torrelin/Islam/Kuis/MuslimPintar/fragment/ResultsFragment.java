/*
 * Shows the summary of the level just played, then resets the activity's state for the next level.
 * initUI works out total questions, correct answers and the coin change from activity state, fills
 * the views, and calls resetForNextLevel and saveLevelData. After that it hides Next if the game
 * is over or coins are negative. The Next and Menu buttons start disabled and are enabled only
 * when an ad reports dismissal through onAdDismissed.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Question;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.AdCallback;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;

import java.util.List;

public class ResultsFragment extends Fragment implements OnClickListener, AdCallback {

	private MainActivity activity;

	private TextView txtLevel;
	private TextView txtCoinsCount;
	private TextView txtTotalQuestions;
	private TextView txtCorrectAnswers;
	private TextView txtLabelCoinsGained;
	private TextView txtValueCoinsGained;
	private TextView txtButtonNext;
	private TextView txtButtonMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_results, container, false);

		activity = (MainActivity) getActivity();

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_wrapper);
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.img_back);
		txtLevel = (TextView) toolbar.findViewById(R.id.txt_level);
		txtCoinsCount = (TextView) toolbar.findViewById(R.id.txt_coins_count);

		txtTotalQuestions = (TextView) view.findViewById(R.id.txt_value_total_questions);
		txtCorrectAnswers = (TextView) view.findViewById(R.id.txt_value_correct_answers);
		txtLabelCoinsGained = (TextView) view.findViewById(R.id.txt_label_coins_gained);
		txtValueCoinsGained = (TextView) view.findViewById(R.id.txt_value_coins_gained);
		txtButtonNext = (TextView) view.findViewById(R.id.txt_button_next);
		txtButtonMenu = (TextView) view.findViewById(R.id.txt_button_menu);

		TextView txtLabelTotalQuestions = (TextView) view.findViewById(R.id.txt_label_total_questions);
		txtLabelTotalQuestions.setTypeface(FontManager.get().getFontRegular());

		TextView txtLabelCorrectAnswers = (TextView) view.findViewById(R.id.txt_label_correct_answers);
		txtLabelCorrectAnswers.setTypeface(FontManager.get().getFontRegular());

		txtLabelCoinsGained.setTypeface(FontManager.get().getFontRegular());

		txtLevel.setTypeface(FontManager.get().getFontBold());
		txtCoinsCount.setTypeface(FontManager.get().getFontBold());
		txtTotalQuestions.setTypeface(FontManager.get().getFontExtraBold());
		txtCorrectAnswers.setTypeface(FontManager.get().getFontExtraBold());
		txtValueCoinsGained.setTypeface(FontManager.get().getFontExtraBold());
		txtButtonNext.setTypeface(FontManager.get().getFontBold());
		txtButtonMenu.setTypeface(FontManager.get().getFontBold());

		imgBack.setOnClickListener(this);
		txtButtonNext.setOnClickListener(this);
		txtButtonMenu.setOnClickListener(this);

		imgBack.setSoundEffectsEnabled(false);
		txtButtonNext.setSoundEffectsEnabled(false);
		txtButtonMenu.setSoundEffectsEnabled(false);

		// Buttons stay disabled until the interstitial ad is dismissed
		txtButtonNext.setEnabled(false);
		txtButtonMenu.setEnabled(false);

		// A screen restored after the activity is recreated has already moved the game on to the
		// next level, and the menu replaces it at once.
		if (savedInstanceState != null) {
			// Returning before initUI means a restored view does not run resetForNextLevel a
			// second time.
			return view;
		}

		// initUI calls resetForNextLevel, so the two checks below see the state after that reset,
		// not the state of the level just played.
		initUI();

		if (activity.allLevelsCompleted()) {
			txtButtonNext.setVisibility(View.GONE);
			activity.showGameOverDialog();
		} else if (activity.getCoinsCount() < 0) {
			txtButtonNext.setVisibility(View.GONE);
		}

		// Both ads pass this fragment as the callback. Whichever one reports dismissal enables the
		// buttons, and enabling them a second time changes nothing.
		activity.showAdmobInterstitial(this);
		if (Constants.SHOW_REVMOB_INTERSTITIAL) {
			activity.showRevmobInterstitial(this);
		}

		return view;

	}

	@Override
	public void onAdDismissed() {
		// The back arrow is never disabled, so it works even before this runs.
		txtButtonNext.setEnabled(true);
		txtButtonMenu.setEnabled(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.txt_button_next:
				activity.playButtonClickSound();
				// Next opens the preview for the level that follows, since the reset has already
				// run.
				activity.showFragment(Constants.FRAGMENT_PREVIEW);
				break;

			case R.id.txt_button_menu:
				activity.playButtonClickSound();
				activity.showFragment(Constants.FRAGMENT_MENU);
				break;

			case R.id.img_back:
				activity.playButtonClickSound();
				activity.onBackPressed();
				break;

		}

	}

	private void initUI() {

		int levelIndex = activity.getCurrentLevel();
		// The level number is read before resetForNextLevel, so the summary describes the level
		// just finished.
		List<Question> questions = activity.getLevel(levelIndex - 1).getQuestions();

		// A level counts at most 3 questions; +10 coins per correct, -20 per incorrect answer
		int totalQuestions = Math.min(questions.size(), Constants.QUESTIONS_LIMIT);
		int correctAnswers = activity.getCorrectAnswers();
		int incorrectAnswers = totalQuestions - correctAnswers;
		// With totalQuestions 3 and correctAnswers 2, incorrectAnswers is 1, and the change is
		// 2×CORRECT_ANSWER_GAIN minus 1×INCORRECT_ANSWER_LOSS.
		int coinsGained = (correctAnswers * Constants.CORRECT_ANSWER_GAIN) - (incorrectAnswers * Constants.INCORRECT_ANSWER_LOSS);

		txtLevel.setText(getString(R.string.title_level) + " " + levelIndex);
		txtCoinsCount.setText(activity.getCoinsCount() + "");
		txtTotalQuestions.setText(totalQuestions + "");
		txtCorrectAnswers.setText(correctAnswers + "");
		// A negative change picks the coins-lost label, and the value is shown without its sign; a
		// change of 0 uses the coins-gained label.
		txtLabelCoinsGained.setText(coinsGained < 0 ? R.string.label_coins_lost : R.string.label_coins_gained);
		txtValueCoinsGained.setText(Math.abs(coinsGained) + "");

		// The reset has to come after correctAnswers and the level are read above, or the summary
		// would show the reset values; saveLevelData then stores the reset state.
		activity.resetForNextLevel();
		activity.saveLevelData();

	}

}
