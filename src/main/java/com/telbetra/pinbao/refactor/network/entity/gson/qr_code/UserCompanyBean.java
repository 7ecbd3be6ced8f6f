/*
 * Holds company and account details as public mutable fields with no behaviour. Until something
 * assigns them, int fields read as 0 and String fields read as null.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.qr_code;

public class UserCompanyBean {

    public int tjid;
    public int type;
    public String name;
    public int status;
    public String memo;
    public int cardtype;
    public String legalname;
    public String mobile;
    public String legalnmobile;
    public int authstatus;
    public String address;
    public String unifiedsocialcreditldentifier;
    public String photo;
    public String legalnidcard;
    public String licenceno;
    public String nickname;
    public String passWord;
    public String head;
    public String backphoto;

}
