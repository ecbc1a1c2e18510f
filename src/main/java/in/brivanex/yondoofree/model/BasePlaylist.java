package in.brivanex.yondoofree.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered items with a current position for previous / next. The position stays inside the
 * list: stepping past either end keeps the end item, and on an empty list both steps give null.
 */
public abstract class BasePlaylist<T> {

    private final List<T> mItems = new ArrayList<>();
    /**
     * Starts at 0, so the first next() returns the second item, not the first.
     */
    private int mCurrentPosition = 0;

    public void add(T item) {
        mItems.add(item);
    }

    /**
     * An index outside the list is clamped to its first or last item.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = clamp(position);
    }

    public T next() {
        return moveTo(mCurrentPosition + 1);
    }

    public T previous() {
        return moveTo(mCurrentPosition - 1);
    }

    private T moveTo(int position) {
        if (mItems.isEmpty()) {
            return null;
        }
        // Clamping at the ends means repeated next() at the last item keeps returning that item.
        mCurrentPosition = clamp(position);
        return mItems.get(mCurrentPosition);
    }

    /**
     * E.g. size 3: -1 gives 0, 5 gives 2. An empty list gives 0.
     */
    private int clamp(int position) {
        return Math.max(0, Math.min(position, mItems.size() - 1));
    }
}
