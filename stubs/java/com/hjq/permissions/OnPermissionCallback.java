// Stand-in for XXPermissions' OnPermissionCallback: the granted and the denied permissions of one request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> granted, boolean all);

    default void onDenied(List<String> denied, boolean never) {
    }
}
