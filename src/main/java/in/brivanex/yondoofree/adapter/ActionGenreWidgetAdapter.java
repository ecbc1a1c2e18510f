package in.brivanex.yondoofree.adapter;

import android.app.Activity;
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
import in.brivanex.yondoofree.model.ActionGenreModel;

import java.util.ArrayList;

/**
 * Adapter for a HorizontalGridView of genre labels in a row header; the constructor binds itself
 * to the grid, and item clicks are forwarded to the grid's own click listener.
 */
public class ActionGenreWidgetAdapter extends RecyclerView.Adapter {
    private static final int WINDOW_ALIGNMENT_OFFSET_PERCENT = 35;

    private final ArrayList<ActionGenreModel> mActionsList;
    private HorizontalGridView mHorizontalGridView;
    private Activity mCtx;

    public ActionGenreWidgetAdapter(Activity mCtx, HorizontalGridView inputHorizontalGridView) {
        this.mCtx = mCtx;
        mHorizontalGridView = inputHorizontalGridView;

        mHorizontalGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        mHorizontalGridView.setWindowAlignmentOffsetPercent(WINDOW_ALIGNMENT_OFFSET_PERCENT);
        mHorizontalGridView.setHorizontalScrollBarEnabled(true);
        mHorizontalGridView.setGravity(Gravity.CENTER);
        mHorizontalGridView.setAdapter(this);

        mActionsList = new ArrayList<ActionGenreModel>();
    }

    public void addActions(ArrayList<ActionGenreModel> inputActions) {
        mActionsList.addAll(inputActions);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.action_item, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, int position) {
        final ActionGenreModel action = mActionsList.get(position);
        final ViewHolder holder = (ViewHolder) baseHolder;
        holder.actionButton.setText(action.getLabel());
        holder.actionButton.setTypeface(getFont());
        // Initial colour follows isSelected; focus changes later set white or mid-gray.
        if (action.isSelected()) {
            holder.actionButton.setTextColor(mCtx.getResources().getColor(R.color.colorWhite));
        } else {
            holder.actionButton.setTextColor(mCtx.getResources().getColor(R.color.colorMidGray));
        }
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid's click listener decides what the click means.
                mHorizontalGridView.performClick();
            }
        });

        holder.actionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int color = v.getContext().getResources().getColor(R.color.colorWhite);
                    holder.actionButton.setTextColor(color);
                    holder.actionSelector.setVisibility(View.VISIBLE);
                    holder.actionLayout.setSelected(true);
                } else {
                    int color = v.getContext().getResources().getColor(R.color.colorMidGray);
                    holder.actionButton.setTextColor(color);
                    holder.actionSelector.setVisibility(View.INVISIBLE);
                    holder.actionLayout.setSelected(false);
                }
            }
        });
    }

    //GOTHIC.TTF
    private Typeface getFont() {
        return Typeface.createFromAsset(mCtx.getAssets(), "GOTHIC.TTF");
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
            actionButton = (TextView) v.findViewById(R.id.action_button);
            actionLayout = (LinearLayout) v.findViewById(R.id.action_layout);

            actionLayout.setFocusable(true);
            actionLayout.setFocusableInTouchMode(true);
        }
    }
}
