/*
 * Two string helpers: a null-or-whitespace check, and a query-string builder that form-encodes
 * names and values in UTF-8.
 */
package online.aldadex.common.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为null、空串或只含空白字符
     *
     * @param str 字符串
     * @return 是否为空白
     */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to U+0020, so "  " counts as blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Map转URL参数, 名称和值按UTF-8编码<br>
     * 结果带开头的"?", 如 ?a=1&amp;b=x+y; Map为null或空时返回""
     *
     * @param paramMap 参数
     * @return URL参数
     */
    public static String convertToUrlParams(Map<String, String> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return "";
        }

        StringJoiner params = new StringJoiner("&", "?", "");
        // URLEncoder uses form encoding, so {q: "a b"} becomes "?q=a+b". Pairs follow the map's
        // iteration order.
        paramMap.forEach((key, val) -> params.add(URLEncoder.encode(key, StandardCharsets.UTF_8)
                + "=" + URLEncoder.encode(val, StandardCharsets.UTF_8)));

        return params.toString();
    }
}
