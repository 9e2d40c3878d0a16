/*
 * Builds the start menu and sends the player to the screen that fits the game state held by the
 * hosting MainActivity. onCreateView inflates the layout, sets fonts, wires the three buttons to
 * onClick and calls displayLevel. Every screen switch, sound, dialog and piece of game state goes
 * through the activity reference cached in onCreateView. onClick and displayLevel need that
 * reference, so they only work once the view has been created.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;

public class MenuFragment extends Fragment implements OnClickListener {

	private MainActivity activity;

	private TextView txtButtonLevel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_menu, container, false);

		// The cast assumes the fragment is always hosted by MainActivity; any other host throws
		// ClassCastException here.
		activity = (MainActivity) getActivity();

		LinearLayout linButtonStart = (LinearLayout) view.findViewById(R.id.lin_button_start);
		ImageView imgButtonSettings = (ImageView) view.findViewById(R.id.img_button_settings);
		ImageView imgButtonMoreCoins = (ImageView) view.findViewById(R.id.img_button_more_coins);

		txtButtonLevel = (TextView) view.findViewById(R.id.txt_button_level);
		txtButtonLevel.setTypeface(FontManager.get().getFontRegular());

		TextView txtButtonStart = (TextView) view.findViewById(R.id.txt_button_start);
		txtButtonStart.setTypeface(FontManager.get().getFontExtraBold());

		TextView txtSubtitle = (TextView) view.findViewById(R.id.txt_subtitle);
		txtSubtitle.setTypeface(FontManager.get().getFontSemiBold());

		linButtonStart.setOnClickListener(this);
		imgButtonSettings.setOnClickListener(this);
		imgButtonMoreCoins.setOnClickListener(this);

		// The system click sound is turned off because each branch of onClick plays the game's own
		// sound through playButtonClickSound.
		linButtonStart.setSoundEffectsEnabled(false);
		imgButtonSettings.setSoundEffectsEnabled(false);
		imgButtonMoreCoins.setSoundEffectsEnabled(false);

		// This runs last, after activity and txtButtonLevel are set, because displayLevel reads
		// both.
		displayLevel();

		return view;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			// The checks run in a fixed order, and the first one that matches wins: data not
			// loaded, then game finished, then coins, then unfinished preview time, and only then
			// the questions.
			case R.id.lin_button_start:
				activity.playButtonClickSound();
				if (!activity.isDataLoaded()) {
					Toast.makeText(activity, R.string.message_error_loading_data, Toast.LENGTH_LONG).show();
				} else if (activity.allLevelsCompleted()) {
					activity.showGameOverDialog();
				} else if (activity.getCoinsCount() < 0) {
					activity.showNoCoinsDialog();
				} else if (activity.getTimeLeft() > 0) {
					// Preview time remains, resume the photo preview
					activity.showFragment(Constants.FRAGMENT_PREVIEW);
				} else {
					activity.showFragment(Constants.FRAGMENT_QUESTIONS);
				}
				break;

			case R.id.img_button_settings:
				activity.playButtonClickSound();
				activity.showFragment(Constants.FRAGMENT_SETTINGS);
				break;

			case R.id.img_button_more_coins:
				activity.playButtonClickSound();
				activity.showTapjoyOfferwall();
				break;

		}

	}

	/**
	 * The label is only ever made visible here, never hidden, so it keeps the layout's default
	 * visibility until data is loaded and a level remains; for level 4 it reads the button_level
	 * string followed by " 4".
	 */
	public void displayLevel() {

		if (activity.isDataLoaded() && !activity.allLevelsCompleted()) {
			txtButtonLevel.setVisibility(View.VISIBLE);
			txtButtonLevel.setText(getString(R.string.button_level) + " " + activity.getCurrentLevel());
		}

	}

}
