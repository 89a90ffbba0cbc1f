/*
 * Shared formatting for loggers that stamp each message with a [system|module] tag and, when given
 * a map, a [key=value, ...] suffix. A blank system or module name falls back to the
 * jlogging.system or jlogging.module property, and then to Unknown.
 */
package org.solridex.logging;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.solridex.logging.utils.StringUtils;

/**
 * 基本的Logger实现
 */
public abstract class BaseLogger implements Logger {
    /**
     * Filled with system, module, message and formatted params, with no separator between message
     * and params, e.g. [pay|api]saved[id=7].
     */
    private static final MessageFormat LOG_FORMAT = new MessageFormat("[{0}|{1}]{2}{3}");//日志格式
    private static final String NULL = "null";
    protected String system;//系统名
    protected String module;//模块名

    protected BaseLogger(String system, String module) {
        this.system = StringUtils.defaultIfBlank(system, StringUtils.defaultIfBlank(System.getProperty("jlogging.system"), "Unknown"));
        this.module = StringUtils.defaultIfBlank(module, StringUtils.defaultIfBlank(System.getProperty("jlogging.module"), "Unknown"));
    }

    /**
     * 获取前缀
     */
    protected String getPrefix() {
        return String.format("[%s|%s]", system, module);
    }

    /**
     * 给日志加上前缀
     *
     * @param msg 日志原文
     * @return 待打印日志字符串
     */
    protected String format(String msg) {
        return LOG_FORMAT.format(new Object[]{system, module, msg, formatParams(Collections.<String, Object>emptyMap())});
    }

    /**
     * 给日志加上前缀，并附上参数
     *
     * @param msg    日志信息
     * @param params 日志参数
     * @return 待打印日志字符串
     */
    protected String format(String msg, Map<String, ?> params) {
        return LOG_FORMAT.format(new Object[]{system, module, msg, formatParams(params)});
    }

    /**
     * 将Map格式化为字符串
     *
     * @param params 日志参数
     * @return 字符串形式的参数
     */
    protected String formatParams(Map<String, ?> params) {
        // A null or empty map yields an empty suffix, so format(msg) prints just the tag and the
        // message.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sbuilder = new StringBuilder("[");
        params.forEach((k, v) -> {
            sbuilder.append(k).append("=");
            if (v == null) {
                sbuilder.append(NULL);
            } else if (v instanceof Object[]) {
                // Object arrays are wrapped in a list so their items print, e.g. [x, y], instead
                // of an array identity string.
                sbuilder.append(Arrays.asList((Object[]) v).toString());
            } else {
                sbuilder.append(v.toString());
            }
            sbuilder.append(", ");
        });
        // Drops the final ", " left by the loop. Entries appear in the map's iteration order, e.g.
        // a=1 and b=null give [a=1, b=null].
        return sbuilder.substring(0, sbuilder.length() - 2) + "]";//去掉末尾的分隔符
    }
}
