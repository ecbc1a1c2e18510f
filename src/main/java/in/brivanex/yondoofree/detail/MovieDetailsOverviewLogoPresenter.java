package in.brivanex.yondoofree.detail;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;

/**
 * Logo presenter for the movie details overview row; shows the row's image the way leanback's
 * DetailsOverviewLogoPresenter does.
 */
public class MovieDetailsOverviewLogoPresenter extends DetailsOverviewLogoPresenter {

    /**
     * Adds no behaviour over leanback's logo presenter.
     */
    public MovieDetailsOverviewLogoPresenter() {
        super();
    }
}
