/*
 * A MutableLiveData under the app's own name. It adds no behaviour.
 */
package com.ecom.renrentong.ouicore.base.vm;

import androidx.lifecycle.MutableLiveData;

public class State<T> extends MutableLiveData<T> {
}
