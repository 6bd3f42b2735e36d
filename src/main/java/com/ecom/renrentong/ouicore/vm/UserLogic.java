package com.ecom.renrentong.ouicore.vm;

import com.ecom.renrentong.ouicore.base.BaseViewModel;

/**
 * The application-wide view model of the signed-in user.
 */
public class UserLogic extends BaseViewModel {
}
