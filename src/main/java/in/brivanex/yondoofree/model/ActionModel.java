package in.brivanex.yondoofree.model;

/**
 * One label of the action strip; the selected one starts highlighted.
 */
public class ActionModel {

    private final int mId;
    private final String mLabel;
    /**
     * Only the initial highlight; nothing here changes it later.
     */
    private final boolean mSelected;

    public ActionModel(int id, String label, boolean selected) {
        mId = id;
        mLabel = label;
        mSelected = selected;
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isSelected() {
        return mSelected;
    }
}
