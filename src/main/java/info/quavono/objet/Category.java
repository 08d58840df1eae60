/*
 * A category's name, nested in fluxes and groups when Gson parses them from JSON.
 */
package info.quavono.objet;

public class Category {
	public String LIBELLE;
}
