package com.telbetra.pinbao.refactor.network.entity.gson.authen;

/**
 * 个人实名认证信息（auth/getpersonsreal）
 */
public class IdCardInfoEntity {

    private String name;
    private String idcard;
    private String photo;
    private String backphoto;
    private String idcardstarttime;
    private String idcardendtime;
    private String certificationunit;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBackphoto() {
        return backphoto;
    }

    public String getIdcardstarttime() {
        return idcardstarttime;
    }

    public String getIdcardendtime() {
        return idcardendtime;
    }

    public String getCertificationunit() {
        return certificationunit;
    }
}
