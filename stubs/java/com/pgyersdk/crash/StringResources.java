/*
 * Stand-in for com.pgyersdk.crash.StringResources of the Pgyer SDK (not on Maven Central),
 * whose other parts (messages/ErrorMessages) are in src/main/java: a source of texts by
 * message code; null means "use the default text".
 */
package com.pgyersdk.crash;

public interface StringResources {

	String getStringForResource(int code);
}
