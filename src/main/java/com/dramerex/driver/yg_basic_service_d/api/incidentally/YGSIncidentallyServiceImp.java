/*
 * Issues the four incidentally requests declared in YGSIncidentallyService: reading and updating
 * the personal setting, searching addresses, and checking a chosen location. Each public method
 * obtains a YGSIncidentallyService from YGFServiceGenerator and, where the endpoint takes fields,
 * builds its map with YGSIncidentallyServiceMaker. It then calls the matching interface method to
 * get an Observable and passes that Observable, with the caller's callback, to the shared
 * YGFServiceExecutor. The methods return nothing and keep no state besides the single instance, so
 * callers see responses only through the callback.
 */
package com.dramerex.driver.yg_basic_service_d.api.incidentally;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyAddressResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCityResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallySettingResult;

import rx.Observable;

public class YGSIncidentallyServiceImp {
    /**
     * Holds the one lazily created instance; nothing else is stored, so no request method depends
     * on an earlier call.
     */
    private static YGSIncidentallyServiceImp instance;

    private YGSIncidentallyServiceImp() {
    }

    public static YGSIncidentallyServiceImp getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (YGSIncidentallyServiceImp.class) {
                if (instance == null) {
                    instance = new YGSIncidentallyServiceImp();
                }
            }
        }
        return instance;
    }

    public void getIncidentallySetting(YGFRequestCallBack callBack) {
        // No parameter map is built here because the GET setting endpoint is declared without
        // fields or query parameters.
        YGSIncidentallyService incidentallyService = YGFServiceGenerator.createService(YGSIncidentallyService.class);
        Observable<IncidentallySettingResult> incidentallySetting = incidentallyService.getIncidentallySetting();
        YGFServiceExecutor.getInstance().execute(incidentallySetting, callBack);
    }

    /**
     * @param homeStatus              起点配置（是否是熟路）
     * @param temporaryStatus         到达位置状态配置
     * @param rangeTip                地址范围文本
     * @param rangeRange              地址范围
     * @param temporaryPoiLatitude    选择的到达位置纬度
     * @param temporaryPoiAddress     选择的到达位置地址
     * @param temporaryPoiName        选择的到达位置名称
     * @param temporaryPoiId          选择的到达位置ID
     * @param temporaryPoiLongitude   选择的到达位置经度
     * @param homePoiLatitude         熟路开通纬度
     * @param homePoiAddress          熟路开通地址
     * @param homePoiName             熟路开通名称
     * @param homePoiId               熟路开通ID
     * @param homePoiLongitude        熟路开通经度
     * @param incidentallySettingResultYGFRequestCallBack 网络请求结果回调接口
     */
    public void updateIncidentallySetting(int temporaryStatus, String temporaryPoiId, String temporaryPoiLatitude, String temporaryPoiLongitude, String temporaryPoiAddress, String temporaryPoiName,
                                          int homeStatus, String homePoiId, String homePoiLongitude, String homePoiLatitude, String homePoiAddress,
                                          String homePoiName,                                            String rangeRange, String rangeTip,
                                          YGFRequestCallBack incidentallySettingResultYGFRequestCallBack) {
        YGSIncidentallyService incidentallyService = YGFServiceGenerator.createService(YGSIncidentallyService.class);
        // Arguments are positional and pass straight through to the maker in the same order. The
        // temporary point takes latitude before longitude, but the home point takes longitude
        // before latitude, so swapping a pair here or at a call site would send each coordinate
        // under the other key.
        Observable<IncidentallySettingResult> settingResultObservable = incidentallyService.updateIncidentallySetting(
                YGSIncidentallyServiceMaker.getUpdateIncidentallyParams(temporaryStatus, temporaryPoiId, temporaryPoiLatitude, temporaryPoiLongitude, temporaryPoiAddress,
                        temporaryPoiName, homeStatus, homePoiId, homePoiLongitude, homePoiLatitude, homePoiAddress, homePoiName, rangeRange, rangeTip));
        YGFServiceExecutor.getInstance().execute(settingResultObservable, incidentallySettingResultYGFRequestCallBack);
    }

    public void searchAddressForIncidentally(String cityId, String cityCode, String keyWords, YGFRequestCallBack callBack) {
        YGSIncidentallyService incidentallyService = YGFServiceGenerator.createService(YGSIncidentallyService.class);
        // keyWords reaches the server as the form field keyword, alongside a fixed offset that the
        // maker adds.
        Observable<IncidentallyAddressResult> addressResultObservable = incidentallyService.searchAddressForIncidentally(
                YGSIncidentallyServiceMaker.getSearchIncidentallyAddressParams(cityId, cityCode, keyWords));
        YGFServiceExecutor.getInstance().execute(addressResultObservable, callBack);
    }

    public void getIncidentallyCity(String latitude, String longitude, YGFRequestCallBack callBack) {
        YGSIncidentallyService incidentallyService = YGFServiceGenerator.createService(YGSIncidentallyService.class);
        // The city endpoint is a GET with @QueryMap, so latitude and longitude travel as URL query
        // parameters rather than form fields.
        Observable<IncidentallyCityResult> cityResultObservable = incidentallyService.getIncidentallyCity(
                YGSIncidentallyServiceMaker.getIncidentallyCityParams(latitude, longitude));
        YGFServiceExecutor.getInstance().execute(cityResultObservable, callBack);
    }
}
