// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// an activity that asks for permissions on behalf of a listener.
package com.facebook.react.modules.core;

/**
 * React Native's interface also declares checkPermission and checkSelfPermission.
 */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
