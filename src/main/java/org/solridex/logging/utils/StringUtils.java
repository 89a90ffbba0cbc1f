package org.solridex.logging.utils;

/**
 * 日志包内部使用的字符串工具
 */
public final class StringUtils {

    /**
     * 判断字符串是否为空白：null、空串或只含空白字符
     *
     * @param str 字符串
     * @return 是否为空白
     */
    public static boolean isBlank(String str) {
        return str == null || str.isBlank();
    }

    /**
     * 字符串为空白时返回默认值
     *
     * @param str        字符串
     * @param defaultStr 默认值
     * @return str 不为空白时返回 str，否则返回 defaultStr
     */
    public static String defaultIfBlank(String str, String defaultStr) {
        return isBlank(str) ? defaultStr : str;
    }

    private StringUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
