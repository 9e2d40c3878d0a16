/*
 * Builds the settings screen and routes each tap on it to one action: flipping the stored sound
 * setting, opening one of three child dialogs, composing an email, or asking the host MainActivity
 * to open rating or go back. onCreateView must run before any click, because it caches the host
 * activity and the sound label that onClick and toggleSoundEnabled both rely on. The sound state
 * lives only in the "sound_enabled" preference, always read with a default of true, and the sound
 * label's icon is redrawn to match it whenever it is read or flipped.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.Islam.Kuis.MuslimPintar.R;
import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.AboutDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.HowToPlayDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.dialog.ResetGameDialogFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.PreferenceManager;

/**
 * The fragment class of settings screen.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

	/** The instance of main activity. */
	private MainActivity activity;
	
	/** The TextView object of sound option. */
	private TextView txtOptionSound;
	
	/**
	 * Inflates the layout without attaching it, since the fragment manager attaches the returned
	 * view itself, and wires all seven tappable views to this fragment as one shared listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		// Cached here and used by onClick; the cast assumes the fragment is only hosted by
		// MainActivity.
		activity = (MainActivity) getActivity();
		
		// Toolbar
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_wrapper);
		ImageView imgBack = (ImageView) toolbar.findViewById(R.id.img_back);
		// Kept in a field, unlike the other labels, because toggleSoundEnabled must change its
		// icon after the view is built.
		txtOptionSound = (TextView) view.findViewById(R.id.txt_option_sound);
		TextView txtOptionResetGame = (TextView) view.findViewById(R.id.txt_option_reset_game);
		TextView txtOptionHowToPlay = (TextView) view.findViewById(R.id.txt_option_how_to_play);
		TextView txtOptionAbout = (TextView) view.findViewById(R.id.txt_option_about);
		TextView txtOptionContactUs = (TextView) view.findViewById(R.id.txt_option_contact_us);
		TextView txtOptionRateUs = (TextView) view.findViewById(R.id.txt_option_rate_us);
		
		// Set font type.
		TextView txtTitle = (TextView) toolbar.findViewById(R.id.txt_title);
		txtTitle.setTypeface(FontManager.get().getFontBold());
		txtOptionSound.setTypeface(FontManager.get().getFontBold());
		txtOptionResetGame.setTypeface(FontManager.get().getFontBold());
		txtOptionHowToPlay.setTypeface(FontManager.get().getFontBold());
		txtOptionAbout.setTypeface(FontManager.get().getFontBold());
		txtOptionContactUs.setTypeface(FontManager.get().getFontBold());
		txtOptionRateUs.setTypeface(FontManager.get().getFontBold());
		
		// Add click listener.
		imgBack.setOnClickListener(this);
		// One listener serves every view, so onClick tells them apart by view id.
		txtOptionSound.setOnClickListener(this);
		txtOptionResetGame.setOnClickListener(this);
		txtOptionHowToPlay.setOnClickListener(this);
		txtOptionAbout.setOnClickListener(this);
		txtOptionContactUs.setOnClickListener(this);
		txtOptionRateUs.setOnClickListener(this);
		
		// Disable button click sound effect.
		imgBack.setSoundEffectsEnabled(false);
		// The system click sound is turned off on every tappable view, so each tap plays only the
		// sound onClick asks the activity for.
		txtOptionSound.setSoundEffectsEnabled(false);
		txtOptionResetGame.setSoundEffectsEnabled(false);
		txtOptionHowToPlay.setSoundEffectsEnabled(false);
		txtOptionAbout.setSoundEffectsEnabled(false);
		txtOptionContactUs.setSoundEffectsEnabled(false);
		txtOptionRateUs.setSoundEffectsEnabled(false);
		
		// Update toggle image of sound enabling.
		boolean isSoundEnabled = PreferenceManager.get().getBoolean("sound_enabled", true);
		// The icon goes in the left slot only. A missing preference counts as enabled, so a first
		// run shows icon_sound_on.
		txtOptionSound.setCompoundDrawablesWithIntrinsicBounds(isSoundEnabled ? R.drawable.icon_sound_on : R.drawable.icon_sound_off, 0, 0, 0);
		
		return view;
	}
	
	/**
	 * Each case first asks the activity to play its click sound and then runs the action. An id
	 * that matches no case is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_option_sound:
				activity.playButtonClickSound();
				toggleSoundEnabled();
				break;
			case R.id.txt_option_reset_game:
				activity.playButtonClickSound();
				resetGame();
				break;
			case R.id.txt_option_how_to_play:
				activity.playButtonClickSound();
				showHowToPlayDialog();
				break;
			case R.id.txt_option_about:
				activity.playButtonClickSound();
				showAboutDialog();
				break;
			case R.id.txt_option_contact_us:
				activity.playButtonClickSound();
				showContactUsDialog();
				break;
			case R.id.txt_option_rate_us:
				activity.playButtonClickSound();
				// Rating is handed to the activity rather than shown as a dialog from this
				// fragment.
				activity.startRateUsActivity();
				break;
			case R.id.img_back:
				activity.playButtonClickSound();
				// Back is routed through the activity's own back handling, so tapping the arrow
				// and pressing the device back key end the same way.
				activity.onBackPressed();
				break;
		}
	}
	
	/** Toggle sound enabling. */
	private void toggleSoundEnabled() {
		// Reads with the same default of true as onCreateView, so a first toggle turns sound off.
		boolean isSoundEnabled = PreferenceManager.get().getBoolean("sound_enabled", true);
		// Stores the inverse. For example, a stored true becomes false.
		PreferenceManager.get().putBoolean("sound_enabled", !isSoundEnabled);
		// Uses the new value, the inverse of what was read. A stored true becomes false and the
		// label switches to icon_sound_off.
		txtOptionSound.setCompoundDrawablesWithIntrinsicBounds(!isSoundEnabled ? R.drawable.icon_sound_on : R.drawable.icon_sound_off, 0, 0, 0);
	}
	
	/** Show reset game dialog. */
	private void resetGame() {
		ResetGameDialogFragment dialogFragment = new ResetGameDialogFragment();
		// The child fragment manager ties the dialog to this fragment. The tag names the dialog in
		// that manager.
		dialogFragment.show(getChildFragmentManager(), "ResetGameDialogFragment");
	}
	
	/** Show how to play dialog. */
	public void showHowToPlayDialog() {
		HowToPlayDialogFragment dialogFragment = new HowToPlayDialogFragment();
		dialogFragment.show(getChildFragmentManager(), "HowToPlayDialogFragment");
	}
	
	/** Show about dialog. */
	public void showAboutDialog() {
		AboutDialogFragment dialogFragment = new AboutDialogFragment();
		dialogFragment.show(getChildFragmentManager(), "AboutDialogFragment");
	}
	
	/** Show contact us dialog. */
	public void showContactUsDialog() {
		// ACTION_SENDTO with a mailto URI limits the handlers to apps that send to an address,
		// which here is the contact_mail string.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_mail), null));
		// contact_subject is a format string that takes the app name as its argument.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.contact_subject, getString(R.string.app_name)));
		// The chooser lets the player pick an email app each time, under the
		// dialog_title_mail_client title.
		startActivity(Intent.createChooser(emailIntent, getString(R.string.dialog_title_mail_client)));
	}
}
