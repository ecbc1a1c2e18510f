package in.brivanex.yondoofree.network;

import android.os.StrictMode;

import com.google.gson.Gson;

import in.brivanex.yondoofree.model.TrailerModel;
import in.brivanex.yondoofree.model.TrailerResult;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Requests shared by several screens.
 */
public class APIComman {

    /**
     * Synchronous trailer lookup for a movie id; an error response or a failed request gives an
     * empty list.
     */
    public ArrayList<TrailerResult> getTrailer(String movieId) {
        // Lifts StrictMode checks for the calling thread, so the blocking execute below is not
        // reported as network access on it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        ArrayList<TrailerResult> trailerList = new ArrayList<>();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        try {
            // execute blocks the calling thread until the answer or a network failure.
            Response<String> response = apiInterface.getTrailer(movieId).execute();
            if (response.isSuccessful()) {
                TrailerModel trailerModel = new Gson().fromJson(response.body(), TrailerModel.class);
                trailerList.addAll(trailerModel.getResults());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return trailerList;
    }
}
