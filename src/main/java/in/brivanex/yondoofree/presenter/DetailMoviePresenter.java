/*
 * Presents a StaticModel as a side-info card: onCreateView wraps the inflated detail_info_movie
 * layout in a BaseCardView, and onBindViewHolder writes the model's name into the channel-name
 * view.
 */
package in.brivanex.yondoofree.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.model.StaticModel;

public class DetailMoviePresenter extends AbstractMoviePresenter<BaseCardView> {
    private Context mContext = null;

    public DetailMoviePresenter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected BaseCardView onCreateView() {
        // Create a CardView programmatically holding the inflated detail layout.
        BaseCardView cardView = new BaseCardView(getContext(), null, R.style.SideInfoCardStyle);
        // Inflating with a null parent drops the layout root's XML layout params, so addView gives
        // it the card's default ones.
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.detail_info_movie, null));
        return cardView;
    }

    @Override
    public void onBindViewHolder(StaticModel card, BaseCardView cardView) {

        TextView mRatings = cardView.findViewById(R.id.txtMRatings);
        TextView mOtherInfo = cardView.findViewById(R.id.txtMOtherInfo);
        TextView txt_channel_name = cardView.findViewById(R.id.txt_channel_name);
        TextView mDescription = cardView.findViewById(R.id.txtMDescription);
        TextView mExpiry = cardView.findViewById(R.id.txtMExpiry);

        // Of the views looked up, only txt_channel_name is written; if that id is missing from the
        // layout, findViewById returns null and setText throws.
        txt_channel_name.setText(card.getName());

    }

    @Override
    public void onUnbindViewHolder(BaseCardView cardView) {
        super.onUnbindViewHolder(cardView);
    }
}
