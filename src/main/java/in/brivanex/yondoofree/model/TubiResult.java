package in.brivanex.yondoofree.model;

/**
 * A movie from the Tubi list.
 */
public class TubiResult extends MovieResult {

    /**
     * Pinned so a Serializable copy in an intent extra reads back.
     */
    private static final long serialVersionUID = 1L;
}
