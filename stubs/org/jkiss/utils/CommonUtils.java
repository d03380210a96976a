// Stands in for the host's CommonUtils.
package org.jkiss.utils;

public class CommonUtils {
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static String notEmpty(String value) {
		return value == null ? "" : value;
	}
}
