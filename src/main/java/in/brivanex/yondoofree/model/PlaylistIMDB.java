package in.brivanex.yondoofree.model;

/**
 * Playback order of the IMDB row.
 */
public class PlaylistIMDB extends BasePlaylist<IMDBResult> {
}
