/*
 * Gson target for the Popcorn list answer: only results is read, and getResults gives null when it
 * is absent.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Popcorn list response: {"page":1,"total_results":N,"results":[...]}.
 */
public class PopcornModel {

    @SerializedName("results")
    private List<PopcornResult> results;

    public List<PopcornResult> getResults() {
        return results;
    }
}
