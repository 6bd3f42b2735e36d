/*
 * Holds the login flow's view-model state, bound to a ViewAction screen interface that adds
 * nothing to IView.
 */
package com.ecom.renrentong.vm;

import com.ecom.renrentong.ouicore.base.BaseViewModel;
import com.ecom.renrentong.ouicore.base.IView;

public class LoginVM extends BaseViewModel<LoginVM.ViewAction> {
    /** What the login flow asks of its screen. */
    public interface ViewAction extends IView {
    }
}
