/*
 * Holds a proxied call that was held back for a permission request, so PermissionManager can
 * replay it later through the same proxy.
 */
package com.belsarel.baselibrary.frame.takephoto.model;

import java.lang.reflect.Method;

/**
 * 一次被挂起的代理调用：代理对象、方法和参数
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Null for methods with no parameters, as Java proxies pass it; Method.invoke accepts that.
     */
    public Object[] getArgs() {
        return args;
    }
}
