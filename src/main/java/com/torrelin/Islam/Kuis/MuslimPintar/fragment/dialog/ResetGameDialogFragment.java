/*
 * Confirms and carries out a full game reset. Reset puts the host MainActivity's level state back
 * to its starting values, saves it, clears two progress preferences, shows a toast and reloads.
 * Cancel only closes the dialog. onCreateView caches the activity that both click paths use.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

/**
 * The dialog fragment class for the reset game message.
 */
public class ResetGameDialogFragment extends DialogFragment implements View.OnClickListener {

	/** The instance of main activity. */
	private MainActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_reset, container, false);
		
		// Remove dialog title bar.
		Dialog dialog = getDialog();
		// Must run before the window's content is set, so it happens in onCreateView rather than
		// later.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Get activity instance.
		activity = (MainActivity) getActivity();
		
		// Set typeface to views.
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
		TextView txtMessage = (TextView) view.findViewById(R.id.txt_dialog_message);
		TextView txtButtonReset = (TextView) view.findViewById(R.id.txt_button_reset);
		TextView txtButtonCancel = (TextView) view.findViewById(R.id.txt_button_cancel);
		txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
		txtButtonReset.setTypeface(FontManager.get().getFontRegular());
		txtButtonCancel.setTypeface(FontManager.get().getFontRegular());
		
		// Add click listener.
		txtButtonReset.setOnClickListener(this);
		txtButtonCancel.setOnClickListener(this);
		
		// Disable button click sound effect.
		txtButtonReset.setSoundEffectsEnabled(false);
		txtButtonCancel.setSoundEffectsEnabled(false);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both buttons play the activity's click sound before acting, because the system click
		// sound is switched off on them.
		switch (v.getId()) {
			case R.id.txt_button_reset:
				activity.playButtonClickSound();
				resetGame();
				break;
			case R.id.txt_button_cancel:
				activity.playButtonClickSound();
				dismiss();
				break;
		}
	}
	
	/** Reset the game. */
	private void resetGame() {
		
		// Reset level data attributes in activity to beginning values.
		activity.setCurrentLevel(1);
		// Together with level 1 set just above, these values describe a fresh game: full
		// countdown, first question, zero correct answers and the initial coin balance.
		activity.setTimeLeft(Constants.COUNTDOWN_TIME);
		activity.setCurrentQuestion(1);
		activity.setCorrectAnswers(0);
		activity.setCoinsCount(Constants.INITIAL_COIN_COUNT);
		// Saved only after every setter has run, so the stored level data is the full set of
		// starting values.
		activity.saveLevelData();
		
		// Remove some stored preferences data.
		PreferenceManager.get().putInt("correct_count", 0);
		// An empty string replaces any stored question order.
		PreferenceManager.get().putString("questions_order", "");
		
		Toast.makeText(activity, R.string.message_game_reset, Toast.LENGTH_LONG).show();
		// Runs after the save and the preference writes, so the activity reloads the values just
		// written rather than the old ones.
		activity.loadLevelData();
		// Dismissing comes last, after the reset state is in place.
		dismiss();
	}
}
