/*
 * Hosts the list screens and the state they share: the settings database, the API client keyed
 * with the app code and the user ID, the groups list and ListHelper's last picks. onCreate builds
 * these in order, because the API client needs the user ID from the database. Screens replace one
 * another in the content area through show. onItemClicked reads ListHelper to go from a group to
 * its fluxes, or from a flux to its articles. At the root, back asks the user to rate the app
 * until the database records a rating.
 */
package info.quavono.crypto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import data.Database;
import data.DatabaseHelper;

import helpers.AppTheme;
import helpers.ListHelper;
import helpers.Statistics;

import info.quavono.objet.Group;
import info.quavono.utils.ApiClient;

import java.util.Arrays;
import java.util.List;

/** One list screen at a time: the groups first, later screens on the back stack. */
public class GestionActivity extends AppCompatActivity {
	public Database database;
	public ApiClient api;
	public ListHelper listHelper = new ListHelper();
	public List<Group> groups;
	/**
	 * Set to the rating step just before the exit prompt is shown.
	 */
	public Runnable pendingAction;
	AppTheme theme;

	public AppTheme getAppTheme() {
		return theme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new Database(new DatabaseHelper(this).open());
		api = new ApiClient(this, getString(R.string.code_app), database.getUserId(this));
		theme = new AppTheme(getAssets());
		styleWindow(this, getWindow(), getResources().getBoolean(R.bool.light_bar));
		Statistics.init(this, getString(R.string.flurry));
		// A screen is added only on a fresh start. After recreation the fragment manager restores
		// the shown screen itself, and adding another would put a second one in place.
		if (savedInstanceState == null) show(new GroupListFragment(), null, false);
	}

	public void show(Fragment fragment, Bundle args, boolean onBackStack) {
		fragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
		// Without a back stack entry, back leaves this screen instead of returning to the one
		// before it. The first groups screen is added this way.
		if (onBackStack) transaction.addToBackStack(null);
		transaction.commit();
	}

	/** Fetches the groups, then builds the current screen again with its arguments. */
	public void loadGroups() {
		api.get("groups", "", new ApiClient.Callback() {
			@Override
			public void onResult(String body) {
				if (body == null) return;
				groups = Arrays.asList(new Gson().fromJson(body, Group[].class));
				FragmentManager manager = getSupportFragmentManager();
				Fragment current = manager.findFragmentById(android.R.id.content);
				// The current screen is rebuilt from its class name and arguments so that it reads
				// the new groups. It is not put on the back stack, so back still goes where it did
				// before.
				show(manager.getFragmentFactory().instantiate(getClassLoader(), current.getClass().getName()), current.getArguments(), false);
			}
		});
	}

	public void search(String text) {
		Bundle args = new Bundle();
		args.putString("SEARCH", text);
		show(new ArticleListFragment(), args, true);
	}

	public void onItemClicked() {
		Bundle args = new Bundle();
		if (listHelper.flux == null) {
			// A null flux means a group was the last pick, because GroupAdapter clears the flux.
			args.putInt("INDEX_LIST_GROUP", listHelper.groupIndex);
			show(new FluxListFragment(), args, true);
		} else {
			args.putString("OBJ_FLUX", new Gson().toJson(listHelper.flux));
			// groupIndex still points at the group picked before this flux.
			args.putString("OBJ_GROUP", new Gson().toJson(groups.get(listHelper.groupIndex)));
			show(new ArticleListFragment(), args, true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves as usual on any inner screen, or at the root once the app is rated.
		// Otherwise the exit prompt is shown instead.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0 || database.getParam().RATED) {
			super.onBackPressed();
			return;
		}
		pendingAction = new Runnable() {
			@Override
			public void run() {
				rateApp(GestionActivity.this, theme, database);
			}
		};
		new ExitPrompt(this).show();
	}

	public static void styleWindow(Activity activity, Window window, boolean lightBar) {
		if (lightBar) window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public static void rateApp(Activity activity, AppTheme theme, Database database) {
		database.setRated();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	static class ExitPrompt {
		final GestionActivity activity;

		ExitPrompt(GestionActivity activity) {
			this.activity = activity;
		}

		void show() {
			// The positive button is the rate choice and the negative button is the quit choice.
			new AlertDialog.Builder(activity).setMessage(R.string.rate_prompt)
					.setPositiveButton(R.string.rate, new ConfirmClickListener(this))
					.setNegativeButton(R.string.quit, new QuitClickListener(this)).show();
		}
	}
}
