// Stand-in for Mojang's Codec (not available here): only the members the mod calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    interface Encoding<A> {
        <T> DataResult<T> encode(A input, DynamicOps<T> ops);
    }

    interface Decoding<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    static <A> Codec<A> of(Encoding<A> encoder, Decoding<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix argument is dropped and the encoder's output replaces it; in
                // DataFixerUpper, Codec.of hands the prefix on to the encoder.
                return encoder.encode(input, ops);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    private static <A> Codec<A> primitive(java.util.function.BiFunction<DynamicOps<Object>, A, Object> create,
            java.util.function.BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return of(new Encoding<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops) {
                return DataResult.success((T) create.apply((DynamicOps<Object>) ops, input));
            }
        }, new Decoding<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input);
            }
        });
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return primitive((ops, n) -> ops.createNumeric(n), (ops, in) -> ops.getNumberValue(in).map(convert));
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return of(new Encoding<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops) {
                // The supplier is called again on every encode and decode; DataFixerUpper's
                // lazyInitialized resolves the codec once and reuses it.
                return supplier.get().encodeStart(ops, input);
            }
        }, new Decoding<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return supplier.get().parse(ops, input);
            }
        });
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(new Encoding<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    // The first element that fails ends the whole encode with that element's
                    // message and no partial list; DataFixerUpper's list codec keeps the elements
                    // that succeeded as a partial result.
                    if (r instanceof DataResult.Error<T> e) return DataResult.error(e::message);
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        }, new Decoding<>() {
            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = element.parse(ops, t);
                        // Decoding also stops at the first bad element and drops the elements
                        // already read, where DataFixerUpper returns them as a partial result.
                        if (r instanceof DataResult.Error<A> e) return DataResult.error(e::message);
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }
        });
    }

    static <L, R> Codec<Either<L, R>> either(Codec<L> left, Codec<R> right) {
        return of(new Encoding<>() {
            public <T> DataResult<T> encode(Either<L, R> input, DynamicOps<T> ops) {
                return input.map(l -> left.encodeStart(ops, l), r -> right.encodeStart(ops, r));
            }
        }, new Decoding<>() {
            public <T> DataResult<Either<L, R>> decode(DynamicOps<T> ops, T input) {
                DataResult<Either<L, R>> l = left.parse(ops, input).map(Either::left);
                // When both sides fail, only the right codec's error comes back; DataFixerUpper's
                // either codec reports both messages.
                return l.isSuccess() ? l : right.parse(ops, input).map(Either::right);
            }
        });
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return of(new Encoding<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops) {
                return from.apply(input).flatMap(a -> self.encodeStart(ops, a));
            }
        }, new Decoding<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this, false).xmap(o -> o.orElse(defaultValue),
                a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
