/*
 * Reads this plugin's key and descriptor parameters through the plugin retrieval service and
 * reduces its license state to one of two strings. Licensing counts as enabled unless a parameter
 * turns it off. When licensing is disabled the state is always "active"; otherwise only a present,
 * valid license yields "active".
 */
package app.embedder.confluence;

import com.atlassian.plugin.osgi.bridge.external.PluginRetrievalService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

@Component
public class PluginHelper {
    private final PluginLicenseManager pluginLicenseManager;
    private final PluginRetrievalService pluginRetrievalService;

    @Inject
    public PluginHelper(@ComponentImport PluginRetrievalService pluginRetrievalService,
                        @ComponentImport PluginLicenseManager pluginLicenseManager) {
        this.pluginLicenseManager = pluginLicenseManager;
        this.pluginRetrievalService = pluginRetrievalService;

    }

    public Map<String, String> getParameters() {
        // These are the parameters from the plugin's descriptor information, read again on every
        // call rather than cached.
        return pluginRetrievalService.getPlugin().getPluginInformation().getParameters();
    }

    public String getKey() {
        return pluginRetrievalService.getPlugin().getKey();
    }

    public String getLicenseState() {
        if (!isLicenseEnabled()) {
            return "active";
        }

        Option<PluginLicense> license = pluginLicenseManager.getLicense();

        // Both conditions must hold: a missing license or an invalid one yields "none", so callers
        // only ever see "active" or "none".
        return license.isDefined() && license.get().isValid() ? "active" : "none";
    }

    private boolean isLicenseEnabled() {
        // An absent parameter means licensing is on. A present value goes through
        // Boolean.parseBoolean, so "true" or "TRUE" keeps licensing on and any other value, such
        // as "yes" or "1", turns it off.
        return !getParameters().containsKey("atlassian-licensing-enabled") || Boolean.parseBoolean(getParameters().get("atlassian-licensing-enabled"));
    }
}
