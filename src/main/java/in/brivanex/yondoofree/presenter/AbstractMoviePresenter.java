package in.brivanex.yondoofree.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import in.brivanex.yondoofree.model.StaticModel;

/**
 * Base presenter for StaticModel cards: subclasses create the card view of type T and bind a
 * StaticModel to it; the view holder plumbing lives here.
 */
public abstract class AbstractMoviePresenter<T extends BaseCardView> extends Presenter {
    private final Context mContext;

    public AbstractMoviePresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Final: subclasses supply the card through onCreateView and bind through the typed
        // overload below.
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every item in the row must be a StaticModel, and every view one from onCreateView, or
        // these casts throw ClassCastException.
        onBindViewHolder((StaticModel) item, (T) viewHolder.view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        // The unchecked cast holds because every holder's view came from onCreateView.
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Called when the card view is unbound; does nothing unless a subclass overrides it.
     */
    public void onUnbindViewHolder(T cardView) {
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(StaticModel card, T cardView);
}
