// Stand-in for the host's event listener annotation.
package com.atlassian.plugin.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PluginEventListener {
}
