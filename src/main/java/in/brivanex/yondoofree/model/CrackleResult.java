package in.brivanex.yondoofree.model;

/**
 * A movie from the Crackle list. The featured pager also shows its current index, which the list
 * response does not send, so it stays 0.
 */
public class CrackleResult extends MovieResult {

    private static final long serialVersionUID = 1L;

    /**
     * Gson fills it only from a "currentIndex" key; otherwise it stays 0.
     */
    private int currentIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }
}
