/*
 * Loads the groups from the server into the activity's shared groups list and shows those whose
 * name contains a given text. A tap stores the group's position in that list in ListHelper and
 * clears the flux, so the listener's screen change treats it as a group pick.
 */
package adapters;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import helpers.AppTheme;
import helpers.ListHelper;

import info.quavono.crypto.GestionActivity;
import info.quavono.objet.Group;
import info.quavono.utils.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupAdapter extends TextAdapter<Group> {
	public interface Listener {
		void onClick();
	}

	final GestionActivity activity;
	final SwipeRefreshLayout swipe;
	final ListHelper listHelper;
	Listener listener;

	public GroupAdapter(GestionActivity activity, SwipeRefreshLayout swipe, ListHelper listHelper, AppTheme theme) {
		this.activity = activity;
		this.swipe = swipe;
		this.listHelper = listHelper;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		swipe.setRefreshing(true);
		activity.api.get("groups", "", new ApiClient.Callback() {
			@Override
			public void onResult(String body) {
				swipe.setRefreshing(false);
				// A failed fetch keeps the groups already held. The filter still runs with an
				// empty text, which matches every name.
				if (body != null) activity.groups = Arrays.asList(new Gson().fromJson(body, Group[].class));
				filter("");
			}
		});
	}

	public void filter(String text) {
		List<Group> shown = new ArrayList<Group>();
		// contains is case sensitive, so "Mark" matches "Markets" but "mark" does not. Until a
		// load succeeds, groups is null and no rows show.
		if (activity.groups != null) for (Group group : activity.groups) if (group.LIBELLE.contains(text)) shown.add(group);
		show(shown);
	}

	@Override
	String text(Group group) {
		return group.LIBELLE;
	}

	@Override
	void onPick(Group group) {
		listHelper.groupIndex = activity.groups.indexOf(group);
		listHelper.flux = null;
		listener.onClick();
	}
}
