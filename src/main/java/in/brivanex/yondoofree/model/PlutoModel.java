/*
 * Gson target for the Pluto list answer: only results is read, and getResults gives null when it
 * is absent.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pluto list response: {"page":1,"total_results":N,"results":[...]}.
 */
public class PlutoModel {

    @SerializedName("results")
    private List<PlutoResult> results;

    public List<PlutoResult> getResults() {
        return results;
    }
}
