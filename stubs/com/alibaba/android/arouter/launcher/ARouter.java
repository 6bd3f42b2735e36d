// Stand-in for ARouter (the real router needs its Gradle plugin or a dex scan to find its routes):
// init builds the path table from the @Route(path=...) of the activities declared in the manifest.
// Route has CLASS retention (reflection cannot see it), so the path is read from the
// RuntimeInvisibleAnnotations attribute of each activity's .class file.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        INSTANCE.context = application;
        INSTANCE.routes.clear();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Only activities in the manifest are scanned, so a @Route on a fragment or an
            // IProvider service never gets a path here, unlike ARouter, which routes those too.
            for (ActivityInfo activity : info.activities == null ? new ActivityInfo[0] : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name, false, ARouter.class.getClassLoader());
                    String path = routePath(cls);
                    if (path != null) {
                        INSTANCE.routes.put(path, cls);
                    }
                } catch (ClassNotFoundException | IOException e) {
                    Log.w(TAG, "skipped " + activity.name + ": " + e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path, routes.get(path), context);
    }

    private static String routePath(Class<?> cls) throws IOException {
        byte[] bytes;
        try (InputStream in = cls.getClassLoader().getResourceAsStream(cls.getName().replace('.', '/') + ".class")) {
            if (in == null) {
                return null;
            }
            bytes = in.readAllBytes();
        }
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(bytes));
        d.skipBytes(8); // magic, version
        int count = d.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) {
                utf8[i] = d.readUTF();
            } else if (tag == 5 || tag == 6) {
                d.skipBytes(8);
                i++; // long and double take two slots
            } else {
                // Per the class-file format, MethodHandle takes 3 bytes; Class, String,
                // MethodType, Module and Package take one 2-byte index; the rest, such as Integer
                // or NameAndType, take 4.
                d.skipBytes(tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
            }
        }
        d.skipBytes(6); // access, this, super
        d.skipBytes(2 * d.readUnsignedShort()); // interfaces
        for (int member = 0; member < 2; member++) { // fields, then methods
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                d.skipBytes(6);
                for (int a = d.readUnsignedShort(); a > 0; a--) {
                    d.skipBytes(2);
                    d.skipBytes(d.readInt());
                }
            }
        }
        for (int a = d.readUnsignedShort(); a > 0; a--) {
            String name = utf8[d.readUnsignedShort()];
            int length = d.readInt();
            if (!name.equals("RuntimeInvisibleAnnotations") && !name.equals("RuntimeVisibleAnnotations")) {
                d.skipBytes(length);
                continue;
            }
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                String type = utf8[d.readUnsignedShort()];
                for (int p = d.readUnsignedShort(); p > 0; p--) {
                    String element = utf8[d.readUnsignedShort()];
                    String value = readValue(d, utf8);
                    if (ROUTE.equals(type) && "path".equals(element)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads one element_value: an enum is two indexes (4 bytes), a nested annotation or array
     * recurses, and any other tag is one constant index, which is returned as text only for 's'.
     */
    private static String readValue(DataInputStream d, String[] utf8) throws IOException {
        int tag = d.readUnsignedByte();
        if (tag == 'e') {
            d.skipBytes(4);
        } else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) {
                d.skipBytes(2);
                readValue(d, utf8);
            }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                readValue(d, utf8);
            }
        } else {
            int index = d.readUnsignedShort();
            return tag == 's' ? utf8[index] : null;
        }
        return null;
    }
}
