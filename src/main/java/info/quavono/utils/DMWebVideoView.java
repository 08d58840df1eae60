/*
 * A WebView that can be inflated from layout XML and stores whether automatic native fullscreen is
 * allowed.
 */
package info.quavono.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DMWebVideoView extends WebView {
	boolean allowAutomaticNativeFullscreen;

	public DMWebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAllowAutomaticNativeFullscreen(boolean allow) {
		allowAutomaticNativeFullscreen = allow;
	}
}
