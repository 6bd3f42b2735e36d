/*
 * Callers chain get, from, to and startForResult; the last adds a view-less ResultFragment to the
 * starting activity, which launches the target from its onCreate and forwards the answer to the
 * callback before removing itself.
 */
package com.ecom.renrentong.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Starts a screen for its result and hands the result to a callback, through a headless fragment.
 */
public class StartForResultManager {
    private static final int REQUEST_CODE = 0x5f5;
    private FragmentActivity from;
    private Class<? extends Activity> to;

    public interface Callback {
        void onResult(int requestCode, Intent data);
    }

    public static StartForResultManager get() {
        return new StartForResultManager();
    }

    public StartForResultManager from(Activity activity) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        from = (FragmentActivity) activity;
        return this;
    }

    public StartForResultManager to(Class<? extends Activity> target) {
        to = target;
        return this;
    }

    public void startForResult(Callback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = new Intent(from, to);
        fragment.callback = callback;
        // commitNow runs the fragment's onCreate before returning, so the target starts during
        // this call; from and to must be set before it.
        from.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        Callback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the system has null fields, so it launches nothing.
            if (intent != null) startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && callback != null) callback.onResult(requestCode, data);
            // Removal happens for every result, with state loss allowed so it does not throw after
            // the host's state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
