/*
 * Asks the player to rate the app and stores the answer in preferences. Each of its three buttons
 * then finishes the host MainActivity. The dialog cannot be cancelled with the back key or by
 * touching outside it, so the buttons are the only way out. onCreateView caches the activity that
 * onClick later uses.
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

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

/**
 * The dialog fragment class for the ask to rate this app message.
 */
public class RateAppDialogFragment extends DialogFragment implements View.OnClickListener {

	/** The instance of main activity. */
	private MainActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
		
		// Remove dialog title bar.
		Dialog dialog = getDialog();
		// This must come before the window's content is set, which happens after onCreateView
		// returns.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Disable cancel feature to prevent back button press and touch outside dialog.
		setCancelable(false);
		
		// Get activity instance.
		activity = (MainActivity) getActivity();
		
		// Set typeface to views.
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
		TextView txtMessage = (TextView) view.findViewById(R.id.txt_dialog_message);
		TextView txtButtonRateNow = (TextView) view.findViewById(R.id.txt_button_rate_now);
		TextView txtButtonRateLater = (TextView) view.findViewById(R.id.txt_button_rate_later);
		TextView txtButtonRateNever = (TextView) view.findViewById(R.id.txt_button_rate_never);
		txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
		txtButtonRateNow.setTypeface(FontManager.get().getFontRegular());
		txtButtonRateLater.setTypeface(FontManager.get().getFontRegular());
		txtButtonRateNever.setTypeface(FontManager.get().getFontRegular());
		
		// The title and message strings are both format strings that take the app name as their
		// argument.
		txtTitle.setText(getString(R.string.dialog_title_rate_app, getString(R.string.app_name)));
		txtMessage.setText(getString(R.string.dialog_message_rate_app, getString(R.string.app_name)));
		
		// Add click listener.
		txtButtonRateNow.setOnClickListener(this);
		txtButtonRateLater.setOnClickListener(this);
		txtButtonRateNever.setOnClickListener(this);
		
		// Disable button click sound effect.
		txtButtonRateNow.setSoundEffectsEnabled(false);
		txtButtonRateLater.setSoundEffectsEnabled(false);
		txtButtonRateNever.setSoundEffectsEnabled(false);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// No branch plays a click sound, unlike the settings and reset screens. Each branch ends
		// with finish.
		switch (v.getId()) {
			case R.id.txt_button_rate_now:
				// "Now" and "never" both store rate_enabled as false. Only "now" also asks the
				// activity to start rating before finishing.
				PreferenceManager.get().putBoolean("rate_enabled", false);
				activity.startRateUsActivity();
				// finish runs right after the rating request, so the host activity closes in the
				// same click.
				activity.finish();
				break;
			case R.id.txt_button_rate_never:
				PreferenceManager.get().putBoolean("rate_enabled", false);
				activity.finish();
				break;
			case R.id.txt_button_rate_later:
				// "Later" leaves rate_enabled unchanged. It stores a launch_count of 0 and the
				// current time as first_launch instead.
				PreferenceManager.get().putInt("launch_count", 0);
				PreferenceManager.get().putLong("first_launch", System.currentTimeMillis());
				activity.finish();
				break;
		}
	}
}
