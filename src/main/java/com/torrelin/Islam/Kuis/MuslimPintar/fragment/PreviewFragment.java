/*
 * Shows the current level's photo for a limited time before its questions. The photo loads through
 * Picasso, and only a successful load starts the countdown, from the activity's stored time left
 * capped at Constants.COUNTDOWN_TIME. Each tick writes the remaining whole seconds back to the
 * activity and saves them, so leaving and later reopening the screen resumes the countdown rather
 * than restarting it. When the timer finishes, it zeroes the time left and switches to the
 * questions. cancelTimer and resumeTimer let the host pause the countdown and start it again from
 * the last saved second.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Level;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PreviewFragment extends Fragment implements OnClickListener {

	private MainActivity activity;

	private TextView txtLevel;
	private TextView txtCoinsCount;
	private TextView txtCounter;

	private ImageView imgPicture;

	private CountDownTimer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_preview, container, false);

		activity = (MainActivity) getActivity();

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_wrapper);
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.img_back);
		txtLevel = (TextView) toolbar.findViewById(R.id.txt_level);
		txtCoinsCount = (TextView) toolbar.findViewById(R.id.txt_coins_count);
		txtCounter = (TextView) view.findViewById(R.id.txt_countdown);
		imgPicture = (ImageView) view.findViewById(R.id.img_picture);

		txtLevel.setTypeface(FontManager.get().getFontBold());
		txtCoinsCount.setTypeface(FontManager.get().getFontBold());
		txtCounter.setTypeface(FontManager.get().getFontExtraBold());

		TextView txtStudyPhoto = (TextView) view.findViewById(R.id.txt_study_photo);
		txtStudyPhoto.setTypeface(FontManager.get().getFontSemiBold());

		imgBack.setOnClickListener(this);
		imgBack.setSoundEffectsEnabled(false);

		// A screen restored after the activity is recreated is replaced by the menu at once, so it
		// starts no countdown of its own.
		if (savedInstanceState != null) {
			return view;
		}

		// initUI only runs on a fresh creation, because it needs activity, txtLevel, txtCoinsCount
		// and imgPicture, all of which are assigned above.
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
		// getCurrentLevel is 1-based while getLevel takes a 0-based index, so level 1 reads entry
		// 0.
		Level level = activity.getLevel(levelIndex - 1);

		txtLevel.setText(getString(R.string.button_level) + " " + levelIndex);
		txtCoinsCount.setText(activity.getCoinsCount() + "");

		// The countdown starts only once the photo has loaded
		Picasso.with(activity).load(activity.getBaseUrl() + level.getPhoto()).into(imgPicture, new Callback() {
			@Override
			public void onSuccess() {
				startCountDown(activity.getTimeLeft());
			}

			@Override
			public void onError() {
				Toast.makeText(activity, R.string.message_error_loading_image, Toast.LENGTH_LONG).show();
			}
		});

	}

	public void startCountDown(int timeInSeconds) {

		// The preview lasts at most 7 seconds
		timeInSeconds = Math.min(timeInSeconds, Constants.COUNTDOWN_TIME);

		// The tick interval is 500 ms, so the shown second updates close to each whole-second
		// boundary; every tick also saves, which means about two saves per second.
		timer = new CountDownTimer(timeInSeconds * 1000, 500) {

			@Override
			public void onTick(long millisUntilFinished) {
				// This rounds up to whole seconds: 6400 ms gives (6400+999)/1000 = 7, and 6000 ms
				// gives 6, so the first tick shows the full starting value.
				long time = (millisUntilFinished + 999) / 1000;
				txtCounter.setText(time + "");
				// The value saved here is what MenuFragment checks against 0 to decide whether to
				// reopen this preview.
				activity.setTimeLeft((int) time);
				activity.saveLevelData();
			}

			@Override
			public void onFinish() {
				// onTick is not called with 0 at the end, so time left is zeroed here explicitly.
				// An exception from the screen switch is only printed, and the zeroed time left
				// still stands.
				try {
					activity.setTimeLeft(0);
					activity.showFragment(Constants.FRAGMENT_QUESTIONS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		timer.start();

	}

	/**
	 * timer is still null if the photo has not loaded yet or the view was restored, so cancelling
	 * then does nothing.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * This builds a new timer from the last saved whole seconds: a pause at 3400 ms had saved 4,
	 * so the countdown restarts from 4 seconds.
	 */
	public void resumeTimer() {
		startCountDown(activity.getTimeLeft());
	}

}
