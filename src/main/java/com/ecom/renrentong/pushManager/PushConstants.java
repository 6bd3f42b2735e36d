/*
 * Type codes for the push channels, shared by the managers and callbacks, with a display name for
 * each.
 */
package com.ecom.renrentong.pushManager;

/**
 * 推送类型常量
 */
public class PushConstants {
    public static final int PUSH_TYPE_NONE = -1;
    public static final int PUSH_TYPE_HUAWEI = 1;
    public static final int PUSH_TYPE_XIAOMI = 2;
    public static final int PUSH_TYPE_VIVO = 3;
    public static final int PUSH_TYPE_MEIZU = 6;
    public static final int PUSH_TYPE_SAMSUNG = 7;

    /**
     * PUSH_TYPE_NONE has its own name; 0, 4, 5 and any other unlisted value fall to the default
     * name.
     */
    public static String getPushTypeName(int pushType) {
        switch (pushType) {
            case PUSH_TYPE_HUAWEI:
                return "华为";
            case PUSH_TYPE_XIAOMI:
                return "小米";
            case PUSH_TYPE_VIVO:
                return "vivo";
            case PUSH_TYPE_MEIZU:
                return "魅族";
            case PUSH_TYPE_SAMSUNG:
                return "三星";
            case PUSH_TYPE_NONE:
                return "无";
            default:
                return "未知";
        }
    }
}
