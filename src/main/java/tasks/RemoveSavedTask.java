/*
 * Sends the unsave action with an article ID, using the view task's request.
 */
package tasks;

import data.Database;

import info.quavono.utils.ApiClient;

public class RemoveSavedTask extends ArticleViewTask {
	public RemoveSavedTask(Database database, ApiClient api) {
		super(api, "unsave");
	}
}
