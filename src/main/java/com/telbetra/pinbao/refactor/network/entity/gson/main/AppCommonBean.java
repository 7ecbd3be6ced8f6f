/*
 * Groups four AppCommonItemBean values: three single items (promotionc, automatic and brandLogo)
 * and one list, guideL. Accessors store and return references directly with no copying or checks,
 * so every field stays null until its setter runs.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

import java.util.List;

/**
 * 由服务器下发的配置信息
 */
public class AppCommonBean {

    private AppCommonItemBean promotionc;

    /**
     * The getter hands back this same list object, so any change a caller makes to it shows up in
     * this bean.
     */
    private List<AppCommonItemBean> guideL;

    private AppCommonItemBean automatic;

    private AppCommonItemBean brandLogo;

    public AppCommonItemBean getPromotionc() {
        return promotionc;
    }

    public void setPromotionc(AppCommonItemBean promotionc) {
        this.promotionc = promotionc;
    }

    public List<AppCommonItemBean> getGuideL() {
        return guideL;
    }

    public void setGuideL(List<AppCommonItemBean> guideL) {
        this.guideL = guideL;
    }

    public AppCommonItemBean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(AppCommonItemBean automatic) {
        this.automatic = automatic;
    }

    public AppCommonItemBean getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(AppCommonItemBean brandLogo) {
        this.brandLogo = brandLogo;
    }
}
