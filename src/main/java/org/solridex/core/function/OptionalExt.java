/*
 * Wraps an Optional so a present-action and an empty-action can be chained, as in
 * of(value).ifPresent(...).orElse(...).
 */
package org.solridex.core.function;

import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class OptionalExt<T> {

    private final Optional<T> optional;

    private OptionalExt(Optional<T> optional) {
        this.optional = optional;
    }

    public static <T> OptionalExt<T> of(@Nullable T value) {
        // A null value becomes an empty wrapper instead of throwing as Optional.of would.
        return value == null ? of(Optional.<T>empty()) : of(Optional.of(value));
    }

    public static <T> OptionalExt<T> of(Optional<T> optional) {
        return new OptionalExt<>(optional);
    }

    public static <T> OptionalExt<T> empty() {
        return of(Optional.<T>empty());
    }

    public Optional<T> toOptional() {
        return optional;
    }

    public OptionalExt ifPresent(Consumer<T> consumer) {
        return map(consumer);
    }

    /**
     * @param consumer f函数会在当前实例optional不为空时执行
     * @return 返回OptionalExt.当调用orElse方法时使用
     */
    public OptionalExt map(Consumer<T> consumer) {
        optional.ifPresent(consumer);
        // Returning this lets orElse follow; the consumer has already run if a value was present.
        return this;
    }

    /**
     * optional为空时执行callback
     */
    public void orElse(Runner runner) {
        if (!optional.isPresent()) {
            // Runs only when empty, so in a chain of one map and one orElse, exactly one of
            // consumer or runner fires.
            runner.run();
        }
    }
}
