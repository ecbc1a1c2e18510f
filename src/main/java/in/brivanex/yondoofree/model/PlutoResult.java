package in.brivanex.yondoofree.model;

/**
 * A movie from the Pluto list.
 */
public class PlutoResult extends MovieResult {

    /**
     * Pinned so a Serializable copy, such as the MOVIE intent extra, deserializes.
     */
    private static final long serialVersionUID = 1L;
}
