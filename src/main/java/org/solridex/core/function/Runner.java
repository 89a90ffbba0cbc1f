/*
 * No-argument, no-result callback, run by OptionalExt.orElse when empty.
 */
package org.solridex.core.function;

@FunctionalInterface
public interface Runner {
    void run();
}
