// Stand-in for the UnionPay payment control's screen (not served by any registry). It pays
// nothing: it finishes at once with the "pay_result" extra "cancel", or "fail" when the trade
// number is missing.
// Needs a manifest entry: <activity android:name="com.unionpay.uppay.PayActivity"/>.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TN)) ? "fail" : "cancel";
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_PAY_RESULT, result));
        finish();
    }
}
