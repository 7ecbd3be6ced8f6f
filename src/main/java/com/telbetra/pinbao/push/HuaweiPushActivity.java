package com.telbetra.pinbao.push;

import android.content.Intent;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.R;

public class HuaweiPushActivity extends BaseActivity {
    @Override
    public int bindLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initValue() {
        super.initValue();
        Intent intent=getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String params=intent.toUri(Intent.URI_INTENT_SCHEME);
        // The substring below skips 12 characters, the length of "push_detail?". If either marker is
        // missing or out of order, params becomes empty.
        LogUtils.e("hhh","params="+params);
        // Keep only the query part between "push_detail?" and "#Intent;"
        int start=params.indexOf("push_detail?");
        int end=params.lastIndexOf("#Intent;");
        params=(start>=0&&end>=start+12)?params.substring(start+12,end):"";
        LogUtils.e("hhh","param:"+params);
        // Values are split raw, without URL decoding.
        String [] array=params.split("&");
        for (int i=0;i<array.length;i++){
            String value=array[i];
            // A pair without = gives one element. A value with its own = is cut at it.
            String [] children=value.split("=");
            if (children[0].equals("type")){

            }else if (children[0].equals("targetUserId")){

            }
        }
    }
}
