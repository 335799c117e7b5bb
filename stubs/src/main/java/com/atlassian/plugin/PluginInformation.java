// Stand-in for the host's plugin information: the descriptor's plugin-info parameters.
package com.atlassian.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginInformation {
    private final Map<String, String> parameters = new HashMap<>();

    public Map<String, String> getParameters() {
        return parameters;
    }
}
