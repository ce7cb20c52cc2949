/*
 * Base for callbacks that record, at construction, the generic type argument given by their
 * subclass, so the response can later be parsed into that type.
 */
package com.minolin.framework.http_image.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 实际解析数据的Callback
 *
 * @param <T>
 */
public abstract class ResultCallback<T> {

    public Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * 从子类的泛型父类中获取类型参数对应的 Type
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();

        // A subclass declared without a type argument has a plain Class superclass and is rejected
        // here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * http 请求得到response之后回调
     *
     * @param response 请求返回结果
     */
    public abstract void onResponse(Object response);
}
