/*
 * Builds the article list screen the first time onCreateView runs and returns the same cached view
 * on later calls. Its arguments choose saved-articles mode, a starting search and an optional
 * flux. These choose the header (a TitleMenu for a flux, the MainMenu otherwise) and whether a
 * filter bar exists. The filter bar, the search bar and swipe-to-refresh all feed one
 * ArticleAdapter, and the adapter's onLoaded callback refreshes the filter bar once data arrives.
 */
package info.quavono.crypto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import adapters.ArticleAdapter;

import data.Database;

import info.quavono.objet.Flux;
import info.quavono.objet.Param;

import menus.FilterBar;
import menus.FilterOption;
import menus.MainMenu;
import menus.SearchBar;
import menus.TitleMenu;

import helpers.AppTheme;

public class ArticleListFragment  extends Fragment
{
	AppTheme theme;
	private RecyclerView listView;
	View rootView;
	SwipeRefreshLayout swipeRefresh;
	Database database;
	Param param;
	public ArticleAdapter articleAdapter ;
	MainMenu menuController = null;
	SearchBar searchController = null;
	FilterBar subBandController ;

	/**
	 * When true, no FilterBar is built, so subBandController stays null.
	 */
	boolean forSavedArticles  = false;
	/**
	 * Set only when both the flux and group arguments are present; flux stays null otherwise and
	 * is passed to the adapter as null.
	 */
	boolean hasFlux  = false;
	Flux flux = null;
	
	public GestionActivity getGestionActivity() {
        return (GestionActivity)getActivity();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

		String searchString = "";
		// Setup runs once per fragment instance; later calls skip it and return the existing view,
		// with the same adapter and listeners.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_list_articles, container, false);
			Bundle args = getArguments();
			if (args != null) { 
				if (args.containsKey("IS_FOR_ARTICLES_SAVED")) forSavedArticles = args.getBoolean("IS_FOR_ARTICLES_SAVED");
				if (args.containsKey("SEARCH")) searchString = args.getString("SEARCH", ""); 

				// Both keys are required even though only OBJ_FLUX is read; its JSON string is
				// turned into a Flux with Gson.
				if (args.containsKey("OBJ_FLUX") && args.containsKey("OBJ_GROUP")) {
					hasFlux = true;  

					flux = new Gson().fromJson(args.getString("OBJ_FLUX"), Flux.class);

				} 
			}

			theme = getGestionActivity().getAppTheme();
			AppTheme.apply(rootView, theme.getStyle()); 
			database = getGestionActivity().database;
			param = database.getParam(); 
			listView = rootView.findViewById(R.id.listView_articles); 
			swipeRefresh = rootView.findViewById(R.id.swipe);
			// The adapter takes the sort mode stored in the database at creation; the filter bar's
			// onSortChanged reloads it with a new value later.
			articleAdapter =new ArticleAdapter(getGestionActivity(),swipeRefresh, getGestionActivity().listHelper, theme,forSavedArticles,flux,searchString, database.getSortMode(), listView);  
			if (hasFlux) {
				// The TitleMenu is not kept in a field, and in this branch menuController stays
				// null.
				new TitleMenu(
						getGestionActivity(), rootView.findViewById(R.id.menu_base),
						database, theme, flux.LIBELLE, flux.CATEGORY.LIBELLE);
			} else menuController =  new MainMenu(getGestionActivity(), rootView.findViewById(R.id.menu_base), database, theme);
			
			if (!forSavedArticles)
			{
				subBandController =  new FilterBar(getGestionActivity(), rootView.findViewById(R.id.sous_bandeau), database, theme, param);
				subBandController.setListener(new FilterBar.Listener(){
					@Override
					public void onOptionSelected(FilterOption option) {
						// Scrolls to the top before the filter changes, so the refreshed list is
						// shown from its first row.
						listView.scrollToPosition(0);
						articleAdapter.setFilter(option);
						articleAdapter.refresh();
						
					}

					@Override
					public void onSortChanged(boolean sort) {
						articleAdapter.reload(sort);
					}});
			}
			
			searchController =  new SearchBar(getGestionActivity(), rootView.findViewById(R.id.menu_search),theme, searchString);
			searchController.setListener(new SearchBar.Listener(){
				@Override
				public void onCancel() {
					articleAdapter.reload(true);
				}
				@Override
				public void onSearch(String content ,boolean isManual) { 
					// Only non-manual search events reach the adapter; manual ones are ignored
					// here.
					if (isManual == false)  articleAdapter.search(content);
				}
			});
				
			
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light ,android.R.color.holo_green_light, android.R.color.holo_green_light);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh() {
					articleAdapter.refresh();
				}
			});

			listView.setAdapter(articleAdapter);  
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getGestionActivity());
			listView.setLayoutManager(mLayoutManager);
			listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Uses the top of the first laid-out child: 0 or more means the list sits at
					// the top, so swipe-to-refresh is enabled only there, e.g. a child top of -40
					// disables it. An empty list counts as 0 and keeps it enabled.
					int topRowVerticalPosition =
							(recyclerView == null || recyclerView.getChildCount() == 0) ?
									0 : recyclerView.getChildAt(0).getTop();
					swipeRefresh.setEnabled(topRowVerticalPosition >= 0); 
				}
			});
			articleAdapter.setListener( new ArticleAdapter.Listener(){
				@Override
				public void onLoaded() {
					// The null check covers saved-articles mode, where no filter bar was created.
					if (subBandController!=null) subBandController.refresh();
				}
			});
			
			
			// A starting search from the arguments runs only after every listener is attached.
			if (!(searchString.equals(""))) articleAdapter.search(searchString); 
		}
		return rootView;
	}
}
