/*
 * Decodes a server push packet laid out as a fixed 12-byte prefix, a 4-byte JSON length, the JSON,
 * a 1-byte title length, the title, a 1-byte alert length and the alert. The decoded sizes and
 * texts are kept on the packet for print and toString. The JSON's type then chooses the screen
 * action. A grab-order push opens the new-order screen with the raw JSON. An order-accepted or
 * user-cancel push either refreshes the matching screen by broadcast or starts it with the
 * orderId.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderActvitiy;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderInstantActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.InstantOrderDetailActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.bean.BaseBeanMainPushNew;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.instantcar.WaitPayAndHaveFinishAndHaveCancelDetailActivity;
import com.ralnoza.driver.driver.instantcar.activity.InstantGpsNaviActivity;
import com.ralnoza.driver.driver.receiver.NotificationClickReceiver;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;

import org.apache.mina.core.session.IoSession;

/**
 * 主推json数据
 */
public class PushJson extends PacketRec {

    /**
     * Length in bytes of the JSON section, as read from the packet.
     */
    public int jsonDataSize;

    //标题的大小
    public byte titleSize;

    //内容的大小
    public byte alertSize;

    //标题信息
    public String titleNotify;

    //内容消息
    public String alertNotify;


    @Override
    public int decode(byte[] data, IoSession session, ConnectionManager conmag) {
        parseIdSeqBackToServer(data);

        int indexBase = 12;
        // Bytes 12 to 15 give the JSON length n, and the JSON itself starts at byte 16.
        byte[] jsonDSize = ByteUtil.subBytes(data, indexBase, 4);//jsonData数据长度,占4位
        int jsonSize = ByteUtil.byteArrayToInt(jsonDSize);
        byte[] jsonData = ByteUtil.subBytes(data, indexBase + 4, jsonSize);//json数据


        // The title length byte follows the JSON, so with n = 10 it sits at 26 and the title
        // starts at 27. The & 0xFF reads it unsigned, so 0xC8 means 200 bytes, not -56, allowing
        // titles of up to 255 bytes.
        Byte _titleSize = data[indexBase + 4 + jsonSize];
        byte[] _titleMsg = ByteUtil.subBytes(data, indexBase + 4 + jsonSize + 1, _titleSize.byteValue() & 0xFF);

        // The alert length byte comes right after the title: with n = 10 and a 5-byte title it is
        // at 32, and the alert starts at 33. Nothing after the alert is read.
        Byte _alertSize = data[indexBase + 4 + jsonSize + 1 + (_titleSize.byteValue() & 0xFF)];
        byte[] _alertMsg = ByteUtil.subBytes(data, indexBase + 4 + jsonSize + 1 + (_titleSize.byteValue() & 0xFF)+1, _alertSize.byteValue() & 0xFF);


        // These strings are built with the platform default charset.
        String _jsonDataMsg = new String(jsonData);
        final BaseBeanMainPushNew baseBeanMainPushNew = JSON.parseObject(_jsonDataMsg, BaseBeanMainPushNew.class);

        String titleMsg = new String(_titleMsg);
        String alertMsg = new String(_alertMsg);

        this.jsonDataSize = jsonSize;
        this.titleSize = _titleSize;
        this.alertSize = _alertSize;
        this.titleNotify = titleMsg;
        this.alertNotify = alertMsg;

        // Only these three type values lead to any action; a push of any other type is decoded and
        // stored but triggers nothing.
        if (TextUtils.equals(baseBeanMainPushNew.type, "rob_call_order")) {
            // A grab-order prompt is held back while any order or navigation screen is showing,
            // and it is shown only while isResume is set.
            if (!Utils.isActivity(NewOrderInstantActivity.class) && !Utils.isActivity(NewOrderActvitiy.class)
                    && !Utils.isActivity(InstantGpsNaviActivity.class) && !Utils.isActivity(InstantOrderDetailActivity.class)) {
                if (GlobalVariable.getInstance().isResume) {//有界面的时候才弹
                    // The raw JSON text is passed on, not the parsed bean.
                    takeJsonDataToActivity(_jsonDataMsg, NewOrderInstantActivity.class);
                }
            }
        } else if (TextUtils.equals(baseBeanMainPushNew.type, "receive_order_success")) {
            refreshOrStartActivity(baseBeanMainPushNew, InstantOrderDetailActivity.class);
        } else if (TextUtils.equals(baseBeanMainPushNew.type, "user_cancle_order")) {
            refreshOrStartActivity(baseBeanMainPushNew, WaitPayAndHaveFinishAndHaveCancelDetailActivity.class);
        }



        return 0;
    }

    @Override
    public void print() {
        Print.i(Constants.MINA, "PHP主推json数据内容:" + toString());
    }

    @Override
    public String toString() {
        return "PushJson{" +
                "id=" + id +
                ", sequence=" + sequence +
                ", jsonDataSize=" + jsonDataSize +
                ", titleSize=" + titleSize +
                ", alertSize=" + alertSize +
                ", titleNotify='" + titleNotify + '\'' +
                ", alertNotify='" + alertNotify + '\'' +
                '}';
    }


    /**
     * 如果在前台就更新，否则启动页面
     */
    private void refreshOrStartActivity(BaseBeanMainPushNew mainPushInfo, Class clazz) {

        // Utils.isActivity decides between a broadcast to the screen already showing and a fresh
        // start of that screen.
        if (Utils.isActivity(clazz)) {
            refreshMessage(mainPushInfo);
        } else {
            showPage(clazz, mainPushInfo);
        }

    }

    /**
     * 更新数据
     */
    private void refreshMessage(BaseBeanMainPushNew mainPushInfo) {
        // This broadcast is matched only by its action string, so listeners for that action
        // receive orderId and an empty JPushInfo.
        Intent refreshIntent = new Intent("cn.jpush.android.api.JPush");
        if (mainPushInfo.data != null) refreshIntent.putExtra("orderId", mainPushInfo.data.orderId);
        JPushInfo jPushInfo = new JPushInfo();
        refreshIntent.putExtra("jPushInfo", jPushInfo);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);
    }

    /**
     * @param clazz
     */
    private void showPage(Class clazz, BaseBeanMainPushNew mainPushInfo) {
        // The activity is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set; CLEAR_TOP reuses an existing instance and drops any
        // screens above it.
        Intent intent = new Intent(BaseApplication.getInstance(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mainPushInfo.data != null) {
            intent.putExtra("orderId", mainPushInfo.data.orderId);
        }
        intent.putExtra("startUpFlag", true);//判断是被动拉起
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * 通知
     *
     * @param titleMsg
     * @param alertMsg
     */
    private void notification(String titleMsg, String alertMsg, int notifycationId, BaseBeanMainPushNew baseBeanMainPushNew) {
        // Builds an auto-cancelling notification; tapping it sends a broadcast to
        // NotificationClickReceiver that carries the parsed bean under instantJsonData.
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance());
        builder.setDefaults(Notification.FLAG_AUTO_CANCEL | Notification.DEFAULT_ALL);
        builder.setContentTitle(titleMsg)
                .setContentText(alertMsg)
                .setSmallIcon(R.drawable.icon_app)
                .setAutoCancel(true);

        Intent intent = new Intent(BaseApplication.getInstance(), NotificationClickReceiver.class);
        intent.putExtra("instantJsonData", baseBeanMainPushNew);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every such notification share one
        // PendingIntent, whose extras the latest call replaces; only notifycationId keeps the
        // shown notifications apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.
                getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(notifycationId, notification);
    }


    /**
     * 把主推的数据推送到界面
     *
     * @param jsonData
     * @param clazz
     */
    private void takeJsonDataToActivity(String jsonData, Class clazz) {
        Intent intent = new Intent(BaseApplication.getInstance(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // An empty JSON leaves this extra out, so the screen receives only startUpFlag.
        if (!TextUtils.isEmpty(jsonData)) {
            intent.putExtra("instantJsonData", jsonData);
        }
        intent.putExtra("startUpFlag", true);//判断是被动拉起
        BaseApplication.getInstance().startActivity(intent);
    }
}
