// Stands in for the host's Property annotation.
package org.jkiss.dbeaver.model.meta;

/**
 * Unlike the host's, this annotation is not kept for run-time reflection.
 */
public @interface Property {
	boolean nonSecuredProperty() default false;
}
