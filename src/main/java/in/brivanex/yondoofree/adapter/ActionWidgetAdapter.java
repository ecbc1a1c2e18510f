/*
 * Feeds a row of text actions into a leanback HorizontalGridView and styles them for focus-driven
 * navigation. The list constructor sets the grid's alignment, installs the adapter on it and
 * copies in an initial list. The add and remove methods edit that list and trigger a full rebind.
 * Binding sets each label, font and colour, forwards item clicks to the grid's own click handling,
 * and swaps colour, selector visibility and selected state as an item gains or loses focus.
 */
package in.brivanex.yondoofree.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.model.ActionModel;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class ActionWidgetAdapter extends RecyclerView.Adapter {
    /**
     * The focused item is aligned at 35 percent of the grid's width. With WINDOW_ALIGN_BOTH_EDGE
     * the first and last items stay flush with the edges instead of being pulled to that offset.
     */
    private static final int WINDOW_ALIGNMENT_OFFSET_PERCENT = 35;

    /**
     * Owned by the adapter: items passed in are copied into it, and the caller's list is not kept.
     */
    private final ArrayList<ActionModel> mActionsList;
    private HorizontalGridView mHorizontalGridView;
    private YFAccessActivity yfAccessActivity;

    /**
     * yfAccessActivity is set only after the delegated constructor has already called setAdapter;
     * the other constructor leaves it null, so binding takes colours and fonts from the grid's
     * context instead.
     */
    public ActionWidgetAdapter(YFAccessActivity yfAccessActivity, HorizontalGridView inputHorizontalGridView) {
        this(inputHorizontalGridView, new ArrayList<ActionModel>());
        this.yfAccessActivity = yfAccessActivity;
    }

    public ActionWidgetAdapter(HorizontalGridView inputHorizontalGridView, ArrayList<ActionModel> actions) {
        mHorizontalGridView = inputHorizontalGridView;

        mHorizontalGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        mHorizontalGridView.setWindowAlignmentOffsetPercent(WINDOW_ALIGNMENT_OFFSET_PERCENT);
        mHorizontalGridView.setHorizontalScrollBarEnabled(true);
        mHorizontalGridView.setGravity(Gravity.CENTER);
        mHorizontalGridView.setAdapter(this);

        mActionsList = new ArrayList<ActionModel>();
        // A null list just starts the row empty, since addActions itself would fail on null.
        if (actions != null) {
            addActions(actions);
        }
    }

    /**
     * Appends in order and rebinds the whole row, and duplicate entries are kept.
     */
    public void addActions(ArrayList<? extends ActionModel> inputActions) {
        mActionsList.addAll(inputActions);
        notifyDataSetChanged();
    }

    public void addAction(ActionModel inputAction) {
        mActionsList.add(inputAction);
        notifyDataSetChanged();
    }

    public ActionModel getAction(int position) {
        return mActionsList.get(position);
    }

    /**
     * Removes only the first action whose id matches. With ids 3, 7, 7, removeAction(7) drops the
     * entry at index 1 and keeps the later 7. When nothing matches it throws
     * NoSuchElementException instead of returning null.
     */
    public ActionModel removeAction(long inputID) throws NoSuchElementException {
        ActionModel returnAction = null;
        for (int i = 0; i < mActionsList.size(); i++) {
            if (mActionsList.get(i).getId() == inputID) {
                returnAction = mActionsList.get(i);
                mActionsList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
        if (returnAction != null) {
            return returnAction;
        }
        throw new NoSuchElementException("Action was not found");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.action_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        final ActionModel action = mActionsList.get(position);
        ((ViewHolder) baseHolder).actionButton.setText(action.getLabel());
        ((ViewHolder) baseHolder).actionButton.setTypeface(getFont());
        // The starting colour follows the model's selected flag, white when selected and mid gray
        // otherwise. The focus listener below overwrites it on every focus change, so a selected
        // item turns mid gray once it loses focus.
        if(action.isSelected()){
            ((ViewHolder) baseHolder).actionButton.setTextColor(mHorizontalGridView.getContext().getResources().getColor(R.color.colorWhite));
        }else{
            ((ViewHolder) baseHolder).actionButton.setTextColor(mHorizontalGridView.getContext().getResources().getColor(R.color.colorMidGray));
        }
        ((ViewHolder) baseHolder).actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates to the grid's click listener without passing the item position, so
                // that listener must work out which action was meant.
                mHorizontalGridView.performClick();
            }
        });

        ((ViewHolder) baseHolder).actionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the selector view and marks the layout selected so
                // selector-state drawables can react; losing focus reverses all three.
                if (hasFocus) {
                    int color = v.getContext().getResources().getColor(R.color.colorWhite);
                    ((ViewHolder) baseHolder).actionButton.setTextColor(color);
                    ((ViewHolder) baseHolder).actionSelector.setVisibility(View.VISIBLE);
                    ((ViewHolder) baseHolder).actionLayout.setSelected(true);
                } else {
                    int color = v.getContext().getResources().getColor(R.color.colorMidGray);
                    ((ViewHolder) baseHolder).actionButton.setTextColor(color);
                    ((ViewHolder) baseHolder).actionSelector.setVisibility(View.INVISIBLE);
                    ((ViewHolder) baseHolder).actionLayout.setSelected(false);
                }
            }
        });

    }

    //GOTHIC.TTF
    public Typeface getFont() {
        // Loads the asset on every bind, from the grid's context.
        return Typeface.createFromAsset(mHorizontalGridView.getContext().getAssets(), "GOTHIC.TTF");
    }

    //GOTHICB.TTF
    public Typeface getFontBold() {
        return Typeface.createFromAsset(mHorizontalGridView.getContext().getAssets(), "GOTHICB.TTF");
    }

        @Override
    public int getItemCount() {
        return mActionsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final View actionSelector;
        public final TextView actionButton;
        public final LinearLayout actionLayout;

        public ViewHolder(View v) {
            super(v);
            actionSelector = v.findViewById(R.id.action_selector);
            actionButton = v.findViewById(R.id.action_button);
            actionLayout = v.findViewById(R.id.action_layout);

            // Making the layout focusable, also in touch mode, is what lets the focus listener set
            // in onBindViewHolder fire for both D-pad and touch input.
            actionLayout.setFocusable(true);
            actionLayout.setFocusableInTouchMode(true);
        }
    }
}
