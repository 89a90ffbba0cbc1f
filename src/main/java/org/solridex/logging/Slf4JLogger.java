/*
 * Adapts an SLF4J logger to the Logger interface, with the same seven overloads at each of debug,
 * info, warn and error. Every method picks the SLF4J call with or without the marker, depending on
 * whether the constructor was given a non-blank marker name. Overloads that take a message and an
 * optional map render the whole line through BaseLogger.format. Overloads that take a format and
 * arguments only prepend getPrefix and leave {} substitution to SLF4J.
 */
package org.solridex.logging;

import java.util.Map;

import org.solridex.logging.utils.StringUtils;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * SLF4J版的实现
 */
public class Slf4JLogger extends BaseLogger {
    private org.slf4j.Logger logger;//slf4j日志
    /**
     * Stays null when the constructor got a blank marker name; every log method branches on this.
     */
    private Marker marker;//日志标记

    /**
     * 创建Logger实现
     *
     * @param logger slf4j的日志
     * @param system 系统名
     * @param module 模块名
     * @param marker 日志标记名
     */
    Slf4JLogger(org.slf4j.Logger logger, String system, String module, String marker) {
        // The base constructor runs first, so the system and module defaults are resolved before
        // the logger argument is checked.
        super(system, module);
        if (logger == null) {
            throw new IllegalArgumentException("logger mustn't be null");
        }

        this.logger = logger;
        // MarkerFactory returns the same Marker object for the same name, so loggers created with
        // one marker name share it.
        if (!StringUtils.isBlank(marker)) {
            this.marker = MarkerFactory.getMarker(marker);
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String msg) {
        if (marker == null) {
            // The complete text, tag included, is built before SLF4J sees it, so SLF4J receives it
            // as a plain message.
            this.logger.debug(format(msg));
        } else {
            this.logger.debug(marker, format(msg));
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String msg, Map<String, ?> params) {
        if (marker == null) {
            // Params are rendered into the text here, so SLF4J receives no arguments for this
            // call.
            this.logger.debug(format(msg, params));
        } else {
            this.logger.debug(marker, format(msg, params));
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String format, Object arg) {
        if (marker == null) {
            // Only the tag is prepended. With system pay and module api, debug("user {}", 7) sends
            // [pay|api]user {} and SLF4J prints [pay|api]user 7.
            this.logger.debug(getPrefix() + format, arg);
        } else {
            this.logger.debug(marker, getPrefix() + format, arg);
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String format, Object arg1, Object arg2) {
        if (marker == null) {
            // The two-argument form maps directly onto SLF4J's own two-argument overload.
            this.logger.debug(getPrefix() + format, arg1, arg2);
        } else {
            this.logger.debug(marker, getPrefix() + format, arg1, arg2);
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String format, Object... arguments) {
        if (marker == null) {
            // SLF4J treats a Throwable in the last position of arguments as the exception to
            // print, not as a placeholder value.
            this.logger.debug(getPrefix() + format, arguments);
        } else {
            this.logger.debug(marker, getPrefix() + format, arguments);
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String msg, Throwable t) {
        if (marker == null) {
            // The Throwable goes in SLF4J's last parameter, so its stack trace is logged after the
            // formatted line.
            this.logger.debug(format(msg), t);
        } else {
            this.logger.debug(marker, format(msg), t);
        }
    }

    /**
     * 低打印
     */
    @Override
    public void debug(String msg, Map<String, ?> params, Throwable t) {
        if (marker == null) {
            // Builds the full line with params, then hands the Throwable to SLF4J.
            this.logger.debug(format(msg, params), t);
        } else {
            this.logger.debug(marker, format(msg, params), t);
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String msg) {
        if (marker == null) {
            this.logger.info(format(msg));
        } else {
            this.logger.info(marker, format(msg));
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String msg, Map<String, ?> params) {
        if (marker == null) {
            // With a map {id=7} and the message saved, the line is [system|module]saved[id=7].
            this.logger.info(format(msg, params));
        } else {
            this.logger.info(marker, format(msg, params));
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String format, Object arg) {
        if (marker == null) {
            this.logger.info(getPrefix() + format, arg);
        } else {
            this.logger.info(marker, getPrefix() + format, arg);
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String format, Object arg1, Object arg2) {
        if (marker == null) {
            this.logger.info(getPrefix() + format, arg1, arg2);
        } else {
            this.logger.info(marker, getPrefix() + format, arg1, arg2);
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String format, Object... arguments) {
        if (marker == null) {
            // If arguments is empty, SLF4J prints the prefixed format with any {} left in place.
            this.logger.info(getPrefix() + format, arguments);
        } else {
            this.logger.info(marker, getPrefix() + format, arguments);
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String msg, Throwable t) {
        if (marker == null) {
            this.logger.info(format(msg), t);
        } else {
            this.logger.info(marker, format(msg), t);
        }
    }

    /**
     * 普通打印
     */
    @Override
    public void info(String msg, Map<String, ?> params, Throwable t) {
        if (marker == null) {
            this.logger.info(format(msg, params), t);
        } else {
            this.logger.info(marker, format(msg, params), t);
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String msg) {
        if (marker == null) {
            // The warn overloads mirror the debug ones; only the SLF4J level differs.
            this.logger.warn(format(msg));
        } else {
            this.logger.warn(marker, format(msg));
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String msg, Map<String, ?> params) {
        if (marker == null) {
            this.logger.warn(format(msg, params));
        } else {
            this.logger.warn(marker, format(msg, params));
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String format, Object arg) {
        if (marker == null) {
            // getPrefix is recomputed on every call from the current system and module fields.
            this.logger.warn(getPrefix() + format, arg);
        } else {
            this.logger.warn(marker, getPrefix() + format, arg);
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String format, Object arg1, Object arg2) {
        if (marker == null) {
            this.logger.warn(getPrefix() + format, arg1, arg2);
        } else {
            this.logger.warn(marker, getPrefix() + format, arg1, arg2);
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String format, Object... arguments) {
        if (marker == null) {
            this.logger.warn(getPrefix() + format, arguments);
        } else {
            this.logger.warn(marker, getPrefix() + format, arguments);
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String msg, Throwable t) {
        if (marker == null) {
            this.logger.warn(format(msg), t);
        } else {
            this.logger.warn(marker, format(msg), t);
        }
    }

    /**
     * 告警级别打印
     */
    @Override
    public void warn(String msg, Map<String, ?> params, Throwable t) {
        if (marker == null) {
            this.logger.warn(format(msg, params), t);
        } else {
            this.logger.warn(marker, format(msg, params), t);
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String msg) {
        if (marker == null) {
            // The error overloads follow the same marker branch as the other levels.
            this.logger.error(format(msg));
        } else {
            this.logger.error(marker, format(msg));
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String msg, Map<String, ?> params) {
        if (marker == null) {
            this.logger.error(format(msg, params));
        } else {
            this.logger.error(marker, format(msg, params));
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String format, Object arg) {
        if (marker == null) {
            this.logger.error(getPrefix() + format, arg);
        } else {
            this.logger.error(marker, getPrefix() + format, arg);
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String format, Object arg1, Object arg2) {
        if (marker == null) {
            this.logger.error(getPrefix() + format, arg1, arg2);
        } else {
            this.logger.error(marker, getPrefix() + format, arg1, arg2);
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String format, Object... arguments) {
        if (marker == null) {
            this.logger.error(getPrefix() + format, arguments);
        } else {
            this.logger.error(marker, getPrefix() + format, arguments);
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String msg, Throwable t) {
        if (marker == null) {
            this.logger.error(format(msg), t);
        } else {
            this.logger.error(marker, format(msg), t);
        }
    }

    /**
     * error级别打印
     */
    @Override
    public void error(String msg, Map<String, ?> params, Throwable t) {
        if (marker == null) {
            // Message, params and Throwable at error level, with the marker attached when one
            // exists.
            this.logger.error(format(msg, params), t);
        } else {
            this.logger.error(marker, format(msg, params), t);
        }
    }
}
