// Stand-in for Google Analytics (not served here): the members the app calls; sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
