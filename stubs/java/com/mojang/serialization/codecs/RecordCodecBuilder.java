// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from its fields and constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface Function6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    public static final class Instance<O> {
        /**
         * Only groups of two, three, four or six fields exist here; DataFixerUpper's
         * Instance.group takes any count from one to sixteen.
         */
        public <A, B> Product<O> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new Product<>(List.of(a, b));
        }

        public <A, B, C> Product<O> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Product<>(List.of(a, b, c));
        }

        public <A, B, C, D> Product<O> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return new Product<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E, G> Product<O> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return new Product<>(List.of(a, b, c, d, e, g));
        }
    }

    /** The grouped fields; apply takes the constructor that matches their number and types. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class Product<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        Product(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        public <A, B> MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return build(v -> constructor.apply((A) v[0], (B) v[1]));
        }

        public <A, B, C> MapCodec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return build(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        public <A, B, C, D> MapCodec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return build(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }

        public <A, B, C, D, E, G> MapCodec<O> apply(Instance<O> instance, Function6<A, B, C, D, E, G, O> constructor) {
            return build(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]));
        }

        private MapCodec<O> build(Function<Object[], O> constructor) {
            return MapCodec.of((value, object) -> {
                for (RecordCodecBuilder field : fields) field.field.encode(field.getter.apply(value), object);
            }, object -> {
                Object[] values = new Object[fields.size()];
                // Each field's decoded value goes straight into the constructor; DataFixerUpper's
                // record codec instead returns an error result when any field fails.
                for (int i = 0; i < values.length; i++) values[i] = fields.get(i).field.decode(object);
                return constructor.apply(values);
            });
        }
    }
}
