/*
 * Wraps an object in a proxy over the interfaces its own class declares, so only those interface
 * methods can be called through it.
 */
package me.torrenor.mobilecg.net;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import me.torrenor.mobilecg.util.Utils;

public class NetHandlerRetryInvocationHandler {
    // A proxy whose invocation handler tries a failing call up to three times, then gives null.
    public static Object newInstance(Object handler) {
        return Proxy.newProxyInstance(handler.getClass().getClassLoader(), handler.getClass().getInterfaces(), (proxy, method, args) -> {
            for (int i = 1; i <= 3; i++) {
                try {
                    return method.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    Utils.debug("Net " + method.getName() + " failed, try " + i + " of 3: " + e.getCause());
                }
            }
            // Reached only after the third failure, so the caller sees null instead of an
            // exception.
            return null;
        });
    }
}
