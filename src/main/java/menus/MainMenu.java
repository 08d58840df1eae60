/*
 * Adds two navigation buttons. One pops the whole back stack to go back to the first screen, and
 * the other opens the saved articles list on the back stack. The static button helper is also used
 * by FilterBar, SearchBar and TitleMenu.
 */
package menus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import data.Database;

import helpers.AppTheme;

import info.quavono.crypto.ArticleListFragment;
import info.quavono.crypto.GestionActivity;
import info.quavono.crypto.R;

public class MainMenu {
	public MainMenu(final GestionActivity activity, LinearLayout layout, Database database, AppTheme theme) {
		button(layout, R.string.groups, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which leaves the
				// screen that was added without the back stack.
				activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
		button(layout, R.string.saved_articles, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putBoolean("IS_FOR_ARTICLES_SAVED", true);
				activity.show(new ArticleListFragment(), args, true);
			}
		});
	}

	/**
	 * The button is appended to the end of the layout, so buttons appear in the order of the
	 * calls.
	 */
	static Button button(LinearLayout layout, int text, View.OnClickListener listener) {
		Button button = new Button(layout.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
		return button;
	}
}
