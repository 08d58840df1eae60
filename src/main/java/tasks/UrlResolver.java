/*
 * A listener must be set before resolve is called. Each call runs on its own thread and ends with
 * exactly one callback, either onResolved or onFailure.
 */
package tasks;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

/** Follows a link's redirects in the background and hands the final address on the main thread. */
public class UrlResolver {
	public interface Listener {
		void onResolved(String url);

		void onFailure(String url);
	}

	final Handler handler;
	Listener listener;

	public UrlResolver(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void resolve(final String url) {
		new Thread() {
			@Override
			public void run() {
				String found = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Asking for the response code makes the connection run and follow redirects,
					// after which getURL gives the final address.
					connection.getResponseCode();
					found = connection.getURL().toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String resolved = found;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Any exception, such as a refused connection, ends in onFailure with the
						// original link.
						if (resolved == null) listener.onFailure(url);
						else listener.onResolved(resolved);
					}
				});
			}
		}.start();
	}
}
