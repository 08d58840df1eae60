/*
 * Shows the fluxes of one group, chosen by the INDEX_LIST_GROUP argument from the activity's
 * groups list, and caches the inflated view. If the groups are not loaded yet, it asks the
 * activity to load them and returns the bare view. A click on a flux is passed on to the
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

import adapters.FluxAdapter;

import data.Database;

import info.quavono.objet.Group;

import java.util.Arrays;

import menus.TitleMenu;

import helpers.AppTheme;

public class FluxListFragment extends Fragment
{
	AppTheme theme;
	View rootView;
	Group group ;
	private RecyclerView listView;
	Database database;
	public FluxAdapter adapter ; 
	
	public GestionActivity getGestionActivity() {
        return (GestionActivity)getActivity();
    }
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		Log.i("DEBUG", "ListFluxFragment");
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_list_articles, container, false); 
			// getArguments() must be non-null here; a missing key yields index 0.
			int index = getArguments().getInt("INDEX_LIST_GROUP");  
			if (getGestionActivity().groups == null)
			{
				getGestionActivity().loadGroups();
				// rootView is already assigned at this point, so a later onCreateView on this same
				// instance returns this view without running the setup below.
				return rootView;
			}
			// Pull-to-refresh is turned off because this list registers no refresh listener.
			rootView.findViewById(R.id.swipe).setEnabled(false);
			// The index must be inside the groups list, or get throws IndexOutOfBoundsException.
			group = getGestionActivity().groups.get(index); 
			theme = getGestionActivity().getAppTheme();
			AppTheme.apply(rootView, theme.getStyle());
			database = getGestionActivity().database; 
			database.getParam();
			listView = rootView.findViewById(R.id.listView_articles);
			new TitleMenu(getGestionActivity(),rootView.findViewById(R.id.menu_base),database, theme, group.LIBELLE, group.CATEGORY.LIBELLE );

			// Arrays.asList gives a fixed-size list backed by the group's FLUX array.
			adapter = new FluxAdapter(getGestionActivity(),getGestionActivity().listHelper,theme,group,Arrays.asList(group.FLUX));				
			listView.setAdapter(adapter);  
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getGestionActivity());
			listView.setLayoutManager(mLayoutManager);
			adapter.setListener(new FluxAdapter.Listener()
			{
				@Override
				public void onClick() {
					getGestionActivity().onItemClicked();	
				}});

		}
		return rootView;  
	} 
}
