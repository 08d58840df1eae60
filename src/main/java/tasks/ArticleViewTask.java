package tasks;

import info.quavono.utils.ApiClient;

/** Tells the server, for this user, that an article was viewed. */
public class ArticleViewTask {
	final ApiClient api;
	final String action;

	public ArticleViewTask(ApiClient api) {
		this(api, "view");
	}

	ArticleViewTask(ApiClient api, String action) {
		this.api = api;
		this.action = action;
	}

	public void run(int id) {
		api.get(action, "&id=" + id, null);
	}
}
