/*
 * Runs GET requests on a new thread and delivers the body on the main thread. Each URL is the base
 * address, then the action, then a fixed query with the app code and the user ID, then the
 * caller's params. The params must therefore start with "&".
 */
package info.quavono.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import info.quavono.crypto.R;

import java.net.URL;
import java.util.Scanner;

public class ApiClient {
	public interface Callback {
		/** On the main thread; null on failure. */
		void onResult(String body);
	}

	final String base, query;
	final Handler handler = new Handler(Looper.getMainLooper());

	public ApiClient(Context context, String codeApp, String userId) {
		base = context.getString(R.string.api_url);
		query = "?app=" + codeApp + "&user=" + userId;
	}

	public void get(final String action, final String params, final Callback callback) {
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					// The "\\A" delimiter makes next return the whole stream as one token. An
					// empty body throws here and is delivered as null.
					body = new Scanner(new URL(base + action + query + params).openStream(), "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = body;
				// A null callback, as used by fire-and-forget calls, skips the post.
				if (callback != null) handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}.start();
	}
}
