/*
 * Keeps an in-memory table from plugin key to license manager and exports it as a service; each
 * Plugin overload reads the plugin's key and delegates to the String overload, so both forms share
 * one table.
 */
package fyi.iapetus.plugins.acpolyfill;

import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
@ExportAsService
public class ACPluginLicenseRepository implements PluginLicenseRepository {
    /**
     * Holds one manager per plugin key, for as long as this instance lives.
     */
    private final Map<String, PluginLicenseManager> licenses;

    public ACPluginLicenseRepository() {
        this.licenses = new HashMap<>();
    }

    @Override
    public void register(Plugin plugin, PluginLicenseManager licenseManager) {
        this.register(plugin.getKey(), licenseManager);
    }

    @Override
    public void register(String pluginKey, PluginLicenseManager licenseManager) {
        // Registering a key a second time replaces the earlier manager.
        this.licenses.put(pluginKey, licenseManager);
    }

    @Override
    public void unregister(Plugin plugin) {
        this.unregister(plugin.getKey());
    }

    @Override
    public void unregister(String pluginKey) {
        // Removing a key that was never registered leaves the map unchanged.
        this.licenses.remove(pluginKey);
    }

    @Override
    public boolean has(Plugin plugin) {
        return has(plugin.getKey());
    }

    @Override
    public boolean has(String pluginKey) {
        return licenses.containsKey(pluginKey);
    }

    @Override
    public Optional<PluginLicenseManager> get(Plugin plugin) {
        return get(plugin.getKey());
    }

    @Override
    public Optional<PluginLicenseManager> get(String pluginKey) {
        // An unknown key gives an empty Optional, not null.
        return Optional.ofNullable(licenses.get(pluginKey));
    }
}
