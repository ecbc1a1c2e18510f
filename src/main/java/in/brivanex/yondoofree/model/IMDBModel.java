/*
 * The Gson target for an IMDB list response, keeping only its results array.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * IMDB list response: {"page":1,"total_results":N,"results":[...]}.
 */
public class IMDBModel {

    @SerializedName("results")
    private List<IMDBResult> results;

    public List<IMDBResult> getResults() {
        return results;
    }
}
