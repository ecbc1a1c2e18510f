package in.brivanex.yondoofree.detail;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.Presenter;

/**
 * Full-width details overview presenter built from a details presenter and a logo presenter;
 * everything else is leanback's own behaviour.
 */
public class CustomFullWidthDetailsOverviewRowPresenter extends FullWidthDetailsOverviewRowPresenter {

    public CustomFullWidthDetailsOverviewRowPresenter(Presenter detailsPresenter,
                                                      DetailsOverviewLogoPresenter logoPresenter) {
        // Both presenters go straight to leanback's presenter; nothing here changes how the row
        // lays out or behaves.
        super(detailsPresenter, logoPresenter);
    }
}
