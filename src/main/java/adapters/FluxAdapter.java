/*
 * Shows a given list of fluxes by name. A tap stores the flux in the shared ListHelper and calls
 * the listener, which then picks the next screen from that state.
 */
package adapters;

import helpers.AppTheme;
import helpers.ListHelper;

import info.quavono.crypto.GestionActivity;
import info.quavono.objet.Flux;
import info.quavono.objet.Group;

import java.util.List;

public class FluxAdapter extends TextAdapter<Flux> {
	public interface Listener {
		void onClick();
	}

	final ListHelper listHelper;
	Listener listener;

	public FluxAdapter(GestionActivity activity, ListHelper listHelper, AppTheme theme, Group group, List<Flux> fluxes) {
		this.listHelper = listHelper;
		show(fluxes);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	String text(Flux flux) {
		return flux.LIBELLE;
	}

	@Override
	void onPick(Flux flux) {
		// The flux is stored before the call so that the listener reads the flux just picked.
		listHelper.flux = flux;
		listener.onClick();
	}
}
