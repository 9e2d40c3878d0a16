/*
 * Shows one question as a page of the question pager and scores the first answer the player taps.
 * setQuestion and setParentFragment must both be called before the view is created, because initUI
 * reads the question and checkAnswer calls back into the parent pager. A pick updates coins,
 * correct-answer counts and the question position on the activity, then saves. It then asks the
 * parent to refresh the coin display, locks the answers and, after a delay, asks the parent to
 * move on. The pending move is held in nextPage and is reposted or removed as the fragment starts
 * and stops.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Question;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;

import java.util.Collections;
import java.util.List;

public class QuestionFragment extends Fragment implements OnClickListener {

	private MainActivity activity;
	private QuestionPagerFragment parentFragment;

	private TextView txtQuestion;
	private TextView[] txtAnswers;

	private Question question;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * nextPage runs on that thread.
	 */
	private Handler handler = new Handler();
	// The move to the next page after an answer, while it is still to come.
	private Runnable nextPage;

	public void setParentFragment(QuestionPagerFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_questions, container, false);

		activity = (MainActivity) getActivity();

		txtQuestion = (TextView) view.findViewById(R.id.txt_question);
		txtQuestion.setTypeface(FontManager.get().getFontLight());

		// There are five fixed slots, so after shuffling only the first five answers of a question
		// can be shown.
		txtAnswers = new TextView[5];

		txtAnswers[0] = (TextView) view.findViewById(R.id.txt_answer_1);
		txtAnswers[1] = (TextView) view.findViewById(R.id.txt_answer_2);
		txtAnswers[2] = (TextView) view.findViewById(R.id.txt_answer_3);
		txtAnswers[3] = (TextView) view.findViewById(R.id.txt_answer_4);
		txtAnswers[4] = (TextView) view.findViewById(R.id.txt_answer_5);

		for (int i = 0; i < txtAnswers.length; i++) {
			txtAnswers[i].setTypeface(FontManager.get().getFontSemiBold());
			txtAnswers[i].setSoundEffectsEnabled(false);
			txtAnswers[i].setOnClickListener(this);
		}

		initUI();

		return view;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.txt_answer_1:
				// The shown text is what gets compared with the correct answer, so the order that
				// initUI shuffled into does not affect scoring.
				checkAnswer(txtAnswers[0], txtAnswers[0].getText().toString());
				break;

			case R.id.txt_answer_2:
				checkAnswer(txtAnswers[1], txtAnswers[1].getText().toString());
				break;

			case R.id.txt_answer_3:
				checkAnswer(txtAnswers[2], txtAnswers[2].getText().toString());
				break;

			case R.id.txt_answer_4:
				checkAnswer(txtAnswers[3], txtAnswers[3].getText().toString());
				break;

			case R.id.txt_answer_5:
				checkAnswer(txtAnswers[4], txtAnswers[4].getText().toString());
				break;

			case R.id.img_back:
				activity.playButtonClickSound();
				activity.onBackPressed();
				break;

		}

	}

	public void initUI() {

		List<String> answers = question.getAnswers();
		// Collections.shuffle reorders in place whatever list getAnswers returns, so every time
		// the view is built the order can differ.
		Collections.shuffle(answers);

		txtQuestion.setText(question.getQuestion());

		// Hide answer slots the question doesn't use
		for (int i = 0; i < txtAnswers.length; i++) {
			if (i < answers.size()) {
				txtAnswers[i].setText(answers.get(i));
			} else {
				// A hidden slot is never made visible again in this class; the view is built anew
				// for each question.
				txtAnswers[i].setVisibility(View.GONE);
			}
		}

	}

	public void checkAnswer(TextView view, String answer) {

		// The match is exact String.equals, so case and spacing must agree with the correct
		// answer.
		if (question.getCorrectAnswer().equals(answer)) {
			view.setBackgroundResource(R.drawable.button_rectangle_green);
			activity.setCoinsCount(activity.getCoinsCount() + Constants.CORRECT_ANSWER_GAIN);
			// Both counters rise by one; for example, after 2 earlier correct picks the count
			// becomes 3. ResultsFragment later reads getCorrectAnswers.
			activity.setCorrectAnswers(activity.getCorrectAnswers() + 1);
			activity.incrementCorrectAnswersCount();
			activity.playCorrectAnswerSound();
		} else {
			view.setBackgroundResource(R.drawable.button_rectangle_red);
			activity.setCoinsCount(activity.getCoinsCount() - Constants.INCORRECT_ANSWER_LOSS);
			activity.playIncorrectAnswerSound();
		}

		// The position advances for right and wrong answers alike, for example 2 to 3.
		// QuestionPagerFragment subtracts 1 from it to reopen the matching page, and saving here
		// keeps the progress.
		activity.setCurrentQuestion(activity.getCurrentQuestion() + 1);
		activity.saveLevelData();

		// This runs after setCoinsCount, so the parent shows the updated balance.
		parentFragment.animateScoreChange();

		// Only one answer per question may be picked
		for (int i = 0; i < txtAnswers.length; i++) {
			txtAnswers[i].setOnClickListener(null);
		}

		// The 500 ms delay leaves the green or red highlight visible before the page moves. It waits
		// while the page is stopped, and is dropped if back leaves the questions first.
		nextPage = new Runnable() {

			@Override
			public void run() {
				// nextPage is cleared before scrolling so that a later onStart does not post the
				// move a second time.
				nextPage = null;
				parentFragment.scrollToNext();
			}

		};
		handler.postDelayed(nextPage, 500);

	}

	@Override
	public void onStart() {
		// If the page was stopped before the move ran, nextPage is still set and gets the full 500
		// ms delay again.
		super.onStart();
		if (nextPage != null) {
			handler.postDelayed(nextPage, 500);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(nextPage);
	}

}
