package com.telbetra.library.lightweight_frame.take_photo.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telbetra.library.lightweight_frame.take_photo.app.TakePhoto;
import com.telbetra.library.lightweight_frame.take_photo.model.InvokeParam;
import com.telbetra.library.lightweight_frame.take_photo.model.TContextWrap;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/选图的权限检查
 */
public class PermissionManager {
    /**
     * Request code of the permission request made by checkPermission.
     */
    public static final int REQUEST_CODE = 0x1E10;

    public enum TPermissionType {
        /** 全部已授权 */
        GRANTED,
        /** 相机和存储权限都被拒绝 */
        DENIED,
        ONLY_CAMERA_DENIED,
        ONLY_STORAGE_DENIED,
        /** 已发起申请，等待用户选择 */
        WAIT,
        /** 不需要权限，或不是本类发起的申请 */
        NOT_NEED
    }

    private PermissionManager() {
    }

    /**
     * Checks the permissions method is marked with and requests the missing ones from the
     * fragment or activity in contextWrap. Returns WAIT when a request was made.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        TPermission permission = method.getAnnotation(TPermission.class);
        if (permission == null) {
            return TPermissionType.NOT_NEED;
        }
        List<String> required = new ArrayList<>();
        if (permission.camera()) {
            required.add(Manifest.permission.CAMERA);
        }
        // Before Android 10 a picked image may be read through its file path. Images are only
        // written to the app's own cache dirs, which need no permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            required.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String name : required) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] names = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(names, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /**
     * Maps the user's answer. Other request codes give NOT_NEED, and an interrupted request
     * (empty results) gives WAIT.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return TPermissionType.WAIT;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    cameraDenied = true;
                } else {
                    storageDenied = true;
                }
            }
        }
        if (cameraDenied && storageDenied) {
            return TPermissionType.DENIED;
        } else if (cameraDenied) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        } else if (storageDenied) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /**
     * GRANTED repeats the held call through its proxy; a denial shows a toast and calls takeFail
     * with an empty result; WAIT and NOT_NEED do nothing.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type,
                                               InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        String msg;
        switch (type) {
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (Exception e) {
                        listener.takeFail(TResult.of(new ArrayList<>()), "操作失败：" + e);
                    }
                }
                return;
            case ONLY_CAMERA_DENIED:
                msg = "没有相机权限，无法拍照";
                break;
            case ONLY_STORAGE_DENIED:
                msg = "没有存储权限，无法读取图片";
                break;
            case DENIED:
                msg = "没有相机和存储权限";
                break;
            default:
                return;
        }
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        listener.takeFail(TResult.of(new ArrayList<>()), msg);
    }
}
