/*
 * Static regex helpers that validate phone numbers, login passwords and Chinese text, and mask or
 * space out phone, member, ID and card numbers for display. Each validator returns a boolean. Each
 * masker returns a new string, and gives back either the input itself or an empty string when the
 * input is null or empty.
 */
package com.telbetra.library.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 正则表达式
 */
public class RegexpUtil {

    /**
     * Needs exactly eleven characters: a leading 1, one character from the bracketed class, then
     * nine digits.
     */
    public static boolean matchPhone(String text){

        String patten = "^1[3,4,5,6,7,8,9]\\d{9}$" ;
        Pattern pattern = Pattern.compile(patten);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 隐藏手机号
     * @param str
     * @return
     */
    public static String string2Asterisk(String str){

        if(TextUtils.isEmpty(str)){
            return str;
        }

        // Masks the middle four of each run of eleven digits, so 13812345678 becomes 138****5678.
        // A shorter string has no match and comes back as is.
        str = str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return str;
    }


    public static Pattern pattern = Pattern.compile("^\\d{11}$");
    public static boolean formatPhone(String str) {
        // The length, leading-1 and all-digit checks run together, and null or empty input fails
        // before the pattern runs.
        if (!TextUtils.isEmpty(str) && str.length()==11 && str.startsWith("1") && pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static String invisibleMember(String member) {
        String res = "";
        if (StringUtils.isNotEmpty(member)) {
            // Keeps one digit, hides three and keeps two, so 123456 becomes 1***56.
            res = member.replaceAll("(\\d{1})\\d{3}(\\d{2})", "$1***$2");
        }
        return res;
    }

    public static String invisiblePhone(String phone) {
        String res = "";
        if (StringUtils.isNotEmpty(phone)) {
            res = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return res;
    }

    public static String invisibleIdCard(String card) {
        String res = "";
        if (StringUtils.isNotEmpty(card)) {
            // Keeps five leading digits and three trailing characters, and replaces the ten digits
            // between them with five asterisks, so an 18-character number shrinks to 13.
            res = card.replaceAll("(\\d{5})\\d{10}(\\w{3})","$1*****$2");
        }
        return res;
    }


    public static String getSplitCard(String card) {
        if (card == null || card.isEmpty()) return "";
        // Adds a space after every four characters, including a trailing one, so 12345678 becomes
        // "1234 5678 ".
        return card.replaceAll("(.{4})", "$1 ");
    }


    public static String getInvisibleCard(String card) {
        if (card == null || card.isEmpty()) return "";
        // Each digit that has at least four more digits after it becomes *, so 6222021234 becomes
        // ******1234 and the last four stay visible.
        return card.replaceAll("(?<=\\d{0})\\d(?=\\d{4})", "\\*");
    }


    /**
     * 登录密码格式校验
     */
    public static boolean matchLoginPassword(String psw){
        // Accepts 8 to 20 printable ASCII characters (space through ~) that include at least one
        // digit and one letter.
        Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x20-\\x7e]{8,20}$");
        Matcher matcher = pattern.matcher(psw);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHz(String HzString){

        // Needs one or more characters, all in the common CJK ideograph range, so an empty string
        // fails.
        String patten = "^[\\u4e00-\\u9fa5]+$" ;
        Pattern pattern = Pattern.compile(patten);
        Matcher matcher = pattern.matcher(HzString);
        return matcher.matches();
    }
}
