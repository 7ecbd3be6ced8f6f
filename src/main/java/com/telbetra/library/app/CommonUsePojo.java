/*
 * Process-wide singleton that reads and writes the signed-in user's profile, session and login
 * fields as SharedPreHelper entries, with one fixed string key per field. Each save returns
 * SharedPreHelper's result, and each getter reads the same key back, so a field is only as current
 * as its last save. logout wipes the helper's store in a single call.
 */
package com.telbetra.library.app;

import com.telbetra.library.utils.helper.SharedPreHelper;

public class CommonUsePojo {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object: a
     * thread that sees a non-null reference also sees the finished constructor, and only the first
     * caller inside the lock creates it.
     */
    private static volatile CommonUsePojo mInstance;
    /**
     * 获取实例
     */
    public static CommonUsePojo getInstance() {
        if (mInstance == null) {
            synchronized (CommonUsePojo.class) {
                if (mInstance == null) {
                    mInstance = new CommonUsePojo();
                }
            }
        }
        return mInstance;
    }
    /**
     * Private so that getInstance is the only way to obtain the object; the object itself holds no
     * state.
     */
    private CommonUsePojo() {
    }
    public String getSecretKey() {
        return SharedPreHelper.getValue("key_secret_key", String.class);
    }
    public boolean saveSecretKey(String key) {
        return SharedPreHelper.saveValue("key_secret_key",key);
    }

    public boolean saveLoginStatus(boolean value) {
        return SharedPreHelper.saveValue("key_login_status",value);
    }
    public boolean getLoginStatus() {
        // Boolean.class asks the helper for the stored flag, and the wrapper result is unboxed to
        // the primitive return type.
        return SharedPreHelper.getValue("key_login_status", Boolean.class);
    }

    public boolean saveLoginType(String value) {
        // The key keeps its mixed-case spelling, and getLoginType reads the same spelling, so both
        // must change together.
        return SharedPreHelper.saveValue("key_login_Type",value);
    }
    public String getLoginType() {
        return SharedPreHelper.getValue("key_login_Type", String.class);
    }

    public boolean saveTjid(String value) {
        return SharedPreHelper.saveValue("key_tjid",value);
    }
    public String getTjid() {
        return SharedPreHelper.getValue("key_tjid", String.class);
    }


    public boolean saveName(String value) {
        return SharedPreHelper.saveValue("key_name",value);
    }
    public String getName() {
        return SharedPreHelper.getValue("key_name", String.class);
    }

    public boolean saveNickname(String value) {
        return SharedPreHelper.saveValue("key_nickname",value);
    }
    public String getNickname() {
        return SharedPreHelper.getValue("key_nickname", String.class);
    }

    public boolean saveSignature(String value) {
        return SharedPreHelper.saveValue("key_signature",value);
    }
    public String getSignature() {
        return SharedPreHelper.getValue("key_signature", String.class);
    }

    public boolean saveMobile(String value) {
        return SharedPreHelper.saveValue("key_mobile",value);
    }
    public String getMobile() {
        return SharedPreHelper.getValue("key_mobile", String.class);
    }

    public boolean saveUserRole(String value) {
        return SharedPreHelper.saveValue("key_user_role",value);
    }
    public String getUserRole() {
        return SharedPreHelper.getValue("key_user_role", String.class);
    }

    public boolean saveYzmcode(String value) {
        // Unlike most keys here, this one has no key_ prefix; isfirst_pw below is the same.
        return SharedPreHelper.saveValue("yzm_code",value);
    }
    public String getYzmcode() {
        return SharedPreHelper.getValue("yzm_code", String.class);
    }

    public boolean saveIsFirstpw(String value) {
        return SharedPreHelper.saveValue("isfirst_pw",value);
    }
    public String getIsFirstpw() {
        return SharedPreHelper.getValue("isfirst_pw", String.class);
    }

    public boolean saveHeadUrl(String value) {
        return SharedPreHelper.saveValue("key_head_url",value);
    }
    public String getHeadUrl() {
        return SharedPreHelper.getValue("key_head_url", String.class);
    }

    public boolean saveSessionId(String value) {
        return SharedPreHelper.saveValue("key_session_id",value);
    }
    public String getSessionId() {
        return SharedPreHelper.getValue("key_session_id", String.class);
    }
    public boolean saveSessionKey(String value) {
        return SharedPreHelper.saveValue("key_session_key",value);
    }
    public String getSessionKey() {
        return SharedPreHelper.getValue("key_session_key", String.class);
    }

    public  void logout() {
        // Removal is one SharedPreHelper.clearAll call rather than per-key deletes, so logout does
        // not need updating when a new key is added here.
        SharedPreHelper.clearAll();
    }

}
