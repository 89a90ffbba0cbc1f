/*
 * Unchecked exception that carries only a message and no wrapped cause.
 */
package org.solridex.core;

/**
 * 内部错误，非受检异常：对象无法创建、集合重复、编码无法解析等
 */
public class InternalException extends RuntimeException {

    public InternalException(String message) {
        super(message);
    }
}
