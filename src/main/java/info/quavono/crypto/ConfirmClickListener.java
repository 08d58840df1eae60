/*
 * Runs the activity's pending action held by the exit prompt, then dismisses the dialog.
 */
package info.quavono.crypto;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final GestionActivity.ExitPrompt prompt;

	ConfirmClickListener(GestionActivity.ExitPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		prompt.activity.pendingAction.run();
		dialog.dismiss();
	}
}
