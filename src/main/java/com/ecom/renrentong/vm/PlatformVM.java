/*
 * A view model with no state or behaviour of its own.
 */
package com.ecom.renrentong.vm;

import com.ecom.renrentong.ouicore.base.BaseViewModel;

public class PlatformVM extends BaseViewModel {

}
