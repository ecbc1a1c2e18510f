/*
 * Holds the movie fields shared by the provider results; Gson fills them from JSON keys, and they
 * are read only through getters.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Movie fields shared by the provider results, read by their TMDB names. Serializable, since a
 * result is passed whole as the "MOVIE" extra.
 */
public abstract class MovieResult implements Serializable {

    /**
     * Subclasses declare their own serialVersionUID; this one covers the fields declared here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a reference type, so one missing from the JSON stays null rather than 0, and
     * callers must check before unboxing.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    @SerializedName("overview")
    private String overview;

    @SerializedName("poster_path")
    private String posterPath;

    @SerializedName("backdrop_path")
    private String backdropPath;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("release_date")
    private String releaseDate;

    /**
     * Matched against GenreModel.Genre ids; both are Integer, so compare with equals, not ==.
     */
    @SerializedName("genre_ids")
    private List<Integer> genreIds;

    @SerializedName("vote_average")
    private Double voteAverage;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public List<Integer> getGenreIds() {
        return genreIds;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }
}
