// Stand-in for the host's marker of a service exported to other plugins.
package com.atlassian.plugin.spring.scanner.annotation.export;

public @interface ExportAsService {
}
