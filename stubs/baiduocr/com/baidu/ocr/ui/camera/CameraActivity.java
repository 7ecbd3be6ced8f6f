// Stand-in for the Baidu OCR SDK's camera screen (not served by any registry; there is no
// camera here); only the members this app calls. It takes no picture: it finishes at once with
// RESULT_OK (and the "contentType" extra handed back) when the file at "outputFilePath" already
// exists and is not empty, else with RESULT_CANCELED.
// Needs a manifest entry: <activity android:name="com.baidu.ocr.ui.camera.CameraActivity"/>.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file != null && file.isFile() && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
