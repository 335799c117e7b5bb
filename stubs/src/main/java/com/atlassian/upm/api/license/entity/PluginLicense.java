// Stand-in for the host's plugin license.
package com.atlassian.upm.api.license.entity;

public interface PluginLicense {
    boolean isValid();
}
