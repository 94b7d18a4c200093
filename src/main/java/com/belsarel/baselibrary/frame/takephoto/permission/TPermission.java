/*
 * Method marker listing Android permission names; runtime retention lets the proxy and
 * PermissionManager read it by reflection.
 */
package com.belsarel.baselibrary.frame.takephoto.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记调用前需要的权限
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TPermission {
    String[] value();
}
