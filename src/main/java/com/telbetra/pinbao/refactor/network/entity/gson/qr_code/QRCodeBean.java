/*
 * Holds the single codeid value as read-only after deserialization, with no formatting of its own.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.qr_code;

/**
 * 个人信息二维码（qrcode/createPersonalData），codeid 即二维码内容
 */
public class QRCodeBean {

    private String codeid;

    public String getCodeid() {
        return codeid;
    }
}
