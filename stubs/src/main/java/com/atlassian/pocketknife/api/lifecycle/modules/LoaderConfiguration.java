// Stand-in for the host's module loader configuration: the descriptor files to load.
package com.atlassian.pocketknife.api.lifecycle.modules;

import com.atlassian.plugin.Plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoaderConfiguration {
    private final List<String> paths = new ArrayList<>();

    public LoaderConfiguration(Plugin plugin) {
    }

    public void addPathsToAuxAtlassianPluginXMLs(String[] paths) {
        Collections.addAll(this.paths, paths);
    }

    public List<String> getPaths() {
        return paths;
    }
}
