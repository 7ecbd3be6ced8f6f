package com.telbetra.library.utils;

import android.text.TextUtils;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.entity.event_bus.MessageEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastUtil {

    private FastUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * EventBus，检查该{@code object}是不是{@code cls}的类型
     *
     * @param messageEvent 用于匹配的{@link MessageEvent}消息
     * @param cls          用于匹配的类型
     * @return 如果{@link MessageEvent#getTAG()}和{@code cls#getName()}一致，那么返回{@code true}
     * @see MessageEvent#getTAG()
     */
    public static boolean isItTAG(MessageEvent messageEvent, Class<?> cls) {
        return messageEvent != null
                && cls != null
                && TextUtils.equals(messageEvent.getTAG(), cls.getName());
    }

    /**
     * EventBus，检查该{@code object}是不是{@code cls}的类型
     *
     * @param messageEvent 用于匹配的{@link MessageEvent}消息
     * @param TAG          用于匹配的类型
     * @return 如果{@link MessageEvent#getTAG()}和{@code TAG}一致，那么返回{@code true}
     * @see MessageEvent#getTAG()
     */
    public static boolean isItTAG(MessageEvent messageEvent, String TAG) {
        return messageEvent != null
                && !TextUtils.isEmpty(TAG)
                && TextUtils.equals(messageEvent.getTAG(), TAG);
    }

    /**
     * 获取该{@code object}的类所实现接口里面的泛型参数<p>
     * only you know what are you doing.
     *
     * @param object you know where you can use it.
     * @return A list of declared generic types of interface.
     */
    public static List<Type[]> getGenericInterfacesType(Object object) {
        if (object == null) {
            throw new NullPointerException("object cannot be null");
        }

        Type[] interfaceTypes = object.getClass().getGenericInterfaces();

        List<Type[]> types = new ArrayList<>();

        for (Type interfaceType : interfaceTypes) {
            if (interfaceType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) interfaceType;
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();

                if (actualTypeArguments.length > 0) {
                    types.add(actualTypeArguments);

                    if (BaseApp.getConfiguration().DEBUG()) {
                        LogUtils.d("Type", Arrays.toString(actualTypeArguments));
                    }

                }
            }
        }

        return types;

    }

    /**
     * 获取该{@code object}的类在其父级的泛型参数
     *
     * @param object {@code object}
     * @return 该{@code object}的类在其父级的泛型参数
     */
    public static Type getGenericSuperclass(Object object) {
        return getGenericSuperclass(object, 0);
    }

    /**
     * 获取该{@code object}的类在其父级的泛型参数
     *
     * @param object {@code object}
     * @param index  第几个泛型
     * @return 该{@code object}的类在其父级的泛型参数
     */
    public static Type getGenericSuperclass(Object object, int index) {
        Type[] genericTypes = getGenericSuperclassType(object);

        if (index < genericTypes.length) {
            return genericTypes[index];
        }

        return null;
    }

    /**
     * 获取该{@code object}的类在其父级的泛型参数
     *
     * @param object {@code object}
     * @return 该{@code object}的类在其父级的泛型参数
     */
    public static Type[] getGenericSuperclassType(Object object) {
        if (object == null) {
            throw new NullPointerException("object cannot be null");
        }

        Type genericSuperclass = object.getClass().getGenericSuperclass();

        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
            Type[] genericTypes = parameterizedType.getActualTypeArguments();

            if (BaseApp.getConfiguration().DEBUG()) {
                LogUtils.d("Type", Arrays.toString(genericTypes));
            }

            return genericTypes;
        } else {
            throw new ClassCastException("java.lang.Class cannot be cast to java.lang.reflect.ParameterizedType");
        }

    }

}
