// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls.
// The fields read from an ID-card image; a getter gives null for a field the image lacks.
package com.baidu.ocr.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class IDCardResult {

    private final String idCardSide;
    private final Map<String, String> fields;

    /** fields: key (name, idNumber, gender, ethnic, address, signDate, expiryDate, issueAuthority) to text. */
    public IDCardResult(String idCardSide, Map<String, String> fields) {
        this.idCardSide = idCardSide;
        this.fields = new HashMap<>(fields);
    }

    private Word word(String key) {
        String value = fields.get(key);
        return value == null ? null : new Word(value);
    }

    /** "front" or "back". */
    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return word("name");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }
}
