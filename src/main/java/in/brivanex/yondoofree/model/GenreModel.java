package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Genre list response: {"genres":[{"id":28,"name":"Action"}, ...]}.
 */
public class GenreModel {

    @SerializedName("genres")
    private List<Genre> genres;

    public List<Genre> getGenres() {
        return genres;
    }

    /**
     * One genre; the id is boxed so callers compare it with equals(Integer).
     */
    public static class Genre {

        /**
         * Boxed: null when absent, and == compares references beyond the small Integer cache, so
         * compare with equals.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
