/*
 * Response listing every bank as BankBean.DataBean entries, returned by getData as parsed.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

import java.util.List;

/**
 * 全部开户银行（account/self/allbankinfo）
 */
public class BankListBean extends BaseResponse {

    private List<BankBean.DataBean> data;

    public List<BankBean.DataBean> getData() {
        return data;
    }
}
