/*
 * Renders row headers for a Leanback browse list, each with a title, five genre labels and
 * possibly a genre grid. onCreateViewHolder inflates row_header_item at the unselected alpha, and
 * onSelectLevelChanged fades it toward full opacity as the row is selected. Each bind sets the
 * title and bold font, fills the grid with five genre actions when the layout has one, and routes
 * clicks to the host activity through OnHeaderRowListener with the row name and a genre index. The
 * constructor needs that activity, and it must implement the listener.
 */
package in.brivanex.yondoofree.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.recyclerview.widget.RecyclerView;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.adapter.ActionGenreWidgetAdapter;
import in.brivanex.yondoofree.model.ActionGenreModel;

import java.util.ArrayList;

public class CustomRowHeaderPresenter extends RowHeaderPresenter {
    /**
     * Last position selected in any bound header's genre grid, written by mRowSelectedListener.
     */
    private int mSelectedAction = 0;

    /**
     * These fields keep only the views of the last bound header. Other code reading them sees
     * just that row.
     */
    public TextView all, action, comedy, drama, family, headerTitle;
    private ImageView separator;
    public HorizontalGridView horizontalGridView;
    private float mUnselectedAlpha;
    private ActionGenreWidgetAdapter actionGenreWidgetAdapter;
    private OnHeaderRowListener mCallback;
    private Activity mCtx;
    /**
     * Name of the most recently bound row's header; overwritten on every bind.
     */
    private String mSelectedHeader = "";

    /**
     * Receives the header's name and the chosen genre index: 0 to 4 for the labels, or the grid's
     * selected position.
     */
    public interface OnHeaderRowListener {
        void onItemClick(String header, long selection);

    }

    public CustomRowHeaderPresenter(Activity mCtx) {
        this.mCtx = mCtx;
        try {
            // A host that doesn't implement the interface fails here with ClassCastException, so
            // later clicks can call mCallback without a null check.
            mCallback = (OnHeaderRowListener) mCtx;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement OnBrowseRowListener: " + e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getFraction with base 1 returns the fraction as a plain float, used as the initial alpha
        // and as the floor in onSelectLevelChanged.
        mUnselectedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);

        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = inflater.inflate(R.layout.row_header_item, null);
        view.setAlpha(mUnselectedAlpha);
        return new ViewHolder(view);

    }

    public Typeface getInfoFontBold() {
        // Loads a new Typeface from assets on every call; each bind calls it six times.
        return Typeface.createFromAsset(this.mCtx.getAssets(), "MONTSERRAT.TTF");
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ListRow mListRow = (ListRow) item;
        HeaderItem headerItem = mListRow.getHeaderItem();
        mSelectedHeader = headerItem.getName();

        View view = viewHolder.view;

        // Only layouts that contain the genre grid get an adapter. Each bind builds a new adapter
        // and replaces the shared field.
        horizontalGridView = view.findViewById(R.id.widget_grid_view_genre);
        if (horizontalGridView != null) {
            actionGenreWidgetAdapter = new ActionGenreWidgetAdapter(mCtx, horizontalGridView);
            horizontalGridView.setAdapter(actionGenreWidgetAdapter);
            actionGenreWidgetAdapter.addActions(createGenreAction());
            // A grid selection only records the position; the click listener below is what
            // notifies the activity.
            horizontalGridView.setOnChildViewHolderSelectedListener(mRowSelectedListener);

            horizontalGridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the clicked grid's own selected position, whatever other headers'
                    // grids have selected.
                    mCallback.onItemClick(headerItem.getName(), ((HorizontalGridView) v).getSelectedPosition());
                }
            });
        }

        all = view.findViewById(R.id.all);
        action = view.findViewById(R.id.action);
        comedy = view.findViewById(R.id.comedy);
        drama = view.findViewById(R.id.drama);
        family = view.findViewById(R.id.family);
        separator = view.findViewById(R.id.separator);
        headerTitle = view.findViewById(R.id.header_label);
        headerTitle.setText(headerItem.getName());

        headerTitle.setTypeface(getInfoFontBold());
        all.setTypeface(getInfoFontBold());
        action.setTypeface(getInfoFontBold());
        comedy.setTypeface(getInfoFontBold());
        drama.setTypeface(getInfoFontBold());
        family.setTypeface(getInfoFontBold());

        headerItem.getId();

        // Label indices are fixed: all 0, action 1, comedy 2, drama 3, family 4.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemClick(headerItem.getName(), 0);
            }
        });
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemClick(headerItem.getName(), 1);
            }
        });
        comedy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemClick(headerItem.getName(), 2);
            }
        });
        drama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemClick(headerItem.getName(), 3);
            }
        });
        family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemClick(headerItem.getName(), 4);
            }
        });

    }

    /**
     * Shared by every bound grid, so mSelectedAction holds the position from whichever grid
     * changed selection last.
     */
    private final OnChildViewHolderSelectedListener mRowSelectedListener =
            new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent,
                                                      RecyclerView.ViewHolder view, int position, int subposition) {
                    // One field for the whole presenter, set by any header's grid; grid clicks
                    // report their own grid's selection instead.
                    mSelectedAction = position;
                }
            };


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder holder) {
        // Blends linearly from the unselected alpha at level 0 to 1 at level 1; with an unselected
        // alpha of 0.5, level 0.5 gives 0.5 + 0.5 * 0.5 = 0.75.
        holder.view.setAlpha(mUnselectedAlpha + holder.getSelectLevel()
                * (1.0f - mUnselectedAlpha));

    }

    /**
     * Builds the five grid entries with ids 1 to 5, so grid position 0 holds id 1; only the first
     * is built with true as its third argument.
     */
    private ArrayList<ActionGenreModel> createGenreAction() {

        ActionGenreModel actionGenreModel1 = new ActionGenreModel(1, mCtx.getString(R.string.genre_item_1), true);
        ActionGenreModel actionGenreModel2 = new ActionGenreModel(2, mCtx.getString(R.string.genre_item_2), false);
        ActionGenreModel actionGenreModel3 = new ActionGenreModel(3, mCtx.getString(R.string.genre_item_3), false);
        ActionGenreModel actionGenreModel4 = new ActionGenreModel(4, mCtx.getString(R.string.genre_item_4), false);
        ActionGenreModel actionGenreModel5 = new ActionGenreModel(5, mCtx.getString(R.string.genre_item_5), false);

        ArrayList<ActionGenreModel> mWidgetActionsList = new ArrayList<>();

        mWidgetActionsList.add(actionGenreModel1);
        mWidgetActionsList.add(actionGenreModel2);
        mWidgetActionsList.add(actionGenreModel3);
        mWidgetActionsList.add(actionGenreModel4);
        mWidgetActionsList.add(actionGenreModel5);

        return mWidgetActionsList;

    }

}
