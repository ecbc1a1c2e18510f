package in.brivanex.yondoofree.model;

/**
 * Playback order of the Pluto row.
 */
public class PlaylistPluto extends BasePlaylist<PlutoResult> {
}
