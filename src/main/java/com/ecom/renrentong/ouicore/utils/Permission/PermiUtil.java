/*
 * Requests runtime permissions through PermissionLauncher and reports the result to a callback. On
 * denial it can first show an alert whose positive button opens the app's settings page and then
 * finishes the activity.
 */
package com.ecom.renrentong.ouicore.utils.Permission;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.cncom.app.okpermission.PermissionLauncher;

public class PermiUtil {
    public void requestPermi(FragmentActivity ctx ,PermissionInfo permissionInfo , PermiResultCallback callback){
        String[] p =permissionInfo.permissions;
        // The one name and one rationale are each wrapped in a one-element array, however many
        // permissions p holds.
        String[] name = new String[]{permissionInfo.permissionsName};
        String[] ration = new String[]{permissionInfo.permissionRationle};
        String denyMessage= permissionInfo.denyMessage;
        String denyTitile = permissionInfo.denyTitle;
        PermissionLauncher permissionLauncher = new PermissionLauncher().with(ctx);
        permissionLauncher.granted(()->{
            callback.onGranted();
        }).denied(deniedlist->{
            // The dialog does not block, so onDeny runs right after it is shown.
            if (permissionInfo.isDealDeny){
               OnDenyDeal(ctx,denyMessage,denyTitile);
            }
            callback.onDeny();
        }).request(p,name,ration);
    }
    public void OnDenyDeal(FragmentActivity ctx, String str, String title){

        // Showing a dialog on a finishing or destroyed activity fails, so the prompt is skipped.
        if (ctx.isFinishing() || ctx.isDestroyed()){
            return;
        }
        // An empty message or title falls back to built-in default text.
        if (str.isEmpty()){
            str = "您拒绝了该权限，后续如需继续使用，请进入应用详情开启该权限";
        }
        if (title.isEmpty()){
            title = "权限提示";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(str);
        builder.setPositiveButton("去应用设置授权", (di, i) -> {
            openAppDetail(ctx);
        });
        builder.setNegativeButton("取消",((dialog, which) -> {
            dialog.dismiss();
        }));

        builder.setOnCancelListener((d) ->{
            d.dismiss();
        });

        builder.show();
    }
    private void openAppDetail(FragmentActivity ctx) {
        PermissionLauncher.openAppDetailSettings(ctx);
        // Finishing here means that on return from settings the user lands on the previous screen.
        ctx.finish(); // 关闭Activity
    }


    public interface PermiResultCallback{
        void onGranted();
        void onDeny();
    }
}
