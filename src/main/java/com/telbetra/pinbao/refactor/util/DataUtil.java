/*
 * Static helpers that validate phone numbers and passwords and mask phone numbers, names, ID
 * numbers and company names for display. They also format counts, amounts and message text and
 * generate upload file names. The masking methods share repeat to build runs of '*', and the three
 * file-name methods share createName.
 */
package com.telbetra.pinbao.refactor.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 数据处理工具：手机号/密码校验、脱敏显示、未读数、上传文件名等
 */
public class DataUtil {

    /**
     * Shared by every createName call.
     */
    private static final Random RANDOM = new Random();

    private DataUtil() {
    }

    /**
     * 手机号校验：1开头的11位数字
     */
    public static boolean verifyMobile(String mobile) {
        // "13812345678" passes; "+8613812345678" and ten-digit numbers fail.
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 登录密码校验：8-20位，只含数字和字母，且两者都有
     */
    public static boolean verifyLoginPassWord(String password) {
        // The two lookaheads require at least one digit and one letter. "abcd1234" passes, while
        // "abcdefgh" and "abcd_1234" fail.
        return !TextUtils.isEmpty(password)
                && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,20}$", password);
    }

    /**
     * 手机号中间四位隐藏：13812345678 -> 138****5678
     */
    public static String handlerMobile(String mobile) {
        // Input shorter than 11 characters, including empty input, is returned unchanged; null
        // becomes "".
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        // Keeps the first 3 characters and everything from index 7, so a 12-character input keeps
        // its last 5.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 未读数：超过99显示"99+"
     */
    public static String getUnreadMsgNum(int num) {
        // Negative counts come back as plain numbers.
        return num > 99 ? "99+" : String.valueOf(num);
    }

    /**
     * 是否是汉字
     */
    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 字符串长度，汉字算2个
     */
    public static int limitStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // "ab张" gives 1 + 1 + 2 = 4.
            length += isChinese(str.charAt(i)) ? 2 : 1;
        }
        return length;
    }

    /**
     * 群聊/战队标题：名称（人数）
     */
    public static String getTitle(String name, String members) {
        return (name == null ? "" : name) + "（" + members + "）";
    }

    /**
     * 文件大小转成显示文字
     */
    public static String fileSize2Str(long size) {
        return StringUtils.formatFileSize(size, true);
    }

    /**
     * 文字超出宽度时中间用省略号
     */
    public static CharSequence ellipsizeString(TextView textView, String text, int width) {
        if (text == null) {
            return "";
        }
        // width is in pixels and is measured with the TextView's paint; the middle of the text is
        // replaced by an ellipsis.
        return TextUtils.ellipsize(text, textView.getPaint(), width, TextUtils.TruncateAt.MIDDLE);
    }

    /**
     * 会话列表中显示的消息内容：换行替换成空格
     */
    public static String handlerMessageContent(String content) {
        if (content == null) {
            return "";
        }
        // Runs of CR and LF collapse to one space before trimming, so "a\r\n\nb" becomes "a b".
        return content.replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * 姓名脱敏：只显示最后一个字
     */
    public static String hideFullName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name == null ? "" : name;
        }
        // "张三丰" becomes "**丰"; a one-character name is returned unchanged.
        return repeat(name.length() - 1) + name.substring(name.length() - 1);
    }

    /**
     * 证件号脱敏：只显示前4位和后4位
     */
    public static String hideIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard == null ? "" : idCard;
        }
        // An 18-character number keeps its first 4 characters, masks 10 and keeps the last 4.
        // Input of 8 or fewer characters is returned unmasked.
        return idCard.substring(0, 4) + repeat(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    /**
     * 公司名称脱敏：只显示前2个字和后2个字
     */
    public static String hideFullCompanyName(String name) {
        if (TextUtils.isEmpty(name) || name.length() <= 4) {
            return name == null ? "" : name;
        }
        // "ABCDE" becomes "AB*DE"; names of 4 or fewer characters stay unmasked.
        return name.substring(0, 2) + repeat(name.length() - 4) + name.substring(name.length() - 2);
    }

    /**
     * 金额保留两位小数，空值或非数字显示0.00
     */
    public static String handleDouble1(String amount) {
        try {
            // Rounds half up, so "2.005" gives "2.01" and " 3 " gives "3.00". A null argument
            // throws on trim and, like unparsable text, lands in the catch and gives "0.00".
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 上传七牛的图片文件名
     */
    public static String createServiceImageFileName() {
        return createName("image_");
    }

    /**
     * 上传七牛的语音文件名
     */
    public static String createServiceVoiceFileName() {
        return createName("voice_");
    }

    /**
     * 上传七牛的其他文件名
     */
    public static String createServiceFileName() {
        return createName("file_");
    }

    private static String createName(String prefix) {
        // Produces prefix, the current millisecond time, "_" and a random number from 0 to 9999.
        // Two calls in the same millisecond differ only by that random part.
        return prefix + System.currentTimeMillis() + "_" + RANDOM.nextInt(10000);
    }

    private static String repeat(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A count of zero or less yields "".
            builder.append('*');
        }
        return builder.toString();
    }
}
