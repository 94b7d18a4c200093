/*
 * Dynamic proxy that stands in for a TakePhoto implementation. bind sets the target and returns
 * the proxy, and invoke sends annotated calls through the permission listener before forwarding
 * them to the target.
 */
package com.belsarel.baselibrary.frame.takephoto.permission;

import com.belsarel.baselibrary.frame.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 给 TakePhoto 套一层代理：带 {@link TPermission} 的方法先交给 InvokeListener 检查权限
 */
public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    /**
     * Must be called before any proxy call, because invoke forwards to delegate; the proxy
     * implements the interfaces that the delegate's class itself declares.
     */
    public Object bind(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isAnnotationPresent(TPermission.class)) {
            PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(proxy, method, args));
            if (type != PermissionManager.TPermissionType.GRANTED && type != PermissionManager.TPermissionType.NOT_NEED) {
                // WAIT or DENIED drops the call and returns null, which suits the void annotated
                // methods.
                return null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // Unwraps the delegate's own exception, so callers see it rather than the reflection
            // wrapper.
            throw e.getCause();
        }
    }
}
