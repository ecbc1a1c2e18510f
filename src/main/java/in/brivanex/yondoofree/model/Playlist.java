package in.brivanex.yondoofree.model;

/**
 * Playback order of the channel grid.
 */
public class Playlist extends BasePlaylist<ChannelModel> {
}
