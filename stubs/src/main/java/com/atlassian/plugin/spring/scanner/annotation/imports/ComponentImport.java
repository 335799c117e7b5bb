// Stand-in for the host's marker of a service imported from the host.
package com.atlassian.plugin.spring.scanner.annotation.imports;

public @interface ComponentImport {
}
