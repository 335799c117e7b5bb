// Stand-in for the host application: builds one plugin's Spring context, enables, starts and stops it.
package host;

import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.PluginInformation;
import com.atlassian.plugin.event.PluginEventManager;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.plugin.osgi.bridge.external.PluginRetrievalService;
import com.atlassian.pocketknife.api.lifecycle.modules.DynamicModuleDescriptorFactory;
import com.atlassian.sal.api.lifecycle.LifecycleAware;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.util.Option;

import java.util.Collection;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Host {
    public static void main(String[] args) {
        Plugin plugin = new Plugin(args[0], new PluginInformation());
        PluginEventManager events = new PluginEventManager();
        DynamicModuleDescriptorFactory factory = new DynamicModuleDescriptorFactory();
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.registerBean(PluginEventManager.class, () -> events);
        context.registerBean(DynamicModuleDescriptorFactory.class, () -> factory);
        context.registerBean(PluginRetrievalService.class, () -> () -> plugin);
        // Every license lookup gets Option.none here, so no plugin ever has a license, unlike a
        // real host where a license can be installed.
        context.registerBean(PluginLicenseManager.class, () -> Option::none);
        context.scan("app.embedder.confluence", "fyi.iapetus.plugins.acpolyfill");
        context.refresh();
        events.broadcast(new PluginEnabledEvent(plugin));
        Collection<LifecycleAware> lifecycleBeans = context.getBeansOfType(LifecycleAware.class).values();
        lifecycleBeans.forEach(LifecycleAware::onStart);
        System.out.println(plugin.getKey() + " started with modules " + factory.getModuleKeys());
        lifecycleBeans.forEach(LifecycleAware::onStop);
        context.close();
        System.out.println(plugin.getKey() + " stopped with modules " + factory.getModuleKeys());
    }
}
