package com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

import java.util.Random;

/**
 * The dialog fragment class for the daily reward message.
 */
public class DailyRewardDialogFragment extends DialogFragment {

	private int valueReward;

	/**
	 * Grants a random coin reward, saves it and shows the amount as soon as the dialog view is
	 * built. A dialog restored after the activity is recreated only shows the amount it granted.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_daily_reward, container, false);
		
		// Remove dialog title bar.
		Dialog dialog = getDialog();
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Set typeface to views.
		TextView txtLabel = (TextView) view.findViewById(R.id.txt_label_coins_received);
		TextView txtValue = (TextView) view.findViewById(R.id.txt_value_coins_received);
		TextView txtMessage = (TextView) view.findViewById(R.id.txt_dialog_message);
		txtLabel.setTypeface(FontManager.get().getFontSemiBold());
		txtValue.setTypeface(FontManager.get().getFontExtraBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
		
		if (savedInstanceState != null) {
			valueReward = savedInstanceState.getInt("value_reward");
			txtValue.setText(valueReward + "");
			return view;
		}
		
		// Calculate coins count received randomly by player.
		Random random = new Random();
		// nextInt(10) yields 0 to 9, so the reward is 20 to 65 in steps of 5; for example 3 gives
		// 3 * 5 + 20 = 35.
		valueReward = random.nextInt(10);
		valueReward = (valueReward * 5) + Constants.MIN_DAILY_REWARD;
		
		// Add receive coins count to player game balance.
		MainActivity activity = (MainActivity) getActivity();
		int newCoinsCount = activity.getCoinsCount() + valueReward;
		activity.setCoinsCount(newCoinsCount);
		// The new balance is saved at once so the reward is not lost if the app closes.
		activity.saveLevelData();
		
		// Show coins received count.
		txtValue.setText(valueReward + "");
		
		// Store timestamp of daily reward receiving.
		PreferenceManager.get().putLong("daily_reward", System.currentTimeMillis());
		
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("value_reward", valueReward);
	}
}
