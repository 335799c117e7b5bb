// Stand-in for the host's handle on the modules of one load.
package com.atlassian.pocketknife.api.lifecycle.modules;

public interface ModuleRegistrationHandle {
    void unregister();
}
