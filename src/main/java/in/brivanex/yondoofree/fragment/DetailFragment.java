/*
 * Fills a rows fragment with two horizontal rows: cast first, then crew, both taken from static
 * lists on DetailsActivity. onActivityCreated installs a row adapter with a custom list-row
 * presenter and then calls getCast and getCrew. Each of these builds a card adapter and appends a
 * headed ListRow, so the cast row sits at position 0 and the crew row at position 1. A separate
 * static helper reads an InputStream into a String.
 */
package in.brivanex.yondoofree.fragment;

import android.os.Bundle;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import in.brivanex.yondoofree.DetailsActivity;
import in.brivanex.yondoofree.model.CastModel;
import in.brivanex.yondoofree.presenter.CastPresenter;
import in.brivanex.yondoofree.presenter.CrewPresenter;
import in.brivanex.yondoofree.presenter.CustomListRowPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DetailFragment extends RowsSupportFragment{

    private ArrayObjectAdapter mRowsAdapter;
    private ArrayList<CastModel.Cast> singleItem = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every ListRow added to mRowsAdapter is drawn by this one presenter.
        CustomListRowPresenter listRowPresenter = new CustomListRowPresenter(getActivity());
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        setAdapter(mRowsAdapter);


        getCast();

        getCrew();



    }

    private void getCast() {
        CastPresenter gridPresenter = new CastPresenter(getActivity());
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(gridPresenter);

        // DetailsActivity.mCastList must be filled before this fragment's activity is created. An
        // empty list still adds a "Cast: " row with no cards.
        for (CastModel.Cast castCard : DetailsActivity.mCastList) {
                gridRowAdapter.add(castCard);
        }

        HeaderItem gridHeader = new HeaderItem("Cast: ");
        mRowsAdapter.add(new ListRow(gridHeader, gridRowAdapter));
    }

    private void getCrew() {
        CrewPresenter gridPresenter = new CrewPresenter(getActivity());
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(gridPresenter);

        // mCrewList is read the same way, so an empty list gives a "Crew: " header with no cards.
        for (CastModel.Crew crewCard : DetailsActivity.mCrewList) {
            gridRowAdapter.add(crewCard);
        }

        HeaderItem gridHeader = new HeaderItem("Crew: ");
        mRowsAdapter.add(new ListRow(gridHeader, gridRowAdapter));
    }


    public static String inputStreamToString(InputStream inputStream) {
        try {
            //using the naive implementation
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }




}
