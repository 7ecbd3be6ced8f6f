/*
 * Builds a ParameterizedType from a raw class plus type arguments added in order; e.g.
 * newInstance(DataResponse.class).addTypeParam(String.class).build() describes
 * DataResponse<String>.
 */
package com.telbetra.library.utils.type_builder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 构造带泛型参数的 Type，如 DataResponse&lt;T&gt;，供 Gson 解析
 */
public class TypeBuilder {

    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        // The arguments are copied into an array at this point, so parameters added after build do
        // not change a type already built.
        final Type[] actual = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Cloned so callers cannot alter the stored arguments.
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // A null owner describes a top-level raw class.
                return null;
            }
        };
    }
}
