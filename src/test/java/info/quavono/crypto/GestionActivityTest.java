/*
 * Drives the list screens against the local test server under Robolectric. Each test starts from
 * the groups screen showing Coins and Markets. Helpers tap views by their text, type into a search
 * bar's field and fire the pull-to-refresh listener, then wait for the expected rows. Some tests
 * call the server directly to mark articles viewed or saved before checking the lists.
 */
package info.quavono.crypto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GestionActivityTest {
	static final String RECORD = "Bitcoin passes a record", MINERS = "Bitcoin miners slow down", HAUSSE = "Le bitcoin en hausse";
	GestionActivity activity;
	String user;

	@Before
	public void start() throws Exception {
		Harness.startServer();
		activity = Robolectric.setupActivity(GestionActivity.class);
		// Appended to direct server calls so that they act for the same user as the app.
		user = "&user=" + activity.database.getUserId(activity);
		shows("Coins", "Markets");
	}

	View screen() {
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
	}

	void shows(String... rows) throws Exception {
		Harness.await(() -> Harness.rows(screen()).equals(List.of(rows)));
	}

	void click(String text) {
		Harness.find(screen(), text).performClick();
		// Runs the main looper so that fragment transactions and posted work started by the tap
		// finish.
		shadowOf(getMainLooper()).idle();
	}

	/** Types text in the search bar that bar holds. */
	void type(int bar, String text) {
		((EditText) ((ViewGroup) screen().findViewById(bar)).getChildAt(0)).setText(text);
	}

	void search(String text) {
		type(R.id.sous_bandeau, text);
		click("Search");
	}

	void pull() throws Exception {
		// The swipe layout keeps its refresh listener in a private field, so reflection reaches it
		// to simulate a pull.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(screen().findViewById(R.id.swipe))).onRefresh();
	}

	@Test
	public void pullFiltersTheGroupsByTheSearchText() throws Exception {
		type(R.id.sous_bandeau, "Mark");
		pull();
		shows("Markets");
	}

	@Test
	public void searchOpensTheMatchingArticlesButNotWhenEmpty() throws Exception {
		click("Search");
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		search("bitcoin");
		shows(RECORD, HAUSSE, MINERS);
	}

	@Test
	public void aGroupTapShowsItsFluxesUnderItsTitle() throws Exception {
		click("Coins");
		shows("Bitcoin news", "Ether daily");
		assertNotNull(Harness.find(screen(), "Coins\nCrypto"));
	}

	@Test
	public void aFluxTapShowsItsArticlesSortedAndFiltered() throws Exception {
		click("Coins");
		shows("Bitcoin news", "Ether daily");
		click("Bitcoin news");
		shows(RECORD, MINERS);
		assertNotNull(Harness.find(screen(), "Bitcoin news\nNews"));
		// Sort starts on, so the button reads Newest. Tapping it turns sort off and stores that,
		// which reverses the order.
		click("Newest");
		shows(MINERS, RECORD);
		assertFalse(activity.database.getSortMode());
		// Marks this article viewed for the test user, so the Unread filter then drops it.
		Harness.get("view?id=2" + user);
		click("Unread");
		shows(RECORD);
	}

	@Test
	public void theArticleSearchAndItsCancelAndPullReload() throws Exception {
		search("bitcoin");
		shows(RECORD, HAUSSE, MINERS);
		// Types into the article screen's own search bar, which is separate from sous_bandeau.
		type(R.id.menu_search, "miners");
		click("Search");
		shows(MINERS);
		// Cancel brings back the results of the search the screen opened with.
		click("Cancel");
		shows(RECORD, HAUSSE, MINERS);
		click("Unread");
		Harness.get("view?id=4" + user);
		// The pull reloads with the Unread filter, so the article viewed just above is gone.
		pull();
		shows(RECORD, MINERS);
	}

	@Test
	public void savedListsTheUsersSavedArticlesAndGroupsGoesBack() throws Exception {
		Harness.get("save?id=3" + user);
		click("Saved");
		shows("Ether upgrade ships");
		// The saved list shows no search bar children in sous_bandeau.
		assertEquals(0, ((ViewGroup) screen().findViewById(R.id.sous_bandeau)).getChildCount());
		click("Groups");
		shows("Coins", "Markets");
	}

	@Test
	public void anArticleTapOpensIt() throws Exception {
		search("hausse");
		shows(HAUSSE);
		click(HAUSSE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
		// The extra is the article's JSON, so it contains the article's link field.
		assertTrue(intent.getStringExtra("OBJ_ART").contains("\"LIEN\":\"http://localhost:8642/go/4\""));
	}

	@Test
	public void backAtTheRootAsksToRateUntilRated() throws Exception {
		// First round: back at the root shows the prompt, and quitting finishes the activity
		// without rating. The second activity rates, so its next back finishes at once.
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		GestionActivity again = Robolectric.setupActivity(GestionActivity.class);
		again.onBackPressed();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("market://details?id=info.quavono.crypto", shadowOf(again).getNextStartedActivity().getDataString());
		again.onBackPressed();
		assertTrue(again.isFinishing());
		// The latest dialog is still the same prompt, which shows that no new prompt opened.
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}
}
