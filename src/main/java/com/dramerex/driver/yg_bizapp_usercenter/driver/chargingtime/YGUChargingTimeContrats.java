/*
 * Defines the contract between the charging-time screen and its presenter: the view draws today's
 * total and week or month statistics, while the presenter loads week or month data. The activity
 * casts its presenter to this abstract class.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.BaseView;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSCTStatitsticsData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargTodayEntity;

public interface YGUChargingTimeContrats {

    interface ChargingTimeView extends BaseView {
        void showWeekStats(YGSCTStatitsticsData stats);
        void showTodayWork(YGSChargTodayEntity entity);
        void showMonthStats(YGSCTStatitsticsData stats);
    }

    abstract class YGUChargingTimePresenter extends YGFAbsPresenter<ChargingTimeView> {

        /**
         * Package-private, so only code in this package can start a load.
         */
        abstract void loadWeek();
        abstract void loadMonth();
    }
}
