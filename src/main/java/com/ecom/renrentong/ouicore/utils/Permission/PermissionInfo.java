/*
 * Serializable holder of the permissions to request and the texts PermiUtil shows for them.
 */
package com.ecom.renrentong.ouicore.utils.Permission;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
    /**
     * Passed to the launcher as the whole set to request.
     */
    public String[] permissions;
    public String permissionsName;
    public String permissionRationle;
    public boolean isDealDeny;   //被拒绝框是否处理，如果处理 需要设置下denyMessage参数
    public String denyMessage;   //被拒绝框的弹出的内容
    public String denyTitle;   //被拒绝框的弹出的标题
}
