/*
 * A lazily created singleton that shares a web link to WeChat through its open SDK. One IWXAPI
 * instance is held in a field. registerToWeiXin creates and registers it, while isWeiXinAppInstall
 * and getWxApi create an unregistered one if none exists yet. shareUrlToWx checks that the app is
 * installed, builds a webpage message with the launcher icon as its thumbnail, and sends it.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telbetra.library.R;

import java.io.ByteArrayOutputStream;

/**
 * @Description:微信分享工具类
 */
public class WRKShareUtil {

    private static WRKShareUtil instance;

    public static WRKShareUtil getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (WRKShareUtil.class) {
                if (instance == null) {
                    instance = new WRKShareUtil();
                }
            }
        }

        return instance;
    }

    private IWXAPI api;


    private WRKShareUtil() {
    }

    //注册到微信
    public void registerToWeiXin(Context mContext) {
        // Passing true asks the SDK to check the WeChat app signature, and the same app id is then
        // registered.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //判断是否安装应用
    public boolean isWeiXinAppInstall(Context mContext) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        }

        if (api.isWXAppInstalled()) {
            return true;
        }
        // Besides returning false, this shows a short toast, so callers need no message of their
        // own.
        Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
        return false;
    }

    //创建唯一标识
    public String buildTransaction(final String type) {
        // Appends the current millisecond count, so "webpage" yields "webpage" followed by that
        // number, and a null type yields the number alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public IWXAPI getWxApi(Context mContext) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        }

        return api;
    }

    private static final int THUMB_SIZE = 100;

    //分享链接,标题,描述
    public void shareUrlToWx(Context mContext, String shareUrl, String title, String desc) {
        if (!isWeiXinAppInstall(mContext)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;

        IWXAPI wxApi = getWxApi(mContext);
        wxApi.sendReq(req);
    }


    private byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. The bitmap is recycled right
        // after and must not be used again.
        bmp.compress(Bitmap.CompressFormat.PNG, THUMB_SIZE, output);
        bmp.recycle();
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
