package org.solridex.logging;

/**
 * 日志生成工厂
 */
public class LoggerFactory {

    //日志类型
    public enum Type {SLF4J;}

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param clazz 类名
     * @return 返回Logger
     */
    public static Logger getLogger(Type type, Class<?> clazz){
        // Empty system and module fall back to properties or "Unknown"; an empty marker means no
        // marker.
        return getLogger(type,clazz,"","","");
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param clazz 类名
     * @param system 系统名
     * @param module 模块名
     * @return 返回Logger
     */
    public static Logger getLogger(Class<?> clazz,String system,String module){
        // Without a type, SLF4J is used.
        return getLogger(Type.SLF4J,clazz,system,module,"");
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param clazz 类名
     * @param system 系统名
     * @param module 模块名
     * @return 返回Logger
     */
    public static Logger getLogger(Type type, Class<?> clazz,String system,String module){
        return getLogger(type,clazz,system,module,"");
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param clazz 类名
     * @param system 系统名
     * @param module 模块名
     * @param marker 日志标记
     * @return 返回Logger
     */
    public static Logger getLogger(Class<?> clazz,String system,String module,String marker){
        return getLogger(Type.SLF4J,clazz,system,module,marker);
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param clazz 类名
     * @param system 系统名
     * @param module 模块名
     * @param marker 日志标记
     * @return 返回Logger
     */
    public static Logger getLogger(Type type,Class<?> clazz,String system,String module,String marker){
        // A null type throws NullPointerException at the switch.
        switch (type) {
            case SLF4J:
                // The SLF4J logger is named after clazz.
                return new Slf4JLogger(org.slf4j.LoggerFactory.getLogger(clazz), system, module, marker);
            default:
                return null;
        }
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param name 日志名称
     * @return 返回Logger
     */
    public static Logger getLogger(Type type, String name){
        return getLogger(type,name,"","","");
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param name 日志名称
     * @param system 系统名
     * @param module 模块名
     * @return 返回Logger
     */
    public static Logger getLogger(Type type, String name,String system,String module){
        return getLogger(type,name,system,module,"");
    }

    /**
     * 目前已形成系统的日志生成方式
     * @param type 日志类型
     * @param name 日志名称
     * @param system 系统名
     * @param module 模块名
     * @param marker 日志标记
     * @return 返回Logger
     */
    public static Logger getLogger(Type type,String name,String system,String module,String marker){
        switch (type) {
            case SLF4J:
                // The name goes straight to SLF4J as the logger name.
                return new Slf4JLogger(org.slf4j.LoggerFactory.getLogger(name), system, module, marker);
            default:
                return null;
        }
    }
}
