/*
 * Inflates an untitled dialog body and gives its title and message text views the semi-bold and
 * regular typefaces from the shared FontManager.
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
import com.torrelin.Islam.Kuis.MuslimPintar.utility.FontManager;

/**
 * The dialog fragment class for the message shown when all levels are done.
 */
public class GameOverDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_game_over, container, false);
		
		// Remove dialog title bar.
		Dialog dialog = getDialog();
		// The title bar has to be dropped before the dialog gets its content view, which
		// DialogFragment sets only after onCreateView returns. getDialog() is null when the
		// fragment is added as a plain fragment, so this needs the fragment to be shown as a
		// dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Set typeface to views.
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
		TextView txtMessage = (TextView) view.findViewById(R.id.txt_dialog_message);
		txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
		
		return view;
	}
}
