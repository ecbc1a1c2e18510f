package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A trending movie card: genre ids and poster path.
 */
public class TrendingResult {

    /**
     * Absent JSON fields stay null; genre ids are numeric ids, not names.
     */
    @SerializedName("poster_path")
    private String posterPath;

    @SerializedName("genre_ids")
    private List<Integer> genreIds;

    public String getPosterPath() {
        return posterPath;
    }

    public List<Integer> getGenreIds() {
        return genreIds;
    }
}
