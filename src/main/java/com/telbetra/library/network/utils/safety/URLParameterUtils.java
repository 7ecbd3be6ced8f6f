/*
 * Joins a map into key=value pairs separated by &, URL-encoding only the values as UTF-8. Keys are
 * appended unchanged.
 */
package com.telbetra.library.network.utils.safety;

import java.net.URLEncoder;
import java.util.Map;

public class URLParameterUtils {
    public static String parseMapToQueryString(Map<String, Object> paramMap) {

        StringBuilder ret = new StringBuilder();

        // true only before the first entry, so & goes between pairs and never at the start.
        boolean second = true;
        // Pair order follows the map's iteration order, which a HashMap does not fix.
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (second) {
                second = false;
            } else {
                ret.append("&");
            }

            Object value = entry.getValue();

            ret.append(entry.getKey() + "=");

            // A null value gives "key=" with nothing after, e.g. c=null becomes "c=".
            if (value != null) {

                try {
                    ret.append(URLEncoder.encode(value.toString(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret.toString();
    }
}
