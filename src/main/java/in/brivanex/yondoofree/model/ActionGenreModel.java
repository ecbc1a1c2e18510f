package in.brivanex.yondoofree.model;

/**
 * One genre label of a row header; the selected one starts highlighted.
 */
public class ActionGenreModel {

    private final int mId;
    private final String mLabel;
    private final boolean mSelected;

    public ActionGenreModel(int id, String label, boolean selected) {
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
