// Stand-in for the host's service that gives a plugin its own Plugin.
package com.atlassian.plugin.osgi.bridge.external;

import com.atlassian.plugin.Plugin;

public interface PluginRetrievalService {
    Plugin getPlugin();
}
