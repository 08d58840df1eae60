package helpers;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class Statistics {
	/** Starts Flurry; an empty key sends nothing. */
	public static void init(Context context, String key) {
		if (!key.equals("")) new FlurryAgent.Builder().build(context, key);
	}
}
