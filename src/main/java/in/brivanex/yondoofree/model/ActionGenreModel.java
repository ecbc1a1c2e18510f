package in.brivanex.yondoofree.model;

/**
 * One genre label of a row header; the selected one starts highlighted.
 */
public class ActionGenreModel extends ActionModel {

    public ActionGenreModel(int id, String label, boolean selected) {
        // Adds no fields; only the type differs from ActionModel.
        super(id, label, selected);
    }
}
