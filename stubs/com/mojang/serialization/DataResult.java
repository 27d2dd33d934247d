// Stand-in for Mojang's DataResult (not available here): only the members the mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {
    }

    /**
     * Errors carry only a message supplier, with no partial result and no lifecycle, unlike
     * DataFixerUpper's DataResult.Error.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error[" + message() + "]";
        }
    }

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> map(Function<? super R, ? extends T> fn) {
        return this instanceof Success<R> s ? success(fn.apply(s.value())) : (DataResult<T>) this;
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> fn) {
        return this instanceof Success<R> s ? fn.apply(s.value()) : (DataResult<T>) this;
    }

    default DataResult<R> mapError(Function<String, String> fn) {
        return this instanceof Error<R> e ? error(() -> fn.apply(e.message())) : this;
    }

    default DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (this instanceof Success<R> s) action.accept(s.value());
        return this;
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value();
    }
}
