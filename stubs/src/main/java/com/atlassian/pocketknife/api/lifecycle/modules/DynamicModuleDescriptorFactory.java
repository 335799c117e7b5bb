// Stand-in for the host's module loader: registers the key of each module in the listed descriptor files.
package com.atlassian.pocketknife.api.lifecycle.modules;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DynamicModuleDescriptorFactory {
    private final Set<String> moduleKeys = new LinkedHashSet<>();

    /**
     * This stub only records the key attribute of each module, while the real factory builds
     * module descriptors and registers them with the host.
     */
    public ModuleRegistrationHandle loadModules(LoaderConfiguration config) {
        List<String> loaded = new ArrayList<>();
        for (String path : config.getPaths()) {
            URL url = getClass().getClassLoader().getResource(path);
            if (url == null) {
                throw new IllegalArgumentException("No descriptor on the class path: " + path);
            }
            try {
                NodeList modules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(url.toString()).getDocumentElement().getChildNodes();
                for (int i = 0; i < modules.getLength(); i++) {
                    if (modules.item(i) instanceof Element) {
                        loaded.add(((Element) modules.item(i)).getAttribute("key"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        moduleKeys.addAll(loaded);
        return () -> moduleKeys.removeAll(loaded);
    }

    public Set<String> getModuleKeys() {
        return moduleKeys;
    }
}
