/*
 * Lists articles fetched from the server's articles action and opens one on a tap. Each fetch
 * builds its query from the current sort, filter and search text, plus the saved flag and the flux
 * ID when they apply. refresh turns the swipe indicator on, then turns it off when the reply
 * arrives, replaces the rows and calls the listener. reload and search change the state first and
 * only then call refresh, so every fetch uses the latest settings.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import helpers.AppTheme;
import helpers.ListHelper;

import info.quavono.crypto.GestionActivity;
import info.quavono.crypto.ViewActivity;
import info.quavono.objet.Article;
import info.quavono.objet.Flux;
import info.quavono.utils.ApiClient;

import java.util.Arrays;

import menus.FilterOption;

public class ArticleAdapter extends TextAdapter<Article> {
	public interface Listener {
		void onLoaded();
	}

	final GestionActivity activity;
	final SwipeRefreshLayout swipe;
	final boolean saved;
	final Flux flux;
	/**
	 * The search the list opened with. reload goes back to it, so a search typed later is dropped
	 * but the opening one is kept.
	 */
	final String firstSearch;
	String search;
	boolean sort;
	FilterOption filter = FilterOption.ALL;
	Listener listener;

	/** Loads at once unless a search is given. */
	public ArticleAdapter(GestionActivity activity, SwipeRefreshLayout swipe, ListHelper listHelper, AppTheme theme, boolean saved, Flux flux, String search, boolean sort, RecyclerView listView) {
		this.activity = activity;
		this.swipe = swipe;
		this.saved = saved;
		this.flux = flux;
		this.search = firstSearch = search;
		this.sort = sort;
		// search must not be null, because equals is called on it.
		if (search.equals("")) refresh();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setFilter(FilterOption option) {
		filter = option;
	}

	/** Sets the sort, drops a search typed since the list opened, and loads. */
	public void reload(boolean sort) {
		this.sort = sort;
		search = firstSearch;
		refresh();
	}

	public void search(String text) {
		search = text;
		refresh();
	}

	public void refresh() {
		swipe.setRefreshing(true);
		// Example: sort true, filter UNREAD and search "bitcoin miners" give
		// "&sort=1&filter=UNREAD&search=bitcoin%20miners". The enum's name is sent through its
		// toString, and Uri.encode escapes the space.
		String query = "&sort=" + (sort ? 1 : 0) + "&filter=" + filter + "&search=" + Uri.encode(search);
		if (saved) query += "&saved=1";
		if (flux != null) query += "&flux=" + flux.ID;
		// The query starts with "&" because ApiClient appends it after its own "?app=...&user=..."
		// part.
		activity.api.get("articles", query, new ApiClient.Callback() {
			@Override
			public void onResult(String body) {
				swipe.setRefreshing(false);
				// A failed request gives a null body, so the old rows stay. The listener still
				// runs, so setListener must be called before any reply can arrive.
				if (body != null) show(Arrays.asList(new Gson().fromJson(body, Article[].class)));
				listener.onLoaded();
			}
		});
	}

	@Override
	String text(Article article) {
		return article.TITRE;
	}

	@Override
	void onPick(Article article) {
		// The whole article is passed as JSON in the OBJ_ART extra.
		activity.startActivity(new Intent(activity, ViewActivity.class).putExtra("OBJ_ART", new Gson().toJson(article)));
	}
}
