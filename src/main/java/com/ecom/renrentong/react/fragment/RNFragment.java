/*
 * Hosts one React Native component in a ReactRootView, using the React instance manager reached
 * through RRTApplication. The fragment's resume, pause and destroy are passed on to that manager
 * together with the host activity, and the root view is unmounted on destroy. componentName and
 * launchOptions come from Builder, or from a subclass in this package such as HomeFragment.
 */
package com.ecom.renrentong.react.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.ouicore.base.BaseFragment;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * A tab that shows one RN component. The launch options are read when the view is created, so a
 * caller may still fill them after build().
 */
public class RNFragment extends BaseFragment {
    /**
     * Package-private so that HomeFragment can fill them in newInstance.
     */
    String componentName;
    Bundle launchOptions;
    private ReactRootView reactRootView;

    private ReactInstanceManager getReactInstanceManager() {
        // The application must be an RRTApplication, or this cast throws ClassCastException;
        // requireActivity throws when the fragment is not attached.
        return ((RRTApplication) requireActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(requireContext());
        // launchOptions is null when the Builder never set it, and it is passed on as it is.
        reactRootView.startReactApplication(getReactInstanceManager(), componentName, launchOptions);
        return reactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement DefaultHardwareBackBtnHandler, or this cast throws.
        getReactInstanceManager().onHostResume(requireActivity(), (DefaultHardwareBackBtnHandler) requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy(requireActivity());
        // Null only when onCreateView never ran, in which case there is nothing to unmount.
        if (reactRootView != null) reactRootView.unmountReactApplication();
    }

    public static class Builder {
        private final String componentName;
        private Bundle launchOptions;

        public Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public RNFragment build() {
            RNFragment fragment = new RNFragment();
            fragment.componentName = componentName;
            // Passes the Bundle itself, not a copy.
            fragment.launchOptions = launchOptions;
            return fragment;
        }
    }
}
