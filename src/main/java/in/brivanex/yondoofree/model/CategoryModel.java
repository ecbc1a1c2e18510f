/*
 * An immutable holder for a home category: its values are set once in the constructor and only
 * read afterwards.
 */
package in.brivanex.yondoofree.model;

/**
 * One home category: its id, name and icon drawable.
 */
public class CategoryModel {

    private final String category_id;
    private final String category_name;
    /**
     * A drawable resource id, not an image URL.
     */
    private final int category_icon;

    public CategoryModel(String category_id, String category_name, int category_icon) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_icon = category_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCategory_icon() {
        return category_icon;
    }
}
