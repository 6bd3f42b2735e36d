/*
 * Builds the home RN fragment with fixed launch options and wraps RNFragment's view in its own
 * layout under a loading cover.
 */
package com.ecom.renrentong.react.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.ecom.renrentong.databinding.FragmentHomeBinding;

/**
 * The home tab: the RN home page under a loading cover that goes once the page is up.
 */
public class HomeFragment extends RNFragment {
    private FragmentHomeBinding binding;
    private ActivityResultLauncher<Intent> resultLauncher;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // Set before the view exists, because RNFragment reads them in onCreateView; the component
        // gets RN_launch_path "homefragment" among its initial props.
        fragment.componentName = "ReactNativeApp";
        fragment.launchOptions = new Bundle();
        fragment.launchOptions.putString("RN_launch_path", "homefragment");
        return fragment;
    }

    public void setResultLauncher(ActivityResultLauncher<Intent> resultLauncher) {
        this.resultLauncher = resultLauncher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // super.onCreateView must run here: it creates and starts RNFragment's ReactRootView,
        // which onDestroy later unmounts.
        binding.llContent.addView(super.onCreateView(inflater, container, savedInstanceState));
        // Called right after the RN view is added, so the cover is hidden as soon as the view is
        // created.
        setLoadingGone();
        return binding.getRoot();
    }

    public void setLoadingGone() {
        // binding is null before onCreateView, so an earlier call does nothing.
        if (binding != null) binding.loading.setVisibility(View.GONE);
    }
}
