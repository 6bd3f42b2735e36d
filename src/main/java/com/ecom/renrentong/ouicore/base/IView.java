/*
 * The one call a view model may make on its screen. BaseActivity implements it as a short toast.
 */
package com.ecom.renrentong.ouicore.base;

/**
 * What a view model may ask of its screen.
 */
public interface IView {
    void toast(String msg);
}
