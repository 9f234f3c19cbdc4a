/*
 * Shows a yes/no AlertDialog about silent installs. Only the positive button has an effect: it
 * writes true to download_silence_install in the private appconfig preferences.
 */
package com.du91.mobilegamebox.download.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.du91.mobilegamebox.R;

/**
 * Asks once, on a rooted device, whether games are to be installed silently; "yes" sets the
 * preference download_silence_install.
 */
public class RootInstallDialog extends AlertDialog {

	public RootInstallDialog(final Context context) {
		super(context);
		setMessage(context.getString(R.string.download_root_install_ask));
		setButton(BUTTON_POSITIVE, context.getString(R.string.download_root_install_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// commit writes the preference synchronously, before the click returns.
				context.getSharedPreferences("appconfig", Context.MODE_PRIVATE).edit()
						.putBoolean("download_silence_install", true).commit();
			}
		});
		// The cast picks the listener overload of setButton for null. With no listener, the button
		// only closes the dialog.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.download_root_install_no), (DialogInterface.OnClickListener) null);
	}
}
