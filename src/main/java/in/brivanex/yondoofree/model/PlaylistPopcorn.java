package in.brivanex.yondoofree.model;

/**
 * Playback order of the Popcorn row.
 */
public class PlaylistPopcorn extends BasePlaylist<PopcornResult> {
}
