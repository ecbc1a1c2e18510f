package in.brivanex.yondoofree.presenter;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows CastModel.Cast entries as {@link CrewPresenter} shows crew: profile image cards with a
 * focus overlay.
 */
public class CastPresenter extends CrewPresenter {

    /**
     * The parent activity is passed straight on to CrewPresenter.
     */
    public CastPresenter(FragmentActivity mParent) {
        super(mParent);
    }
}
