/*
 * Shows the list of groups with a search bar under the header. A non-empty search is handed to the
 * activity, and the box is cleared first. Swipe-to-refresh filters the adapter again by the
 * current search text. The view and listeners are built once, but adapter.load() runs on every
 * onCreateView, so coming back to this fragment reloads the groups. Clicks on a group go to the
 * activity's onItemClicked.
 */
package info.quavono.crypto;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.GroupAdapter;

import data.Database;

import menus.MainMenu;
import menus.SearchBar;

import helpers.AppTheme;

public class GroupListFragment extends Fragment
{
 
	AppTheme theme;
	View rootView;
	SwipeRefreshLayout swipeRefresh;
	private RecyclerView listView;
	Database database;
	public GroupAdapter adapter ;   
	SearchBar searchController ;
	public GestionActivity getGestionActivity() {
        return (GestionActivity)getActivity();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		Log.i("DEBUG", "ListGroupFragment");
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_list_articles, container, false);
			theme = getGestionActivity().getAppTheme();
			AppTheme.apply(rootView, theme.getStyle());
			database = getGestionActivity().database; 
			database.getParam();
			listView = rootView.findViewById(R.id.listView_articles);
			swipeRefresh = rootView.findViewById(R.id.swipe);
			// The search bar takes the sub-band slot and is shown at once rather than on demand.
			searchController = new SearchBar(getGestionActivity(),rootView.findViewById(R.id.sous_bandeau), theme);
			searchController.show();
			searchController.setListener(new SearchBar.Listener(){
				@Override
				public void onCancel() {}

				@Override
				public void onSearch(String content, boolean isManual) { 
					// Empty text and manual events are ignored; clearing before delegating leaves
					// the box empty when the user comes back.
					if (!content.equals("") && !isManual)
					{
						searchController.clear();
						getGestionActivity().search(content);
					}
				}});        	 
			new MainMenu(getGestionActivity(),rootView.findViewById(R.id.menu_base), database, theme);
			swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light ,android.R.color.holo_green_light, android.R.color.holo_green_light);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh() {
					// The spinner is set on and off around filter(), so it ends as soon as that
					// call returns.
					swipeRefresh.setRefreshing(true);
					// Refers to adapter, which is assigned a few lines below; this works because a
					// refresh can only fire after onCreateView finishes.
					adapter.filter( searchController.getText());
					swipeRefresh.setRefreshing(false);

				}
			});
			adapter = new GroupAdapter(getGestionActivity(), rootView.findViewById(R.id.swipe), getGestionActivity().listHelper,theme);				
			listView.setAdapter(adapter);  
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getGestionActivity());
			listView.setLayoutManager(mLayoutManager);
			listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Enables refresh only when the first laid-out child's top is 0 or more, that
					// is at the list's top; an empty list counts as 0.
					int topRowVerticalPosition =
							(recyclerView == null || recyclerView.getChildCount() == 0) ?
									0 : recyclerView.getChildAt(0).getTop();
					swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
				}
			});
			adapter.setListener(new GroupAdapter.Listener()
			{
				@Override
				public void onClick() {
					getGestionActivity().onItemClicked();	
				}

			}); 
		}
		// Outside the setup block, so it runs on every call, including ones that reuse the cached
		// view.
		adapter.load();
		return rootView;  
	} 
}
