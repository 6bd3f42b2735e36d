/*
 * Keeps one instance per class in a static map. installVM creates and stores the instance, and
 * find returns it, typed by the class.
 */
package com.ecom.renrentong.ouicore.base.vm.injection;

import java.util.HashMap;
import java.util.Map;

/**
 * Application-wide view models, installed once and found by their class.
 */
public class Easy {
    private static final Map<Class<?>, Object> VMS = new HashMap<>();

    public static <T> T installVM(Class<T> vmClass) {
        try {
            // The class needs an accessible no-argument constructor. Any reflection failure is
            // rethrown as IllegalArgumentException with the cause attached.
            T vm = vmClass.getDeclaredConstructor().newInstance();
            VMS.put(vmClass, vm);
            return vm;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + vmClass.getName(), e);
        }
    }

    public static <T> T find(Class<T> vmClass) {
        // Returns null when the class was never installed. A second installVM replaces the earlier
        // instance.
        return vmClass.cast(VMS.get(vmClass));
    }
}
