/*
 * Base screen that owns an optional view model and view binding. ViewModelProvider scopes the
 * model to this activity, and attach hands it this screen as both context and IView. onCreate then
 * sets the binding's root as content and calls viewCreate so the model can start work. The created
 * flag lets subclasses bind the layout either before or after super.onCreate.
 */
package com.ecom.renrentong.ouicore.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.ouicore.utils.ActivityManager;

/**
 * A screen with an optional view model (vm) and its view binding (view). Both may be bound before
 * or after super.onCreate; the content view is set once the activity is created.
 */
public class BaseActivity<VM extends BaseViewModel, B extends ViewBinding> extends AppCompatActivity implements IView {
    protected VM vm;
    protected B view;
    private boolean created;

    public void bindVM(Class<VM> vmClass) {
        // The provider returns the same instance across configuration changes. attach runs on
        // every bind, so the model always points at the current activity.
        vm = new ViewModelProvider(this).get(vmClass);
        vm.attach(this, this);
    }

    public void bindViewDataBinding(B binding) {
        view = binding;
        // Before creation the binding is only stored, and onCreate sets it. After creation it is
        // set at once, because onCreate has already passed.
        if (created) setContentView(binding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // Every base screen registers itself so that ActivityManager.finishAllProcess can end it.
        ActivityManager.push(this);
        // This runs after created becomes true, so a binding stored earlier is shown here.
        if (view != null) setContentView(view.getRoot());
        viewCreate();
    }

    /** Lets the bound view model set itself up. */
    protected void viewCreate() {
        // This runs after the content view is set, so the model's viewCreate can already use the
        // screen's views.
        if (vm != null) vm.viewCreate();
    }

    /** Light status bar with the content drawn under it. */
    protected void setLightStatus() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS needs the translucent flag cleared. The light-bar flag
        // gives dark status icons, and LAYOUT_FULLSCREEN lets content extend under the bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
