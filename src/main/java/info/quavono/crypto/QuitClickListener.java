/*
 * Dismisses the dialog, then finishes the activity that owns the exit prompt.
 */
package info.quavono.crypto;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {
	final GestionActivity.ExitPrompt prompt;

	QuitClickListener(GestionActivity.ExitPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		prompt.activity.finish();
	}
}
