package com.telbetra.stub.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** The SMS gateway: issues a 6-digit code per phone and purpose, keeps the last one for tests to read. */
public class SmsGateway {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final java.util.Set<String> verified = new java.util.HashSet<>();

    synchronized String send(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        codes.put(mobile, code);
        return code;
    }

    /** The last code sent to this phone, whatever its purpose (what a user reads on the phone). */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Checks a code; a right code is used up, so a stale or repeated code fails. */
    synchronized boolean check(String mobile, String type, String code) {
        String key = mobile + "#" + type;
        boolean ok = code != null && code.equals(codes.get(key));
        if (ok) {
            codes.remove(key);
        }
        return ok;
    }

    /** Checks a code for a step that comes later (validsms), which then may use it once. */
    synchronized boolean verify(String mobile, String type, String code) {
        boolean ok = check(mobile, type, code);
        if (ok) {
            verified.add(mobile + "#" + type);
        }
        return ok;
    }

    /** Uses up a verification made by {@link #verify}. */
    synchronized boolean useVerified(String mobile, String type) {
        return verified.remove(mobile + "#" + type);
    }
}
