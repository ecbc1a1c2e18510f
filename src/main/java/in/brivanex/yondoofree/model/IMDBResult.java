package in.brivanex.yondoofree.model;

/**
 * A movie from the IMDB list.
 */
public class IMDBResult extends MovieResult {

    /**
     * Fixed so a serialized result reads back as the same class version.
     */
    private static final long serialVersionUID = 1L;
}
