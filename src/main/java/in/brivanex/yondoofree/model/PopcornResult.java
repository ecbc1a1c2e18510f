package in.brivanex.yondoofree.model;

/**
 * A movie from the Popcorn list.
 */
public class PopcornResult extends MovieResult {

    /**
     * Pinned so Serializable copies passed in intent extras read back unchanged.
     */
    private static final long serialVersionUID = 1L;
}
