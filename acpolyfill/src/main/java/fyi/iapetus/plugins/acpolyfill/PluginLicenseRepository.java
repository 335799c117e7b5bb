/*
 * Declares a registry that maps a plugin, given as a Plugin or by its key, to its
 * PluginLicenseManager, where get answers with an Optional.
 */
package fyi.iapetus.plugins.acpolyfill;

import com.atlassian.plugin.Plugin;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.util.Optional;

public interface PluginLicenseRepository {
    void register(Plugin plugin, PluginLicenseManager licenseManager);

    void register(String pluginKey, PluginLicenseManager licenseManager);

    void unregister(Plugin plugin);

    void unregister(String pluginKey);

    boolean has(Plugin plugin);

    boolean has(String pluginKey);

    Optional<PluginLicenseManager> get(Plugin plugin);

    Optional<PluginLicenseManager> get(String pluginKey);
}
