/*
 * The identify string sits in the nested DataBean and is read as getData().getIdentify(). There
 * are no setters at either level.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 校验原支付密码（account/self/verifyoldpass）：identify 授权下一步操作
 */
public class ValidateOldPassBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String identify;

        public String getIdentify() {
            return identify;
        }
    }
}
