/*
 * Defines the contract between the order check view and its presenter. The presenter runs a
 * network check and a location check; a problem is reported through the view's result callbacks,
 * and otherwise the matching done callback is called.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.content.Context;
import android.location.Location;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.BaseView;

public interface OrderCheckFragmentContrats {

    interface  OrderCheckView extends BaseView {
        void onNetworkCheckDone();

        void onLocationCheckDone();

        void onCheckResult(OrderCheckEvent event);

        void onLocationResult(OrderCheckEvent event);

    }

    abstract class OrderCheckFragmentPresenter extends YGFAbsPresenter<OrderCheckView> {

        /** The last fix the location check received. */
        Location lastLocation;

        abstract void checkNetwork(Context context);

        abstract void checkLocation(Context context);

        abstract void release();

    }


}
