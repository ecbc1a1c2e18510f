/*
 * Gson target for the Tubi list answer: only results is read, and it is null when the answer lacks
 * it.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tubi list response: {"page":1,"total_results":N,"results":[...]}.
 */
public class TubiModel {

    @SerializedName("results")
    private List<TubiResult> results;

    public List<TubiResult> getResults() {
        return results;
    }
}
