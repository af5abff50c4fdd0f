/*
 * Builds WeChat share requests and sends them through one SDK client, which each instance creates
 * and registers. Each send method wraps its content in a media object (web page, mini program or
 * image) and attaches a thumbnail. It then stamps a transaction id from the current time and picks
 * a scene before calling sendReq. The context given to the constructor is kept for reading
 * resources as well as for creating the client.
 */
package com.ralnoza.driver.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.ralnoza.driver.R;
import com.ralnoza.driver.share.shareutils.ShareUtil;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URL;

@SuppressLint("DefaultLocale")
public class WeiXinShareManager {

    /**
     * Also read by the entry activity, so both sides register the same app id.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    private Context context;
    private IWXAPI msgApi;

    public WeiXinShareManager(Context context) {
        this.context = context;
        msgApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        msgApi.registerApp(WX_APP_ID);
    }

    /**
     * type 1 sends to a single chat; any other value, including 0, posts to the timeline. A null
     * or empty URL is swapped for a fixed fallback address, so the page object never carries an
     * empty link. The bitmap becomes the thumbnail as given, without the white background that the
     * model-based overload adds.
     */
    public void sendshare(String shareurl, String sharetitle, String description, Bitmap bitmap, int type) {
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = shareurl;
        if (TextUtils.isEmpty(shareurl)) {
            webObj.webpageUrl = "https://www.baidu.com";
        }
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = sharetitle;
        msg.description = description;
        if (bitmap != null)
            msg.setThumbImage(bitmap);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, which the SDK echoes back
        // in the matching response.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = msg;
        if (type == 1) {
            request.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // 发送到朋友圈
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        msgApi.sendReq(request);
    }

    /**
     * Does nothing for a null model. The scene follows the share type string: "wxFriend" goes to a
     * chat, "wxTimeLine" to the timeline, and any other value leaves the scene field at its
     * default. A given thumbnail is first flattened onto white.
     */
    public void sendshare(ShareDataModel shareDataModel, Bitmap bitmap) {
        if (shareDataModel == null) {
            return;
        }
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = shareDataModel.getWebpageUrl();
        if (TextUtils.isEmpty(shareDataModel.getWebpageUrl())) {
            webObj.webpageUrl = "https://www.baidu.com";
        }
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = shareDataModel.getMsgTitle();
        msg.description = shareDataModel.getMsgDescription();
        if (bitmap != null)
            msg.setThumbImage(drawableBitmapOnWhiteBg(bitmap));

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = msg;
        if ("wxFriend".equals(shareDataModel.getMsgShareType())) {
            request.scene = SendMessageToWX.Req.WXSceneSession;//wx好友
        } else if ("wxTimeLine".equals(shareDataModel.getMsgShareType())) {
            request.scene = SendMessageToWX.Req.WXSceneTimeline;//wx朋友圈
        }
        msgApi.sendReq(request);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size. It is filled white and then overdrawn with
     * the source at the origin, so transparent pixels come out white. For example, a 120x120 icon
     * with clear corners yields a 120x120 image with white corners. The source bitmap itself is
     * not modified.
     */
    public Bitmap drawableBitmapOnWhiteBg(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return newBitmap;
    }


    /**
     * Sends a mini-program card to a chat only; the scene is fixed whatever the model's share type
     * says. The cover is always the launcher icon scaled to 150x150, not the model's image. The
     * decoded original is recycled once the scaled copy exists. The model's webpage URL and path
     * are passed on, and the preview program type is used.
     */
    public void startShareMinProgram(ShareDataModel shareDataModel) {
        if (shareDataModel == null) {
            return;
        }
        //创建小程序对象
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = shareDataModel.getWebpageUrl();
        //正式版:0，测试版:1，体验版:2
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        //小程序原始id
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgram.path = shareDataModel.getPath();
        //微信分享信息对象
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        //小程序消息title
        msg.title = shareDataModel.getMsgTitle();
        //小程序消息desc
        msg.description = shareDataModel.getMsgDescription();


        Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp1, 150, 150, true);
        bmp1.recycle();
        //小程序消息封面图片
        msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction =String.valueOf(System.currentTimeMillis());
        //SendMessageToWX.Req.WXSceneSession : 分享到微信好友；SendMessageToWX.Req.WXSceneFavorite : 添加到微信收藏；SendMessageToWX.Req.WXSceneTimeline : 分享到微信朋友圈
        request.message = msg;
        request.scene = SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(request);
    }

    /**
     * Downloads the image from the model's image URL on the calling thread. It sends the full
     * bitmap as the content and a 150x150 copy as the thumbnail, with the same scene rules as the
     * model-based web page share. Any failure (a null model, a bad URL, a failed download or an
     * undecodable image) is printed, and nothing is sent.
     */
    public void startShareImg(ShareDataModel shareDataModel) {
        try {
            Bitmap bmp1 = BitmapFactory.decodeStream(new URL(shareDataModel.getMsgImgUrl()).openStream());
            WXImageObject imgObj = new WXImageObject(bmp1);
            //创建图片消息对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp1, 150, 150, true);
            bmp1.recycle();

            msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            request.transaction = String.valueOf(System.currentTimeMillis());
            //SendMessageToWX.Req.WXSceneSession : 分享到微信好友；SendMessageToWX.Req.WXSceneFavorite : 添加到微信收藏；SendMessageToWX.Req.WXSceneTimeline : 分享到微信朋友圈
            request.message = msg;
            if ("wxFriend".equals(shareDataModel.getMsgShareType())) {
                request.scene = SendMessageToWX.Req.WXSceneSession;//wx好友
            } else if ("wxTimeLine".equals(shareDataModel.getMsgShareType())) {
                request.scene = SendMessageToWX.Req.WXSceneTimeline;//wx朋友圈
            }
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
