/*
 * The article filters with their button labels. ArticleAdapter sends the constant's name to the
 * server.
 */
package menus;

import info.quavono.crypto.R;

public enum FilterOption {
	ALL(R.string.all), UNREAD(R.string.unread);

	final int text;

	FilterOption(int text) {
		this.text = text;
	}
}
