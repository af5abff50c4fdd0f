/*
 * Handles what one incoming push message triggers: sound, the home-page listing, alert dialogs and
 * opening the page the message points at. The dispatcher calls handShowHome and handPalySound for
 * every kept message, while handAlert and handMessageByBiz override hooks of the base handler. The
 * display mode picks a notification, a dialog or direct navigation. Every navigation path ends in
 * the static goPageByMessage, which switches on the message type. The static new-order list is
 * exposed to other callers through isNewOrderMessage.
 */
package com.ralnoza.driver.message;

import android.app.Activity;
import android.text.TextUtils;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.ralnoza.driver.activity.caption.YGACaptainHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.ralnoza.driver.activity.order.push.YGAGrapPushOrderWindow;
import com.ralnoza.driver.util.playSound.SoundPoolUtils;
import com.ralnoza.driver.voice.VoiceManager;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessagePalySound;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YGACommonHandleMessage extends YGABaseHandleMessage {

    /**
     * Message types treated as new order offers. The static block fills it once with the instant
     * and booked new-order types, and it is public and mutable.
     */
    public static List<String> newOrderMessageList = new ArrayList<>();

    static {
        newOrderMessageList.add(YGAMessageType.APSP_NEW_ORDER_TYPE);
        newOrderMessageList.add(YGAMessageType.BOOK_NEW_ORDER_TYPE);
    }

    /**
     * Exact string match against the list. A null type returns false because no element of the
     * list is null.
     */
    public static boolean isNewOrderMessage(String type) {
        return newOrderMessageList.contains(type);
    }

    /**
     * New-order messages play the file named by the APNs sound name, but only while the app is not
     * in the foreground. Other messages either speak their text through the voice manager or play
     * a sound file by name, depending on the sound type. A missing sound object or sound file
     * means silence.
     */
    @Override
    public void handPalySound(YGSMessageEntity messageEntity) {
        YGSMessagePalySound m = messageEntity.getSound();
        if (m != null) {
            if (isNewOrderMessage(messageEntity.getType())) {
                // In the foreground the push sound is skipped, and goPageByMessage plays its own
                // ding when it opens the grab window.
                if (isAppRunningForeground()) {
                    return;
                }
                if (m.getSound_file() == null) {
                    return;
                }
                SoundPoolUtils.playSoundBySoundName(m.getSound_file().getApns_sound_name());
            } else {
                if ("text".equals(m.getType())) {
                    VoiceManager.getInstance().stop();
                    VoiceManager.getInstance().play(m.getText());
                } else if ("file".equals(m.getType())) {
                    if (m.getSound_file() == null) {
                        return;
                    }
                    SoundPoolUtils.playSoundBySoundName(m.getSound_file().getName());
                }
            }
        }
    }

    /**
     * Stores the whole bean as home message info only when the body asks to be shown on home and
     * has a non-empty title. Otherwise nothing is stored.
     */
    @Override
    public void handShowHome(YGSMessageBean messageBean) {
        if (messageBean == null) return;
        if (messageBean.getMsg_body() == null) return;
        YGSMessageEntity msg = messageBean.getMsg_body();
        if (msg.isShow_home()) {
            if (TextUtils.isEmpty(msg.getTitle())) return;
            YGSAppDataManager.getInstance().addYGSHomeMessageInfo(messageBean);
            return;
        }
    }

    /**
     * 主页弹框
     *
     * @param bean
     */
    @Override
    public void handAlert(final YGSMessageBean bean) {
        // Top hint posts a notification, direct open navigates at once, and the two alert modes
        // show a dialog. Any other display value shows nothing. Top hint and direct open are
        // skipped when the bean came from a JPush notification.
        if (bean == null) return;
        if (bean.getMsg_body() == null) return;
        final YGSMessageEntity messageEntity = bean.getMsg_body();
        if (YGAMessageDispalyType.TOP_HINT.equals(messageEntity.getDisplay())) {
            if ("jpush_notification".equals(bean.getMessageSource()))
                return;
            YGANotificationManager.show(bean);
        } else if (YGAMessageDispalyType.DIRECT_OPEN.equals(messageEntity.getDisplay())) {
            if ("jpush_notification".equals(bean.getMessageSource()))
                return;
            handMessageByBiz(messageEntity);
        } else {
            // A dialog needs a live activity. The code prefers the top non-finishing activity,
            // falls back to the home page activity, and gives up if neither exists or the one
            // found is finishing.
            YGFAbsBaseActivity currentActivity = (YGFAbsBaseActivity) YGFAppManager.getAppManager().getTopActivityNoFiinishing();
            if (currentActivity == null || currentActivity.isFinishing()) {
                currentActivity = (YGFAbsBaseActivity) YGFAppManager.getAppManager().getActivityByClass(YGAHomePageActivity.class);
            }
            if (currentActivity == null || currentActivity.isFinishing()) return;
            if (YGAMessageDispalyType.ALERT_ONE_BUTTON.equals(messageEntity.getDisplay())) {
                // The single button reads 确定 (OK) unless the handle carries a non-empty value, in
                // which case it reads 查看 (view). Either way, a click dismisses the dialog and
                // navigates through handMessageByBiz.
                String okStr = "确定";
                if (messageEntity.getHandle() != null && !TextUtils.isEmpty(messageEntity.getHandle().getValue())) {
                    okStr = "查看";
                }
                final YGFAbsBaseActivity finalCurrentActivity = currentActivity;
                if (finalCurrentActivity == null) return;
                // Title and content must both be non-empty, otherwise no dialog appears. The same
                // rule applies to the two-button dialog.
                if (TextUtils.isEmpty(messageEntity.getTitle()) || TextUtils.isEmpty(messageEntity.getContent()))
                    return;
                finalCurrentActivity.showSelectDialog(messageEntity.getTitle(),
                        messageEntity.getContent(), okStr, new YGFOnDialogClickListener() {
                            @Override
                            public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                dialog.dismiss();
                                handMessageByBiz(messageEntity);
                            }
                        }
                        , null, null);
            } else if (YGAMessageDispalyType.ALERT_TWO_BUTTON.equals(messageEntity.getDisplay())) {
                if (currentActivity == null) return;
                if (TextUtils.isEmpty(messageEntity.getTitle()) || TextUtils.isEmpty(messageEntity.getContent()))
                    return;
                // 查看 dismisses the dialog and navigates, while 确定 only dismisses it.
                currentActivity.showSelectDialog(messageEntity.getTitle(),
                        messageEntity.getContent(),
                        "查看", new YGFOnDialogClickListener() {
                            @Override
                            public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                dialog.dismiss();
                                handMessageByBiz(messageEntity);
                            }
                        }, "确定", new YGFOnDialogClickListener() {
                            @Override
                            public void onDialogButtonClicked(YGFSelectDialog dialog) {
                                dialog.dismiss();
                            }
                        });

            }
        }

    }

    /**
     * Dialog clicks and direct-open messages share one navigation path through the static
     * goPageByMessage.
     */
    @Override
    public void handMessageByBiz(YGSMessageEntity messageBeanEntity) {
        goPageByMessage(messageBeanEntity);
    }


    /**
     * Navigation depends on the message type. Any exception is swallowed and the method just
     * returns, for example when extra is not JSON, order_no is missing, or a null type reaches the
     * string switch.
     */
    public static void goPageByMessage(YGSMessageEntity entity) {
        if (entity == null) return;
        try {
            Activity activity = YGFAppManager.getAppManager().getTopActivity();
            switch (entity.getType()) {
                case YGAMessageType.BOOK_NEW_ORDER_TYPE:      //预约单推送信息
                case YGAMessageType.APSP_NEW_ORDER_TYPE: {     //及时单
                    String extra = entity.getExtra();
                    // Extra holds a JSON object, so {"order_no":"A1"} yields orderNo A1. A missing
                    // key throws and ends handling.
                    JSONObject jsonObject = new JSONObject(extra);
                    String orderNo = jsonObject.getString("order_no");
                    // The grab window opens only if four things hold: the app is in the
                    // foreground, a top activity exists, that activity is not already the grab
                    // window, and the window's requestEnable flag is false. Otherwise the offer is
                    // dropped here after parsing.
                    if (YGFBaseApplication.getInstance().isCurrentRunningForeground &&
                            activity != null &&
                            !(activity instanceof YGAGrapPushOrderWindow) &&
                            !YGAGrapPushOrderWindow.requestEnable) {
                        SoundPoolUtils.playDingDing();
                        YGAGrapPushOrderWindow.showWindowWithPush(activity, orderNo, "msg_push_new_order");
                    }
                    break;
                }
                case YGAMessageType.GRAB_BOOK_ORDER_SUCCESS:
                    // Opens the order detail web page only when the handle is open_url with a
                    // non-empty value and there is a top activity to launch from.
                    if (entity.getHandle() != null && "open_url".equals(entity.getHandle().getType()) && !TextUtils.isEmpty(entity.getHandle().getValue()) && YGFAppManager.getAppManager().getTopActivity() != null) {
                        YGAOrderDetailWebActivity.navigationOrderDetailAct(YGFAppManager.getAppManager().getTopActivity(), entity.getHandle().getValue());
                    }
                    break;
                case YGAMessageType.SYSTRM_DISPATCH_NEW_ORDER_TYPE:  //系统分配成功 跳转到服务单详情
                case YGAMessageType.GRAB_ASAP_ORDER_SUCCESS: {
                    String extra = entity.getExtra();
                    JSONObject jsonObject = new JSONObject(extra);
                    String orderNo = jsonObject.getString("order_no");
                    // Without a top activity the detail page is not opened, but a system dispatch
                    // is still confirmed below.
                    if (activity != null) {
                        YGAOrderServiceDetailActivity.navigationOrderServiceDetailActWithPush(orderNo, activity, "navigationOrderServiceDetailActWithPush");
                    }
                    if (entity.getType().equals(YGAMessageType.SYSTRM_DISPATCH_NEW_ORDER_TYPE)) {
                        // System-assigned orders are confirmed to the server. The callback only
                        // tags the request and adds no result handling.
                        YGSOrderServiceImp.getInstance().confirmAsapSystemDispatchOrder(orderNo, new YGFRequestCallBack("confirm") {
                        });
                    }

                    break;
                }
                // This runs only when the service detail page is not already on top. It clears the
                // stack down to the home page that matches the login type: 3 for the main home, 2
                // for the captain home, 1 for the not-joined home. It then starts the home page
                // for that type. Any other login type skips the clearing but still starts the home
                // page.
                case YGAMessageType.BOOK_ORDER_REMIND:
                    //预约单提醒 已接单
                    if (!(YGFAppManager.getAppManager().getTopActivity() instanceof YGAOrderServiceDetailActivity)) {
                        //在服务单详情页面不跳转
                        if (3 == YGUUserInfoStore.getInstance().getLoginType()) {
                            YGFAppManager.getAppManager().killAllActivityExceptTop(YGAHomePageActivity.class.getSimpleName());
                        } else if (2 == YGUUserInfoStore.getInstance().getLoginType()) {
                            YGFAppManager.getAppManager().killAllActivityExceptTop(YGACaptainHomePageActivity.class.getSimpleName());
                        } else if (1 == YGUUserInfoStore.getInstance().getLoginType()) {
                            YGFAppManager.getAppManager().killAllActivityExceptTop(YGANotJoinedHomePageActivity.class.getSimpleName());
                        }
                        YGSStartActivityManager.startHomePage(YGUUserInfoStore.getInstance().getLoginType(), true);
                    }
                    break;
                default:
                    // Any other type navigates only when its handle is open_url with a non-empty
                    // value, opening that value in the web view activity.
                    if (entity.getHandle() != null && "open_url".equals(entity.getHandle().getType()) && !TextUtils.isEmpty(entity.getHandle().getValue())) {
                        YGSStartActivityManager.openWebViewActivity(entity.getHandle().getValue());
                    }
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Both of these flags are fixed to false for the common handler.
     */
    @Override
    public boolean isOrderServering() {
        return false;
    }

    @Override
    public boolean isMustHandle() {
        return false;
    }
}
