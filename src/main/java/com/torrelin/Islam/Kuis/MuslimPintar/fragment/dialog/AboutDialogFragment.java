/*
 * Shows the About dialog without a title bar. The title uses the bold font and the other texts use
 * the regular font. The version line is filled from Utils.getAppVersion and is hidden when that
 * returns an empty string.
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
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Utils;

/**
 * The dialog fragment class for the About message.
 */
public class AboutDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_about, container, false);
		
		// Remove dialog title bar.
		Dialog dialog = getDialog();
		// A feature can only be requested before the window's content is set, which happens after
		// onCreateView returns, so this has to be done here.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Set typeface to views.
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_about_title);
		TextView txtDevLabel = (TextView) view.findViewById(R.id.txt_about_dev_label);
		TextView txtDevName = (TextView) view.findViewById(R.id.txt_about_dev_name);
		TextView txtDisclaimer = (TextView) view.findViewById(R.id.txt_about_disclaimer);
		TextView txtVersion = (TextView) view.findViewById(R.id.txt_about_version);
		txtTitle.setTypeface(FontManager.get().getFontBold());
		txtDevLabel.setTypeface(FontManager.get().getFontRegular());
		txtDevName.setTypeface(FontManager.get().getFontRegular());
		txtDisclaimer.setTypeface(FontManager.get().getFontRegular());
		txtVersion.setTypeface(FontManager.get().getFontRegular());
		
		String version = Utils.getAppVersion(getActivity());
		// An empty version hides the row with GONE, so it takes no layout space rather than
		// showing a label with no number.
		if ("".equals(version)) {
			txtVersion.setVisibility(View.GONE);
		} else {
			// about_version is a format string. A version of 1.2, for example, is inserted as its
			// single argument.
			txtVersion.setText(getString(R.string.about_version, version));
		}
		
		return view;
	}
}
