/*
 * Ties this plugin's lifecycle to the host. After Spring builds the bean, it subscribes to plugin
 * events; when the enabled plugin's key matches its own, it loads an extra descriptor file and
 * keeps the returned handle. On start it registers the license manager with the license repository
 * under the plugin key. Stop and destroy run the same teardown, which unregisters the loaded
 * modules and the event subscription.
 */
package app.embedder.confluence;

import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.event.PluginEventListener;
import com.atlassian.plugin.event.PluginEventManager;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.plugin.osgi.bridge.external.PluginRetrievalService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.pocketknife.api.lifecycle.modules.DynamicModuleDescriptorFactory;
import com.atlassian.pocketknife.api.lifecycle.modules.LoaderConfiguration;
import com.atlassian.pocketknife.api.lifecycle.modules.ModuleRegistrationHandle;
import com.atlassian.sal.api.lifecycle.LifecycleAware;
import com.atlassian.upm.api.license.PluginLicenseManager;

import fyi.iapetus.plugins.acpolyfill.PluginLicenseRepository;

import javax.inject.Inject;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

@Service
public class Embedder implements LifecycleAware, DisposableBean, InitializingBean {
    private final PluginHelper pluginHelper;

    @ComponentImport
    private final PluginEventManager pluginEventManager;

    @ComponentImport
    private final PluginRetrievalService pluginRetrievalService;

    @ComponentImport
    private final PluginLicenseRepository pluginLicenseRepository;

    @ComponentImport
    private final PluginLicenseManager pluginLicenseManager;

    private final DynamicModuleDescriptorFactory dynamicModuleDescriptorFactory;
    /**
     * Set only by pluginEnabledListener. It stays null until a matching enabled event arrives and
     * is null again after teardown, which the null checks in onStop and destroy rely on.
     */
    private ModuleRegistrationHandle registrationHandle;


    @Inject
    public Embedder(
            PluginHelper pluginHelper,
            DynamicModuleDescriptorFactory dynamicModuleDescriptorFactory,
            PluginRetrievalService pluginRetrievalService,
            PluginEventManager pluginEventManager,
            PluginLicenseManager pluginLicenseManager,
            PluginLicenseRepository pluginLicenseRepository) {
        this.pluginHelper = pluginHelper;
        this.pluginEventManager = pluginEventManager;
        this.dynamicModuleDescriptorFactory = dynamicModuleDescriptorFactory;
        this.pluginRetrievalService = pluginRetrievalService;
        this.pluginLicenseManager = pluginLicenseManager;
        this.pluginLicenseRepository = pluginLicenseRepository;
    }

    @Override
    public void afterPropertiesSet() {
        // Subscribes this bean so the @PluginEventListener method receives plugin events; until
        // this runs, pluginEnabledListener is never called.
        pluginEventManager.register(this);
    }

    @Override
    public void onStart() {
        registerLicenseManager();
    }

    @Override
    public void onStop() {
        // Clearing the handle after unregistering means a later destroy call, which repeats this
        // teardown, skips the module unregister instead of running it twice.
        if (registrationHandle != null) {
            registrationHandle.unregister();
            registrationHandle = null;
        }
        pluginEventManager.unregister(this);
    }

    @Override
    public void destroy() {
        // Mirrors onStop; the null check makes the module step a no-op when onStop already ran or
        // no matching enabled event was seen.
        if (registrationHandle != null) {
            registrationHandle.unregister();
            registrationHandle = null;
        }
        pluginEventManager.unregister(this);
    }

    /**
     * Loads the auxiliary module descriptors once this plugin itself is enabled.
     */
    @PluginEventListener
    @SuppressWarnings("unused")
    public void pluginEnabledListener(PluginEnabledEvent event) {
        Plugin plugin = event.getPlugin();
        // The listener receives the enabled event of every plugin, so only the event whose key
        // equals this plugin's key loads modules.
        if (plugin.getKey().equals(pluginHelper.getKey())) {
            LoaderConfiguration config = new LoaderConfiguration(plugin);
            // The path is built from the plugin key, e.g. key "my-app" gives
            // descriptors/my-app.xml.
            config.addPathsToAuxAtlassianPluginXMLs(new String[]{String.format("descriptors/%s.xml", plugin.getKey())});
            // Kept so that teardown can unregister the modules loaded here.
            this.registrationHandle = dynamicModuleDescriptorFactory.loadModules(config);
        }
    }

    void registerLicenseManager() {
        // Uses the key from the plugin retrieval service, the same source PluginHelper.getKey
        // reads, so the repository entry and the event key check use one key.
        pluginLicenseRepository.register(pluginRetrievalService.getPlugin().getKey(), pluginLicenseManager);
    }
}
