/*
 * A group with its name, category and fluxes, parsed by Gson from the groups reply.
 */
package info.quavono.objet;

public class Group {
	public int ID;
	public String LIBELLE;
	public Category CATEGORY;
	public Flux[] FLUX;
}
