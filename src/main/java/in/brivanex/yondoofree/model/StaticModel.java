package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bundled movie file (res/raw/movies.json): the top level holds movie_list, and each movie
 * in it has a name.
 */
public class StaticModel {

    @SerializedName("name")
    private String name;

    /**
     * One class serves both levels: the top object holds movie_list, each entry only its name; an
     * absent field stays null.
     */
    @SerializedName("movie_list")
    private List<StaticModel> movieList;

    public String getName() {
        return name;
    }

    public List<StaticModel> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<StaticModel> movieList) {
        this.movieList = movieList;
    }
}
