// Stand-in for the host's event manager: hands each event to the registered listeners' methods that take it.
package com.atlassian.plugin.event;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.util.ReflectionUtils;

/**
 * The library's PluginEventManager is an interface; this stub dispatches events itself by
 * reflection.
 */
public class PluginEventManager {
    private final Set<Object> listeners = new LinkedHashSet<>();

    public void register(Object listener) {
        listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void broadcast(Object event) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(PluginEventListener.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    ReflectionUtils.invokeMethod(method, listener, event);
                }
            }
        }
    }
}
