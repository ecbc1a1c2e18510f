/*
 * Holds one live channel, read from JSON by Gson and carried between components as a Parcelable.
 * In the parcel, the stream URL and the nested channel's title, description and logo become four
 * strings.
 */
package in.brivanex.yondoofree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel: {"id":"1","stream_url":"..","channel":{"title":"..","description":"..","logo":".."}}.
 * Parcelable, since it is passed as the "CHANNEL" extra.
 */
public class ChannelModel implements Parcelable {

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("channel")
    private Channel channel;

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    protected ChannelModel(Parcel in) {
        streamUrl = in.readString();
        // A new Channel is always built, so an unparcelled model always has a channel even when
        // its strings are null.
        channel = new Channel();
        channel.title = in.readString();
        channel.description = in.readString();
        channel.logo = in.readString();
    }

    /**
     * Used by the platform to rebuild models, or arrays of them, from a parcel.
     */
    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };

    public String getStreamUrl() {
        return streamUrl;
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Dereferences channel, so the model must hold one before it is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamUrl);
        dest.writeString(channel.title);
        dest.writeString(channel.description);
        dest.writeString(channel.logo);
    }

    /**
     * The channel's title, description and logo URL.
     */
    public static class Channel {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("logo")
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo() {
            return logo;
        }
    }
}
