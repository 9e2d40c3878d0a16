/*
 * Hosts a level's questions in a pager the player cannot swipe, with an underline indicator and a
 * toolbar that shows the level and coin count. initUI reads the current level from the activity,
 * gives its questions to a QuestionPagerAdapter along with this fragment, and opens the page that
 * matches the activity's 1-based current question. Each question page calls back
 * animateScoreChange after scoring and scrollToNext after its delay. scrollToNext moves forward
 * one page, or shows the results screen once the last page is done.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Level;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Question;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.widget.NonSwipeablePager;
import com.torrelin.Islam.Kuis.MuslimPintar.widget.QuestionPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.List;

public class QuestionPagerFragment extends Fragment implements OnClickListener {

	private MainActivity activity;

	private TextView txtLevel;
	private TextView txtCoinsCount;

	private NonSwipeablePager questionsPager;

	private UnderlinePageIndicator pagerIndicator;
	private LinearLayout linCoinsCount;

	private Level level;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_question_pager, container, false);

		activity = (MainActivity) getActivity();

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_wrapper);
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.img_back);
		txtLevel = (TextView) toolbar.findViewById(R.id.txt_level);
		txtCoinsCount = (TextView) toolbar.findViewById(R.id.txt_coins_count);
		linCoinsCount = (LinearLayout) toolbar.findViewById(R.id.lin_coins_count);

		questionsPager = (NonSwipeablePager) view.findViewById(R.id.pager_questions);
		pagerIndicator = (UnderlinePageIndicator) view.findViewById(R.id.pager_indicator);

		txtLevel.setTypeface(FontManager.get().getFontBold());
		txtCoinsCount.setTypeface(FontManager.get().getFontBold());

		imgBack.setOnClickListener(this);
		imgBack.setSoundEffectsEnabled(false);

		initUI();

		return view;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.img_back:
				activity.playButtonClickSound();
				activity.onBackPressed();
				break;

		}

	}

	public void initUI() {

		int levelIndex = activity.getCurrentLevel();
		// Level numbers are 1-based and getLevel indexes from 0, so level 2 reads entry 1; level
		// is kept in a field after initUI.
		level = activity.getLevel(levelIndex - 1);
		List<Question> questions = level.getQuestions();

		txtLevel.setText(getString(R.string.button_level) + " " + levelIndex);
		txtCoinsCount.setText(activity.getCoinsCount() + "");

		// Pages are nested through the child fragment manager, and passing this lets each page
		// call scrollToNext and animateScoreChange.
		questionsPager.setAdapter(new QuestionPagerAdapter(getChildFragmentManager(), this, questions));
		// getCurrentQuestion is 1-based, so a stored 3 reopens page index 2.
		questionsPager.setCurrentItem(activity.getCurrentQuestion() - 1);

		// The indicator reads the pager's adapter, so it must be attached after setAdapter.
		pagerIndicator.setViewPager(questionsPager);
		pagerIndicator.setFades(false);

	}

	public void scrollToNext() {

		// With an adapter count of 3, pages 0 and 1 advance one step, and a call on page 2 shows
		// the results instead.
		if (questionsPager.getCurrentItem() < questionsPager.getAdapter().getCount() - 1) {
			questionsPager.setCurrentItem(questionsPager.getCurrentItem() + 1);
		} else {
			activity.showFragment(Constants.FRAGMENT_RESULTS);
		}

	}

	public void animateScoreChange() {

		// The text is read again from the activity rather than changed by a delta, so it always
		// matches the stored balance before the pulse plays.
		txtCoinsCount.setText(activity.getCoinsCount() + "");

		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_zoom_out);
		linCoinsCount.startAnimation(animation);

	}

}
