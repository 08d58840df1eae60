/*
 * Checks that the settings persist. A fresh database starts with sort on, and a second open of the
 * same file reads back the same user ID, sort flag and rated flag.
 */
package data;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void keepsWhatItStoresAcrossAReopen() {
		Context context = RuntimeEnvironment.getApplication();
		Database database = new Database(new DatabaseHelper(context).open());
		assertTrue(database.getSortMode());
		String user = database.getUserId(context);
		database.setSortMode(false);
		database.setRated();
		Database reopened = new Database(new DatabaseHelper(context).open());
		assertEquals(user, reopened.getUserId(context));
		assertFalse(reopened.getSortMode());
		assertTrue(reopened.getParam().RATED);
	}
}
