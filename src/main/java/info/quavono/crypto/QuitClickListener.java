package info.quavono.crypto;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog and then closes the prompt's activity.
 */
class QuitClickListener implements DialogInterface.OnClickListener {
	final GestionActivity.ExitPrompt prompt;

	QuitClickListener(GestionActivity.ExitPrompt param) {
		prompt = param;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		prompt.activity.finish();
	}
}
