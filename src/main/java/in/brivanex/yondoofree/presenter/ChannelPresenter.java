/*
 * Binds a ChannelModel to a grid card: the channel's title as text and its logo loaded by Glide.
 * Both values are read from the nested channel object, which each item is expected to carry.
 */
package in.brivanex.yondoofree.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.model.ChannelModel;

/**
 * Presenter for the channel grid: logo and title.
 */
public class ChannelPresenter extends Presenter {
    private final Context mContext;

    public ChannelPresenter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated detached so the grid attaches it; focusable so the remote can select and click
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ChannelModel channelModel = (ChannelModel) item;
        ((TextView) viewHolder.view.findViewById(R.id.channel_title)).setText(channelModel.getChannel().getTitle());
        // The same no-poster drawable is used while loading and on failure, so a missing or broken
        // logo URL still shows an image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);
        // Glide loads the image off the main thread and then sets it on the view; the request is
        // tied to the presenter's context.
        Glide.with(mContext)
                .load(channelModel.getChannel().getLogo())
                .apply(options)
                .into((ImageView) viewHolder.view.findViewById(R.id.channel_logo));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
