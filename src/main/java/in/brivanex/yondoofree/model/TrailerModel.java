/*
 * Gson target for a movie's videos answer: only results is read, and it is null when the answer
 * lacks it.
 */
package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Videos response: {"id":ID,"results":[{"key":"..", ...}]}.
 */
public class TrailerModel {

    @SerializedName("results")
    private List<TrailerResult> results;

    public List<TrailerResult> getResults() {
        return results;
    }
}
