/*
 * Carries company authentication details as private fields, each with one getter and one setter
 * and no further logic. When Gson fills it, there are no @SerializedName annotations, so JSON keys
 * are matched to these field names exactly. Renaming a field, even to correct a spelling such as
 * unifiedsocialcreditldentifier or legalnidcard, therefore stops that value from being read or
 * written.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.authen;

/**
 * 查询认证类型接口
 */
public class CompanyInfoEntity {

    /**
     * String fields stay null when their key is absent from the parsed input, so check them before
     * use.
     */
    private String address;
    /**
     * Held as an int, unlike tjid below, which is a String, so a non-numeric value for this key
     * would fail to parse.
     */
    private int auditortjid;
    private String backphoto;
    private String headverifyinfo;
    private String legalname;
    private String legalnidcard;
    private String legalnmobile;
    private String licenceno;
    /**
     * type and auditstatus default to 0 when missing, which cannot be told apart from an explicit
     * 0.
     */
    private int type;
    private String unifiedsocialcreditldentifier;
    private int auditstatus;
    private String head;
    private String name;
    private String photo;
    private String tjid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuditortjid() {
        return auditortjid;
    }

    public void setAuditortjid(int auditortjid) {
        this.auditortjid = auditortjid;
    }

    public String getBackphoto() {
        return backphoto;
    }

    public void setBackphoto(String backphoto) {
        this.backphoto = backphoto;
    }

    public String getHeadverifyinfo() {
        return headverifyinfo;
    }

    public void setHeadverifyinfo(String headverifyinfo) {
        this.headverifyinfo = headverifyinfo;
    }

    public String getLegalname() {
        return legalname;
    }

    public void setLegalname(String legalname) {
        this.legalname = legalname;
    }

    public String getLegalnidcard() {
        return legalnidcard;
    }

    public void setLegalnidcard(String legalnidcard) {
        this.legalnidcard = legalnidcard;
    }

    public String getLegalnmobile() {
        return legalnmobile;
    }

    public void setLegalnmobile(String legalnmobile) {
        this.legalnmobile = legalnmobile;
    }

    public String getLicenceno() {
        return licenceno;
    }

    public void setLicenceno(String licenceno) {
        this.licenceno = licenceno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnifiedsocialcreditldentifier() {
        return unifiedsocialcreditldentifier;
    }

    public void setUnifiedsocialcreditldentifier(String unifiedsocialcreditldentifier) {
        this.unifiedsocialcreditldentifier = unifiedsocialcreditldentifier;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }
}
