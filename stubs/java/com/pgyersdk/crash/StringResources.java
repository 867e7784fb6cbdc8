/*
 * Stand-in for com.pgyersdk.crash.StringResources of the Pgyer SDK (not on Maven Central),
 * whose other parts (messages/ErrorMessages) the first commit holds: a source of texts by
 * message code; null means "use the default text".
 */
package com.pgyersdk.crash;

public interface StringResources {

	String getStringForResource(int code);
}
