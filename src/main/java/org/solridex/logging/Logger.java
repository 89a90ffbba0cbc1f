package org.solridex.logging;

import java.util.Map;

/**
 * 日志接口，每条日志都带上 [系统名|模块名] 前缀
 */
public interface Logger {

    /**
     * 低打印
     */
    void debug(String msg);

    /**
     * 低打印
     */
    void debug(String msg, Map<String, ?> params);

    /**
     * 低打印
     */
    void debug(String format, Object arg);

    /**
     * 低打印
     */
    void debug(String format, Object arg1, Object arg2);

    /**
     * 低打印
     */
    void debug(String format, Object... arguments);

    /**
     * 低打印
     */
    void debug(String msg, Throwable t);

    /**
     * 低打印
     */
    void debug(String msg, Map<String, ?> params, Throwable t);

    /**
     * 普通打印
     */
    void info(String msg);

    /**
     * 普通打印
     */
    void info(String msg, Map<String, ?> params);

    /**
     * 普通打印
     */
    void info(String format, Object arg);

    /**
     * 普通打印
     */
    void info(String format, Object arg1, Object arg2);

    /**
     * 普通打印
     */
    void info(String format, Object... arguments);

    /**
     * 普通打印
     */
    void info(String msg, Throwable t);

    /**
     * 普通打印
     */
    void info(String msg, Map<String, ?> params, Throwable t);

    /**
     * 告警级别打印
     */
    void warn(String msg);

    /**
     * 告警级别打印
     */
    void warn(String msg, Map<String, ?> params);

    /**
     * 告警级别打印
     */
    void warn(String format, Object arg);

    /**
     * 告警级别打印
     */
    void warn(String format, Object arg1, Object arg2);

    /**
     * 告警级别打印
     */
    void warn(String format, Object... arguments);

    /**
     * 告警级别打印
     */
    void warn(String msg, Throwable t);

    /**
     * 告警级别打印
     */
    void warn(String msg, Map<String, ?> params, Throwable t);

    /**
     * error级别打印
     */
    void error(String msg);

    /**
     * error级别打印
     */
    void error(String msg, Map<String, ?> params);

    /**
     * error级别打印
     */
    void error(String format, Object arg);

    /**
     * error级别打印
     */
    void error(String format, Object arg1, Object arg2);

    /**
     * error级别打印
     */
    void error(String format, Object... arguments);

    /**
     * error级别打印
     */
    void error(String msg, Throwable t);

    /**
     * error级别打印
     */
    void error(String msg, Map<String, ?> params, Throwable t);
}
