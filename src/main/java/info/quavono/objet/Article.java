/*
 * Holds one article as parsed by Gson, which matches these exact field names to the JSON keys.
 */
package info.quavono.objet;

public class Article {
	public int ID;
	public String TITRE, LIEN, LANGUE_BASE;
	public boolean SAVED;
}
