package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a movie; the key is the YouTube video id.
 */
public class TrailerResult {

    @SerializedName("key")
    private String key;

    /**
     * Null if the video entry in the JSON has no key field.
     */
    public String getKey() {
        return key;
    }
}
