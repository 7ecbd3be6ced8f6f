/*
 * Holds a user record whose details arrive as an encrypted text in info, plus a separately
 * encrypted secretkey. Every getter except getSecretKey first runs setUserInfo, which decrypts
 * info with the key from RequestDataBuilder.produceSecretKey and parses it into infoJson. It then
 * reads one member of that JSON. A missing member gives "" for strings and -1 for the numeric id.
 * Because each call decrypts again, callers that read several fields pay that cost for each one.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.telbetra.library.network.utils.CryptoUtils;
import com.telbetra.library.network.utils.RequestDataBuilder;

public class UserInfoEntity {
    /**
     * Binds the JSON key "secretkey" to this field. It keeps the mapping fixed even if the Java
     * field is renamed.
     */
    @SerializedName("secretkey")
    public String secretkey;
    public String info;
    private final String TAG = UserInfoEntity.class.getSimpleName();

    /**
     * Scratch result of the last setUserInfo call. It is overwritten on every getter call, so it
     * always reflects the current value of info.
     */
    private JsonObject infoJson;

    public String getSessionId() {
        setUserInfo();
        if (infoJson != null && infoJson.has("sessionid")) {
            return infoJson.get("sessionid").getAsString();
        } else {
            return "";
        }
    }

    /**
     * Decrypts and parses info into infoJson. If the decrypted text is not a JSON object, Gson's
     * parse or getAsJsonObject throws. The getters' fallback values therefore cover only an absent
     * key, not unreadable data.
     */
    private void setUserInfo() {
        String json = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), info);
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonElement element = parser.parse(json);  //创建JsonElement
        infoJson = element.getAsJsonObject();
    }

    public String getSessionkey() {
        setUserInfo();
        if (infoJson != null && infoJson.has("sessionkey")) {
            return infoJson.get("sessionkey").getAsString();
        } else {
            return "";
        }
    }

    public String getName() {
        setUserInfo();
        if (infoJson != null && infoJson.has("name")) {
            return infoJson.get("name").getAsString();
        } else {
            return "";
        }
    }

    public String getNickname() {
        setUserInfo();
        if (infoJson != null && infoJson.has("nickname")) {
            return infoJson.get("nickname").getAsString();
        } else {
            return "";
        }
    }

    /**
     * Text form of getTjId. A record without tjid gives "-1", not "".
     */
    public String getTjid() {
        return String.valueOf(getTjId());
    }

    /**
     * Reads tjid as a number with getAsInt. If the key is absent, -1 comes back, which callers can
     * tell apart from a real id.
     */
    public int getTjId() {
        setUserInfo();
        if (infoJson != null && infoJson.has("tjid")) {
            return infoJson.get("tjid").getAsInt();
        } else {
            return -1;
        }
    }

    public String getMobile() {
        setUserInfo();
        if (infoJson != null && infoJson.has("mobile")) {
            return infoJson.get("mobile").getAsString();
        } else {
            return "";
        }
    }

    public String getHead() {
        setUserInfo();
        if (infoJson != null && infoJson.has("head")) {
            return infoJson.get("head").getAsString();
        } else {
            return "";
        }
    }

    public String getIdCard() {
        setUserInfo();
        if (infoJson != null && infoJson.has("idcard")) {
            return infoJson.get("idcard").getAsString();
        } else {
            return "";
        }
    }

    public String getUserRole() {
        setUserInfo();
        if (infoJson != null && infoJson.has("userrole")) {
            return infoJson.get("userrole").getAsString();
        } else {
            return "";
        }
    }

    /**
     * Unlike the other getters, this one does not touch info or infoJson. It decrypts the separate
     * secretkey field through RequestDataBuilder.decrypt.
     */
    public String getSecretKey() {
        return RequestDataBuilder.decrypt(secretkey);
    }
}
