// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// gets the result of a permission request; true means it is done with it.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
