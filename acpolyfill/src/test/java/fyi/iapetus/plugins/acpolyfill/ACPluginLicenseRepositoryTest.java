/*
 * Checks that ACPluginLicenseRepository files managers under the plugin key, so that the Plugin
 * and String overloads of register, get, has and unregister all act on the same entry.
 */
package fyi.iapetus.plugins.acpolyfill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.PluginInformation;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.util.Option;

import org.junit.Test;

public class ACPluginLicenseRepositoryTest {
    @Test
    public void keepsOneManagerPerPluginKey() {
        ACPluginLicenseRepository repository = new ACPluginLicenseRepository();
        Plugin plugin = new Plugin("my-plugin", new PluginInformation());
        // Two separate lambdas, so assertSame can tell which manager the repository holds.
        PluginLicenseManager first = Option::none;
        PluginLicenseManager second = Option::none;

        repository.register(plugin, first);
        assertSame(first, repository.get("my-plugin").get());
        // Registering again under the same key replaces the first manager.
        repository.register("my-plugin", second);
        assertSame(second, repository.get(plugin).get());
        repository.unregister(plugin);
        assertFalse(repository.has("my-plugin"));
        assertFalse(repository.get("my-plugin").isPresent());
    }
}
