// Stand-in for the UnionPay payment control (UPPayAssistEx, not served by any registry); only
// the member this app calls. No payment service can be reached here, so no payment is ever made:
// startPay opens com.unionpay.uppay.PayActivity, which at once returns to the calling
// Activity's onActivityResult with the "pay_result" extra "cancel" ("fail" when no trade number
// was given).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    /** Request code under which the result reaches the caller's onActivityResult. */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** tn: the server's trade number; mode: "00" production, "01" test. */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class)
                .putExtra(PayActivity.EXTRA_TN, tn)
                .putExtra(PayActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
