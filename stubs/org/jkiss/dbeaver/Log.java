// Stands in for the host's Log: writes through java.util.logging.
package org.jkiss.dbeaver;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
	private final Logger logger;

	private Log(Logger logger) {
		this.logger = logger;
	}

	public static Log getLog(Class<?> type) {
		return new Log(Logger.getLogger(type.getName()));
	}

	public void debug(Object message) {
		logger.fine(String.valueOf(message));
	}

	public void debug(String message, Throwable error) {
		logger.log(Level.FINE, message, error);
	}

	public void error(Object message) {
		logger.severe(String.valueOf(message));
	}
}
