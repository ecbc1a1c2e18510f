package in.brivanex.yondoofree.model;

/**
 * Playback order of the Crackle row.
 */
public class PlaylistCrackle extends BasePlaylist<CrackleResult> {
}
