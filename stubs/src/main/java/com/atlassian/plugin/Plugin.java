// Stand-in for the host's plugin.
package com.atlassian.plugin;

/**
 * The library's Plugin is an interface, not a class.
 */
public class Plugin {
    private final String key;
    private final PluginInformation pluginInformation;

    public Plugin(String key, PluginInformation pluginInformation) {
        this.key = key;
        this.pluginInformation = pluginInformation;
    }

    public String getKey() {
        return key;
    }

    public PluginInformation getPluginInformation() {
        return pluginInformation;
    }
}
