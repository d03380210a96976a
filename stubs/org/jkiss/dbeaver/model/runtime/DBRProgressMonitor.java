// Stands in for the host's DBRProgressMonitor; only passed through here.
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {
}
