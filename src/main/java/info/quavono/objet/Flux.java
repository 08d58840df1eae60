/*
 * One news source with its ID, name and category, parsed from JSON by Gson.
 */
package info.quavono.objet;

public class Flux {
	public int ID;
	public String LIBELLE;
	public Category CATEGORY;
}
