package in.brivanex.yondoofree.model;

/**
 * Playback order of the Tubi row.
 */
public class PlaylistTubi extends BasePlaylist<TubiResult> {
}
