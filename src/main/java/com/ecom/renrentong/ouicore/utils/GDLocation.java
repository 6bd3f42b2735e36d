/*
 * Starts location through the LocationUtils singleton and keeps the results in static fields:
 * latitude and longitude converted from WGS84 to GCJ02, and a readable address string.
 * initLocation stores the context, checks location permission, registers a callback and then
 * triggers getLocation, so the fields only change after callbacks arrive. Other helpers check or
 * request the location permission and test whether a GPS or network provider is enabled.
 */
package com.ecom.renrentong.ouicore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.ecom.renrentong.ouicore.utils.Permission.PermiUtil;
import com.ecom.renrentong.ouicore.utils.Permission.PermissionInfo;
import com.ecom.renrentong.ouicore.utils.location.GCJ02_WGS84;
import com.ecom.renrentong.ouicore.utils.location.LocateInfo;
import com.ecom.renrentong.ouicore.utils.location.LocationUtils;

import java.util.HashMap;
import java.util.Map;

public class GDLocation {
    private static Context context;

    /**
     * GCJ02 coordinates written by onGetLocation; they keep their previous values until a new fix
     * arrives.
     */
    public static double latitude;
    public static double longitude;

    public static Location location;

    /**
     * Filled by onGetAddress; stays empty until the first address callback.
     */
    public static String curAddress = ""; // 当前地址

    public Handler mHandler;

    public GDLocation(Context context, Handler handler) {
        this.mHandler = handler;
    }

    public static void initLocation(Context ctx,final LocationUtils.AddressCallback addressCallback){
        context = ctx;
        // 1、检查定位权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns early only when both fine and coarse are denied, and then the caller's
            // callback is never invoked.
            writeLogs(0,"ACCESS_FINE_LOCATION 或 ACCESS_COARSE_LOCATION未授权");
            return;
        }
        // Registration comes before getLocation so the results of this request reach the callback
        // below.
        LocationUtils.getInstance(context).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {
                address.getCountryName();
                String pro = address.getAdminArea();
                String city = address.getLocality();
                String region = address.getSubLocality();
                String street = address.getFeatureName();
                String url = address.getUrl();

                // The address URL wins when present; otherwise the non-null parts (admin area,
                // locality, sub-locality, feature name) are joined without separators.
                curAddress = TextUtils.isEmpty(url)?((pro==null?"":pro)+(city==null?"":city)+(region==null?"":region)+(street==null?"":street)):url;

                // Forwards the raw Address to the caller only after curAddress is set.
                addressCallback.onGetAddress(address);
            }

            @Override
            public void onGetLocation(double latitude, double longitude) {
                // WGS84坐标转换为GCJ02坐标
                LocateInfo locateInfo = GCJ02_WGS84.wgs84_To_Gcj02(latitude,longitude);

                // Only the converted coordinates are stored; the caller's callback is not told
                // about the fix.
                GDLocation.latitude = locateInfo.getLatitude();
                GDLocation.longitude = locateInfo.getLongitude();
            }
        });
        LocationUtils.getInstance(context).getLocation();
    }

    public static void startLocation(Context ctx,final LocationUtils.AddressCallback addressCallback){
        initLocation(ctx,addressCallback);
    }

    /**
     * stopLocation and destroyLocation both just stop LocationUtils.
     */
    public static void stopLocation(){
        LocationUtils.stopLocation();
    }

    public static void destroyLocation(){
        LocationUtils.stopLocation();
    }

    public static boolean CheckPermission(FragmentActivity activity){
        // Only coarse permission is checked; when missing, a request for fine and coarse is shown
        // and false is returned at once whatever the user answers later, so callers must check
        // again afterwards.
        boolean hasLocation = selfPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION,activity);
        //  判断定位权限
        if(!hasLocation){
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.isDealDeny = true;
            permissionInfo.permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionInfo.permissionsName = "定位授权提示";
            permissionInfo.permissionRationle = "需要访问你的定位权限，才能根据您的定位进行导航或者查看位置距离";
            permissionInfo.denyTitle = "定位授权提示";
            permissionInfo.denyMessage = "您拒绝了定位权限，如需开启，可进入应用详情开启该权限";
            PermiUtil permiUtil = new PermiUtil();
            permiUtil.requestPermi(activity, permissionInfo, new PermiUtil.PermiResultCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDeny() {

                }
            });

            return false;
        }
        return true;
    }

    public static boolean CheckAPSService(Context ctx){
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either the GPS or the network provider is enabled.
        if (gps || network) {
            return true;
        }
        return false;
    }

    public static boolean selfPermissionGranted(String permission,Context context) {
        // Build.VERSION.SDK holds the API level as a string; from 23 the platform check is used,
        // below that the androidx PermissionChecker.
        if (Integer.valueOf(Build.VERSION.SDK) >= 23) {
            // 这个是Android官方提供的检查某个权限是否允许的API
            // 根据是否允许返回结果
            int result = context.checkSelfPermission(permission);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        // 如果API小于23，此APIPermissionChecker是兼容包提供的
        // 使用情况与checkSelfPermission一样
        return PermissionChecker.checkSelfPermission(context, permission)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    // 组装日志内容
    public static void writeLogs(int type,String content) {
        Map<
                String, String> wLogsOBJ = new HashMap<String, String>();
        wLogsOBJ.put("type", type==1?"success":"err");
        wLogsOBJ.put("content",content);
    }

}
