/*
 * Checks the article viewer against the local server. open starts the server, launches the viewer
 * with article JSON in OBJ_ART and waits until the web view has loaded a URL. Each test then taps
 * the toolbar and checks the loaded page, the started intents, the toasts and what the server
 * records for this user.
 */
package info.quavono.crypto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
	static final String ARTICLE = article(1, "http://localhost:8642/go/1", "en"), PAGE = "http://localhost:8642/page/1";

	static String article(int id, String link, String language) {
		// Example: article(1, link, "en") gives {"ID":1,"LIEN":link,"LANGUE_BASE":"en"}.
		return "{\"ID\":" + id + ",\"LIEN\":\"" + link + "\",\"LANGUE_BASE\":\"" + language + "\"}";
	}

	ViewActivity open(String article) throws Exception {
		Harness.startServer();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("OBJ_ART", article);
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
		// The viewer loads asynchronously, so this waits for the web view's first load.
		Harness.await(() -> loaded(activity) != null);
		return activity;
	}

	String loaded(ViewActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void opensTheResolvedPageAndRecordsTheView() throws Exception {
		ViewActivity activity = open(ARTICLE);
		// The go link redirects, and the page it leads to is what gets loaded.
		assertEquals(PAGE, loaded(activity));
		String unread = "articles?filter=UNREAD&flux=1&user=" + activity.database.getUserId(activity);
		// The view is reported in the background, so this waits until the server stops listing
		// article 1 as unread.
		Harness.await(() -> !Harness.get(unread).contains("\"ID\": 1,"));
		// An unreachable link fails to resolve, and the viewer then loads the original link as it
		// is.
		assertEquals("http://localhost:1/", loaded(open(article(1, "http://localhost:1/", "en"))));
	}

	@Test
	public void theBookmarkSavesAndUnsaves() throws Exception {
		ViewActivity activity = open(ARTICLE);
		String saved = "articles?saved=1&user=" + activity.database.getUserId(activity);
		ImageView button = activity.findViewById(R.id.iv_save);
		button.performClick();
		assertEquals(R.mipmap.bookmark_on, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals("Article saved", ShadowToast.getTextOfLatestToast());
		// The save request runs in the background, so this waits until the server's saved list
		// shows the article.
		Harness.await(() -> Harness.get(saved).contains("\"ID\": 1,"));
		button.performClick();
		assertEquals(R.mipmap.bookmark_off, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals("Article removed", ShadowToast.getTextOfLatestToast());
		// An empty JSON array means no saved article remains.
		Harness.await(() -> Harness.get(saved).equals("[]"));
	}

	@Test
	public void aForeignArticleTogglesItsTranslation() throws Exception {
		ViewActivity activity = open(article(4, "http://localhost:8642/go/4", "fr"));
		View button = activity.findViewById(R.id.iv_translate);
		button.performClick();
		// The translation URL carries the resolved page, URL-encoded, with automatic source
		// language and English as the target.
		assertEquals("https://translate.google.com/translate?js=n&sl=auto&tl=en&u=http%3A%2F%2Flocalhost%3A8642%2Fpage%2F4", loaded(activity));
		button.performClick();
		// The second tap goes back to the article's original link, not to the resolved page.
		assertEquals("http://localhost:8642/go/4", loaded(activity));
		// An English article hides the translate button.
		assertEquals(View.GONE, open(ARTICLE).findViewById(R.id.iv_translate).getVisibility());
	}

	@Test
	public void theToolbarReloadsOpensSharesRatesAndCloses() throws Exception {
		ViewActivity activity = open(ARTICLE);
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.iv_refresh).performClick();
		assertEquals(1, shadowOf((WebView) activity.findViewById(R.id.webView)).getReloadInvocations());
		activity.findViewById(R.id.iv_open_ext).performClick();
		assertEquals(PAGE, shadow.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.iv_share).performClick();
		assertEquals(PAGE, shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		activity.findViewById(R.id.iv_rate).performClick();
		assertEquals("market://details?id=info.quavono.crypto", shadow.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.iv_retour).performClick();
		assertTrue(activity.isFinishing());
		// This activity is only created, not set up fully, and its external open uses the original
		// go link rather than the resolved page.
		ViewActivity early = Robolectric.buildActivity(ViewActivity.class, activity.getIntent()).create().get();
		early.findViewById(R.id.iv_open_ext).performClick();
		assertEquals("http://localhost:8642/go/1", shadowOf(early).getNextStartedActivity().getDataString());
	}
}
