package info.quavono.objet;

/** The values of the param row. */
public class Param {
	public String USER_ID;
	public boolean SORT, RATED;
}
