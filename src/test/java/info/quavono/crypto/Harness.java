/*
 * Test helpers: one starts the local API server if its port is closed, others wait on the main
 * looper, call the server directly, and find views and rows on a screen.
 */
package info.quavono.crypto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Starts stubs/api.py once; waits for it and reads the screens. */
class Harness {
	static void startServer() throws Exception {
		// Up to 50 tries 100 ms apart, about 5 s in all. The server process is started only after
		// the first failed connect.
		for (int i = 0; i < 50; i++) {
			try {
				new Socket("localhost", 8642).close();
				return;
			} catch (Exception e) {
				if (i == 0) {
					Process server = new ProcessBuilder("python3", "stubs/api.py").inheritIO().start();
					// The shutdown hook stops the server when the test JVM exits.
					Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
				}
				Thread.sleep(100);
			}
		}
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	static void await(Callable<Boolean> done) throws Exception {
		// 200 polls of 50 ms make the 10 s. The final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static String get(String path) throws Exception {
		return new Scanner(new URL("http://localhost:8642/" + path).openStream()).useDelimiter("\\A").next();
	}

	static List<String> rows(View screen) {
		RecyclerView list = screen.findViewById(R.id.listView_articles);
		List<String> rows = new ArrayList<String>();
		// Only rows attached as children of the list are read, which are the rows laid out on
		// screen.
		for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
		return rows;
	}

	/** The first view whose text holds text, or null. */
	static View find(View screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the given text, ignoring case, so
		// "Coins" also finds "Coins\nCrypto".
		screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}
}
