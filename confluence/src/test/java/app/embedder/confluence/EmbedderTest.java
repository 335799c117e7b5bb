/*
 * Drives Embedder through its lifecycle against the stub event manager and module factory, and
 * checks the license state that PluginHelper reports. After afterPropertiesSet, only an enable
 * event for Embedder's own plugin loads modules. onStart puts the license manager into the
 * repository, and after onStop, enable events load nothing. JUnit builds a new instance for each
 * test, so the parameter put on the plugin in one test does not reach the others.
 */
package app.embedder.confluence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.PluginInformation;
import com.atlassian.plugin.event.PluginEventManager;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.pocketknife.api.lifecycle.modules.DynamicModuleDescriptorFactory;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.util.Option;

import fyi.iapetus.plugins.acpolyfill.ACPluginLicenseRepository;

import java.util.Collections;

import org.junit.Test;

public class EmbedderTest {
    private final Plugin plugin = new Plugin("app.embedder.confluence", new PluginInformation());
    private final PluginLicenseManager licenseManager = Option::none;
    /**
     * PluginHelper gets the same plugin and a manager whose getLicense always returns Option.none.
     */
    private final PluginHelper pluginHelper = new PluginHelper(() -> plugin, licenseManager);

    @Test
    public void loadsOwnModulesWhileEnabledAndRegistersLicenseManagerOnStart() {
        PluginEventManager events = new PluginEventManager();
        DynamicModuleDescriptorFactory factory = new DynamicModuleDescriptorFactory();
        ACPluginLicenseRepository repository = new ACPluginLicenseRepository();
        Embedder embedder = new Embedder(pluginHelper, factory, () -> plugin, events, licenseManager, repository);
        embedder.afterPropertiesSet();

        // An enable event for a plugin with a different key must load nothing.
        events.broadcast(new PluginEnabledEvent(new Plugin("other-plugin", new PluginInformation())));
        assertTrue(factory.getModuleKeys().isEmpty());
        events.broadcast(new PluginEnabledEvent(plugin));
        // The stub factory records the key attribute of each module in the loaded descriptors, so
        // this shows that exactly one module, embedder-resources, was loaded.
        assertEquals(Collections.singleton("embedder-resources"), factory.getModuleKeys());

        embedder.onStart();
        assertSame(licenseManager, repository.get(plugin.getKey()).get());

        embedder.onStop();
        // The set being empty here means that onStop both unloaded the modules and stopped the
        // reaction to enable events.
        events.broadcast(new PluginEnabledEvent(plugin));
        assertTrue(factory.getModuleKeys().isEmpty());
    }

    @Test
    public void stopsAndIsDestroyedWithoutModulesLoaded() {
        PluginEventManager events = new PluginEventManager();
        DynamicModuleDescriptorFactory factory = new DynamicModuleDescriptorFactory();
        Embedder embedder = new Embedder(pluginHelper, factory, () -> plugin, events, licenseManager, new ACPluginLicenseRepository());
        embedder.afterPropertiesSet();
        // Stopping and destroying before any module was loaded must not throw, and the later
        // enable event must not load anything.
        embedder.onStop();
        embedder.destroy();
        events.broadcast(new PluginEnabledEvent(plugin));
        assertTrue(factory.getModuleKeys().isEmpty());
    }

    @Test
    public void licenseStateIsNoneWithoutLicenseWhileLicensingIsOn() {
        assertEquals("none", pluginHelper.getLicenseState());
        // Even with licensing switched on, the state stays "none", because the manager has no
        // license to give.
        plugin.getPluginInformation().getParameters().put("atlassian-licensing-enabled", "TRUE");
        assertEquals("none", pluginHelper.getLicenseState());
    }
}
