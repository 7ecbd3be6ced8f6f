/*
 * String helpers cover emptiness checks, highlighted or bold text, readable file sizes, Chinese
 * numerals, full-width to half-width conversion, punctuation cleanup and a short count format.
 * isEmptyString, isEmpty, isEmptys and isEquals share one rule: null, blank text and the word
 * "null" in any case all count as empty. arabic2Chinese converts any int using four-digit groups.
 * ToCH handles up to five characters by writing the leading digit with GetCH and recursing on the
 * remainder.
 */
package com.telbetra.pinbao.refactor.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String UTF_8 = "utf-8";

    /**
     * 如果为空，则字符串设为""
     */
    public static String isEmptyString(String str) {
        // Blank and "null" inputs become "", and any other string is returned unchanged, including
        // its surrounding spaces.
        if (str == null || "".equalsIgnoreCase( str.trim() ) || "null".equalsIgnoreCase( str.trim() )) {
            return "";
        }
        return str;
    }

    /**
     * 判断一些字符串是否为空
     */
    public static boolean isEmptys(String... strs) {
        // Returns true at the first empty argument, and false when no arguments are passed.
        for (String str : strs) {
            if (isEmpty( str )) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断单个字符串是否为空
     */
    public static boolean isEmpty(String str) {
        if (null == str
                || "".equalsIgnoreCase( str.trim() )
                || "null".equalsIgnoreCase( str.trim() )) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断多个字符串是否相等
     */
    public static boolean isEquals(String... strs) {
        // actual holds the previous argument, so each string is compared, ignoring case, with the
        // one before it. Any empty argument gives false. A single argument or no arguments give
        // true.
        String actual = null;
        for (String str : strs) {
            if (isEmpty( str )) {
                return false;
            } else if (actual != null && !str.equalsIgnoreCase( actual )) {
                return false;
            }
            actual = str;
        }
        return true;
    }

    public static CharSequence getHighLightText(String content, int color) {
        if (TextUtils.isEmpty( content )) {
            return "";
        }
        // The whole content is highlighted, from 0 to its length.
        return getHighLightText( content, color, 0, content.length() );
    }

    public static CharSequence getHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty( content )) {
            return "";
        }
        // Clamping maps out-of-range indexes onto the text; for "hello" with start -3 and end 99,
        // the color covers 0 to 5.
        start = Math.max( start, 0 );
        end = Math.min( end, content.length() );
        SpannableString spannableString = new SpannableString( content );
        ForegroundColorSpan span = new ForegroundColorSpan( color );
        spannableString.setSpan( span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }

    /**
     * 转换加粗字符串
     */
    public static Spanned getBrightString(String str) {
        StringBuilder builder = new StringBuilder();
        // Html.fromHtml turns the <b> tags into bold styling over the whole text.
        builder.append( "<b>" ).append( str ).append( "</b>" );
        return Html.fromHtml( builder.toString() );
    }

    public static String formatFileSize(long fileS) {
        return formatFileSize( fileS, false );
    }


    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileS, boolean compile) {
        // Both patterns are used only when compile is true: df pads to two decimals and dfs to
        // one.
        DecimalFormat df = new DecimalFormat( "#.00" );
        DecimalFormat dfs = new DecimalFormat( "#.0" );
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 10240) {
            // The integer division truncates to two decimals before the float division: 5000 gives
            // 500000 / 1024 = 488, then 4.88KB.
            fileSizeString = fileS * 100 / 1024 / 100F + "KB";
        } else if (fileS < 102400) {
            // One decimal, truncated: 50000 gives 500000 / 1024 = 488, then 48.8KB.
            fileSizeString = fileS * 10 / 1024 / 10F + "KB";
        } else if (fileS < 1024 * 1024) {
            // Whole kilobytes, truncated: 500000 gives 488KB.
            fileSizeString = fileS / 1024 + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            //10M以下的文件
            if (compile) {
                // For 2 * 1024 * 1024 bytes the value is 2.0f, which "#.00" prints as "2.00MB",
                // while the other branch prints "2.0MB".
                fileSizeString = df.format( fileS * 100 / 1024 / 1024 / 100F ) + "MB";
            } else {
                fileSizeString = fileS * 100 / 1024 / 1024 / 100F + "MB";
            }
        } else if (fileS < 100 * 1024 * 1024) {
            //10M--100M 内的
            if (compile) {
                fileSizeString = dfs.format( fileS * 10 / 1024 / 1024 / 10F ) + "MB";
            } else {
                fileSizeString = fileS * 10 / 1024 / 1024 / 10F + "MB";
            }
        } else if (fileS < 1024 * 1024 * 1024) {//1G以内。
            // Whole megabytes, truncated.
            fileSizeString = fileS / 1024 / 1024 + "MB";
        } else {
            // Two truncated decimals: 1610612736 bytes gives 150 / 100F, which prints as 1.5GB.
            fileSizeString = fileS * 100 / 1024 / 1024 / 1024 / 100F + "GB";
        }
        return fileSizeString;
    }

    /**
     * 阿拉伯转汉字
     */
    public static String arabic2Chinese(int num) {
        String[] HanArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Indexes 1 to 3 name the place inside a four-digit group; indexes 4 and 8 are appended
        // only at group boundaries, for ten-thousands and hundred-millions.
        String[] UnitArr = {"", "十", "百", "千", "万", "拾", "佰", "仟", "亿"};
        String numStr = String.valueOf( num );
        StringBuffer sb = new StringBuffer();
        if (num == 0) {
            return HanArr[0];
        }
        if (num < 0) {
            sb.append( "负" );
            // Drops the minus sign so that numStr holds only digits.
            numStr = numStr.substring( 1 );
        }
        int len = numStr.length();
        boolean zero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < len; i++) {
            int d = numStr.charAt( i ) - '0';
            int pos = len - 1 - i;
            // A run of zeros collapses into one 零, written only when a nonzero digit follows, so
            // trailing zeros print nothing.
            if (d == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append( HanArr[0] );
                }
                zero = false;
                sb.append( HanArr[d] ).append( UnitArr[pos % 4] );
                groupHasDigit = true;
            }
            // groupHasDigit stops an empty group from printing its unit: 100000000 gives 一亿 with
            // no 万. 10010 traces as 一, then 万 at pos 4, then 零 and 一十, giving 一万零一十.
            if (pos > 0 && pos % 4 == 0 && groupHasDigit) {
                sb.append( UnitArr[pos] );
                groupHasDigit = false;
            }
        }
        return sb.toString();
    }

    /**
     * Branches on the length of the decimal text; six or more characters match no branch and
     * return "".
     */
    public static String ToCH(int intInput) {
        String si = String.valueOf( intInput );
        String sd = "";
        if (si.length() == 1) {
            // A single digit maps through GetCH, so 0 gives "".
            sd = sd + GetCH( intInput );
            return sd;
        } else if (si.length() == 2) {
            // Two-digit numbers starting with 1 drop the leading 一: 15 gives 十五, while 25 gives
            // 二十五.
            if (si.substring( 0, 1 ).equals( "1" )) {
                sd = sd + "十";
            } else {
                sd = sd + GetCH( intInput / 10 ) + "十";
            }
            sd = sd + ToCH( intInput % 10 );
        } else if (si.length() == 3) {
            sd = sd + GetCH( intInput / 100 ) + "百";
            // 零 is added when the remainder has fewer digits than the place below: 105 leaves 5,
            // which has length 1 < 2, and gives 一百零五.
            if (String.valueOf( intInput % 100 ).length() < 2) {
                sd = sd + "零";
            }
            sd = sd + ToCH( intInput % 100 );
        } else if (si.length() == 4) {
            sd = sd + GetCH( intInput / 1000 ) + "千";
            if (String.valueOf( intInput % 1000 ).length() < 3) {
                sd = sd + "零";
            }
            sd = sd + ToCH( intInput % 1000 );
        } else if (si.length() == 5) {
            // The five-digit branch writes its unit as 萬.
            sd = sd + GetCH( intInput / 10000 ) + "萬";
            if (String.valueOf( intInput % 10000 ).length() < 4) {
                sd = sd + "零";
            }
            sd = sd + ToCH( intInput % 10000 );
        }
        return sd;
    }

    /**
     * Maps 1 to 9 to Chinese digits; any other value, including 0, gives "".
     */
    private static String GetCH(int input) {
        String s = "";
        switch (input) {
            case 1: {
                s = "一";
                break;
            }
            case 2: {
                s = "二";
                break;
            }
            case 3: {
                s = "三";
                break;
            }
            case 4: {
                s = "四";
                break;
            }
            case 5: {
                s = "五";
                break;
            }
            case 6: {
                s = "六";
                break;
            }
            case 7: {
                s = "七";
                break;
            }
            case 8: {
                s = "八";
                break;
            }
            case 9: {
                s = "九";
                break;
            }
            default: {
                s = "";
                break;
            }
        }
        return s;
    }

    /**
     * 替换为半角
     **/
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, which becomes an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 shift down by 65248 to ASCII 33 to 126; full-width A
            // (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String( c );
    }

    /**
     * 过滤特殊字符
     **/
    public static String stringFilter(String str) {
        // replaceAll takes a regex, but none of these characters is special, so each is matched
        // literally.
        String s = str.replaceAll( "【", "[" ).replaceAll( "】", "]" ).replaceAll( "！", "!" ).replaceAll( "：", ":" );// 替换中文标号
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile( regEx );
        Matcher m = p.matcher( s );
        return m.replaceAll( "" ).trim();
    }

    public static String numberToString(int sum){
        // Counts of 10000 or more are shown in units of 10000 with a "w" suffix: 15000 gives
        // "1.5w", and 12345 gives "1.2345w", since the float is not rounded.
        if (sum >= 10000){
            float number = sum/10000f;
            return number +"w";
        }
        return sum+"";
    }

}
