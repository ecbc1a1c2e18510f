package in.brivanex.yondoofree.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Endpoints of the movie database (genres, provider lists, videos, credits) and of the app's
 * backend (login, channels). Bodies are returned as raw JSON strings.
 */
public interface APIInterface {

    @GET("genre/movie/list")
    Call<String> getGenre();

    /**
     * The query written into the relative path is kept; each provider row has its own endpoint.
     */
    @GET("discover/movie?provider=pluto")
    Call<String> getPluto();

    @GET("discover/movie?provider=tubi")
    Call<String> getTubi();

    @GET("discover/movie?provider=crackle")
    Call<String> getCrackle();

    @GET("discover/movie?provider=popcorn")
    Call<String> getPopcorn();

    @GET("discover/movie?provider=imdb")
    Call<String> getIMDB();

    /**
     * The id is URL-encoded into the path segment.
     */
    @GET("movie/{id}/videos")
    Call<String> getTrailer(@Path("id") String id);

    @GET("movie/{id}/credits")
    Call<String> getCastCrew(@Path("id") String id);

    /**
     * The token is sent as the whole Authorization header value, unchanged.
     */
    @GET("channels")
    Call<String> getChannels(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("login")
    Call<String> login(@Field("username") String username, @Field("password") String password);
}
