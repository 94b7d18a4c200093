/*
 * The InvokeParam passed here is what PermissionManager.handlePermissionsResult needs to replay
 * the call once permission arrives.
 */
package com.belsarel.baselibrary.frame.takephoto.permission;

import com.belsarel.baselibrary.frame.takephoto.model.InvokeParam;

/**
 * 代理在调用需要权限的方法前询问它，返回 GRANTED/NOT_NEED 才继续调用
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
