/*
 * Launches the main activity against the local server, waits for the first rows, prints them, and
 * draws the whole window into a PNG file using native graphics.
 */
package info.quavono.crypto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app on the server stand-in, prints the rows shown and saves target/start.png. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Harness.startServer();
		GestionActivity activity = Robolectric.setupActivity(GestionActivity.class);
		View root = activity.getWindow().getDecorView();
		// Waits until the group rows have arrived from the server.
		Harness.await(() -> !Harness.rows(root).isEmpty());
		System.out.println("Rows shown: " + Harness.rows(root));
		// The bitmap takes the window's size after layout, and the window is then drawn into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
