// Stand-in for Google Analytics (not served here): the members the app calls; sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void setScreenName(String screenName) {}

	public void send(Map<String, String> hit) {}
}
