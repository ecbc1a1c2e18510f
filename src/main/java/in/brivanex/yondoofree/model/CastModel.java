package in.brivanex.yondoofree.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Credits response: {"id":ID,"cast":[...],"crew":[...]}.
 */
public class CastModel {

    /**
     * Either list stays null when its key is absent from the response.
     */
    @SerializedName("cast")
    private List<Cast> cast;

    @SerializedName("crew")
    private List<Crew> crew;

    public List<Cast> getCast() {
        return cast;
    }

    public List<Crew> getCrew() {
        return crew;
    }

    /**
     * An actor of the movie: credited with the same name and profile as a crew member, so the
     * crew's card presenter shows actors too.
     */
    public static class Cast extends Crew {
    }

    /**
     * A crew member of the movie.
     */
    public static class Crew {

        @SerializedName("name")
        private String name;

        /**
         * Null when the response sends no profile path.
         */
        @SerializedName("profile_path")
        private String profilePath;

        public String getName() {
            return name;
        }

        public String getProfilePath() {
            return profilePath;
        }
    }
}
