/*
 * Adds a back button, which acts like the system back, and a label with the title on one line and
 * the subtitle under it.
 */
package menus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.Database;

import helpers.AppTheme;

import info.quavono.crypto.GestionActivity;
import info.quavono.crypto.R;

public class TitleMenu {
	public TitleMenu(final GestionActivity activity, LinearLayout layout, Database database, AppTheme theme, String title, String subtitle) {
		MainMenu.button(layout, R.string.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		TextView text = new TextView(activity);
		// Example: "Coins" and "Crypto" give "Coins\nCrypto", the text the tests look for.
		text.setText(title + "\n" + subtitle);
		layout.addView(text);
	}
}
