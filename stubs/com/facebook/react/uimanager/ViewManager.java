// Stand-in for React Native (react-android needs Android-ABI native libraries, and the JS bundle is not part of this project):
// the type of a package's native view managers (the project has none).
package com.facebook.react.uimanager;

/**
 * Empty and not generic, unlike React Native's ViewManager<T, C>.
 */
public abstract class ViewManager {
}
