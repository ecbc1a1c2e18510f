/*
 * The Gson target for a Crackle list response; only the results array is read, and other top-level
 * fields are ignored.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Crackle list response: {"page":1,"total_results":N,"results":[...]}.
 */
public class CrackleModel {

    @SerializedName("results")
    private List<CrackleResult> results;

    public List<CrackleResult> getResults() {
        return results;
    }
}
