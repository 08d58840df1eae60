/*
 * Sends the save action with an article ID, using the view task's request.
 */
package tasks;

import data.Database;

import info.quavono.utils.ApiClient;

public class SaveArticleTask extends ArticleViewTask {
	public SaveArticleTask(Database database, ApiClient api) {
		super(api, "save");
	}
}
