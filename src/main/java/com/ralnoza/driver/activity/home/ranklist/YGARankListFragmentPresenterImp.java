/*
 * Fetches the ranking for a tab using the current driver's id and reports the outcome to the
 * attached view. Every completed request, whether it succeeds or fails, ends in showRankData with
 * the same tab index, so the view can always stop refreshing. The data is null unless the result
 * code was 10000.
 */
package com.ralnoza.driver.activity.home.ranklist;

import android.text.TextUtils;

import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.rank.RankApi;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankResult;
import com.dramerex.driver.yg_bizapp_usercenter.manager.UserManager;

public class YGARankListFragmentPresenterImp extends YGARankListFragmentContrats.YGARankListFragmentPresenter {

    public YGARankListFragmentPresenterImp(YGARankListFragmentContrats.YGARankListView yGARankListView) {
        attachView(yGARankListView);
    }


    @Override
    void loadRankList(final int tabIndex) {
        int driverId = UserManager.getInstance().getDriverId();
        RankApi.getInstance().requestRankList(tabIndex, driverId, new HttpResultCallback("") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                YGSRankData rankData = null;
                if (result != null) {
                    // Only code 10000 yields data; any other code shows its message, if there is
                    // one, and falls through with null data.
                    if (result.getCode() == 10000) {
                        rankData = ((YGSRankResult) result).getData();
                    } else {
                        if (viewer != null && !TextUtils.isEmpty(result.getCodeMessage())) {
                            viewer.showMessage(result.getCodeMessage());
                        }
                    }
                }
                // This runs even for a null result, so the view falls back to its no-data state.
                if (viewer != null) {
                    viewer.showRankData(tabIndex, rankData);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The base handling runs first, then a null result lets the view show no data and
                // end its refresh.
                super.onFailure(errorNo, strMsg);
                if (viewer != null) {
                    viewer.showRankData(tabIndex, null);
                }
            }
        });
    }


    /**
     * These lifecycle hooks do nothing; loading happens only when the view asks for it.
     */
    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterStop() {

    }
}
