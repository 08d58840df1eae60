package helpers;

import info.quavono.objet.Flux;

/** What the lists picked last. */
public class ListHelper {
	public int groupIndex;
	public Flux flux;
}
