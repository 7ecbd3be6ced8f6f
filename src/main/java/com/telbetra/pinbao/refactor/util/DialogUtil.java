/*
 * Shows two confirm dialogs through CommonDialogHelper: one takes the user to this app's page in
 * system settings, and the other opens the dialer with a number filled in. In both dialogs the
 * cancel button has no action.
 */
package com.telbetra.pinbao.refactor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telbetra.library.base.dialog.CommonDialogHelper;

/**
 * 常用提示对话框：权限设置、拨打电话
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 缺少相机权限时，引导用户到应用设置页开启
     */
    public static void showPermissionDialog(Activity activity) {
        CommonDialogHelper.showDialog(activity, "权限申请", "需要相机权限才能使用此功能，请在设置中开启", "去设置", () -> {
            // The package: URI picks this app's own details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }, "取消", null);
    }

    /**
     * 确认后打开拨号界面
     */
    public static void showCallPhoneDialog(Activity activity, String phone) {
        CommonDialogHelper.showDialog(activity, "拨打电话", phone, "呼叫", () -> {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed; the user
            // still has to press call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }, "取消", null);
    }
}
