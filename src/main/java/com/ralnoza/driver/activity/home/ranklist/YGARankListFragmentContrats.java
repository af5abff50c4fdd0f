/*
 * Contract between the ranking screen and its presenter: the presenter loads a ranking by tab
 * index (1 or 2) and passes the result, which may be null, back through showRankData.
 */
package com.ralnoza.driver.activity.home.ranklist;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIViewer;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankData;

public interface YGARankListFragmentContrats {

    interface YGARankListView extends YGFIViewer {
        void showRankData(int tabIndex, YGSRankData rankData);
    }

    abstract class YGARankListFragmentPresenter extends YGFAbsPresenter<YGARankListView> {
        abstract void loadRankList(int tabIndex);
    }
}
