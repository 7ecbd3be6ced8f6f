package com.telbetra.library.app;

import com.telbetra.library.utils.helper.SharedPreHelper;

/**
 * Singleton over SharedPreHelper that stores the logged-in user's fields under fixed keys. Every
 * getter reads storage on each call, and nothing is cached in this object.
 */
public class CommonUsePojo {
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile CommonUsePojo mInstance;
    /**
     * 获取实例
     */
    public static CommonUsePojo getInstance() {
        // The first check keeps the usual path lock-free. The second check inside the lock stops
        // two threads from each creating an instance.
        if (mInstance == null) {
            synchronized (CommonUsePojo.class) {
                if (mInstance == null) {
                    mInstance = new CommonUsePojo();
                }
            }
        }
        return mInstance;
    }
    private CommonUsePojo() {
    }
    public String getSecretKey() {
        String secretKey = SharedPreHelper.getValue("key_secret_key", String.class);
        return secretKey;
    }
    public boolean saveSecretKey(String key) {
        // Returns SharedPreHelper's result, so callers can treat false as a failed save.
        return SharedPreHelper.saveValue("key_secret_key",key);
    }

    public boolean saveLoginStatus(boolean value) {
        return SharedPreHelper.saveValue("key_login_status",value);
    }
    public boolean getLoginStatus() {
        boolean key = SharedPreHelper.getValue("key_login_status", Boolean.class);
        return key;
    }

    public boolean saveLoginType(String value) {
        // This key is spelled with a capital T. Stored keys are case-sensitive, so renaming it
        // leaves existing values unreachable.
        return SharedPreHelper.saveValue("key_login_Type",value);
    }
    public String getLoginType() {
        String key = SharedPreHelper.getValue("key_login_Type", String.class);
        return key;
    }

    public boolean saveTjid(String value) {
        return SharedPreHelper.saveValue("key_tjid",value);
    }
    public String getTjid() {
        String key = SharedPreHelper.getValue("key_tjid", String.class);
        return key;
    }


    public boolean saveName(String value) {
        return SharedPreHelper.saveValue("key_name",value);
    }
    public String getName() {
        String key = SharedPreHelper.getValue("key_name", String.class);
        return key;
    }

    public boolean saveNickname(String value) {
        return SharedPreHelper.saveValue("key_nickname",value);
    }
    public String getNickname() {
        String key = SharedPreHelper.getValue("key_nickname", String.class);
        return key;
    }

    public boolean saveSignature(String value) {
        return SharedPreHelper.saveValue("key_signature",value);
    }
    public String getSignature() {
        String key = SharedPreHelper.getValue("key_signature", String.class);
        return key;
    }

    public boolean saveMobile(String value) {
        return SharedPreHelper.saveValue("key_mobile",value);
    }
    public String getMobile() {
        String key = SharedPreHelper.getValue("key_mobile", String.class);
        return key;
    }

    public boolean saveUserRole(String value) {
        return SharedPreHelper.saveValue("key_user_role",value);
    }
    public String getUserRole() {
        String key = SharedPreHelper.getValue("key_user_role", String.class);
        return key;
    }

    public boolean saveYzmcode(String value) {
        return SharedPreHelper.saveValue("yzm_code",value);
    }
    public String getYzmcode() {
        String key = SharedPreHelper.getValue("yzm_code", String.class);
        return key;
    }

    public boolean saveIsFirstpw(String value) {
        return SharedPreHelper.saveValue("isfirst_pw",value);
    }
    public String getIsFirstpw() {
        String key = SharedPreHelper.getValue("isfirst_pw", String.class);
        return key;
    }

    public boolean saveHeadUrl(String value) {
        return SharedPreHelper.saveValue("key_head_url",value);
    }
    public String getHeadUrl() {
        String key = SharedPreHelper.getValue("key_head_url", String.class);
        return key;
    }

    public boolean saveSessionId(String value) {
        return SharedPreHelper.saveValue("key_session_id",value);
    }
    public String getSessionId() {
        String key = SharedPreHelper.getValue("key_session_id", String.class);
        return key;
    }
    public boolean saveSessionKey(String value) {
        return SharedPreHelper.saveValue("key_session_key",value);
    }
    public String getSessionKey() {
        String key = SharedPreHelper.getValue("key_session_key", String.class);
        return key;
    }

    /**
     * Logout does not remove keys one by one. It relies on SharedPreHelper.clearAll to wipe the
     * stored session and profile values.
     */
    public  void logout() {
        SharedPreHelper.clearAll();
    }

}
