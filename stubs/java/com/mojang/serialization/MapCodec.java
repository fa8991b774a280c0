// Stand-in for DataFixerUpper's MapCodec: reads and writes some keys of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject object);

    /**
     * Returns the value itself, where DataFixerUpper's decode takes DynamicOps and a MapLike and
     * gives a DataResult that can hold an error.
     */
    public abstract A decode(JsonObject object);

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override public void encode(A value, JsonObject object) { encoder.accept(value, object); }
            @Override public A decode(JsonObject object) { return decoder.apply(object); }
        };
    }

    /** Always decodes to the same value and writes nothing. */
    public static <A> MapCodec<A> unit(A value) {
        return of((v, object) -> {}, object -> value);
    }

    public <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of((value, object) -> encode(from.apply(value), object), object -> to.apply(decode(object)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }
}
