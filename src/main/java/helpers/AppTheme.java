/*
 * Supplies a fixed white for screen backgrounds, and apply paints any given colour onto a view's
 * background.
 */
package helpers;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

public class AppTheme {
	public AppTheme(AssetManager assets) {}

	/** The background colour. */
	public int getStyle() {
		return Color.WHITE;
	}

	public static void apply(View view, int style) {
		view.setBackgroundColor(style);
	}
}
