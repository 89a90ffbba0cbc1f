/*
 * Constants for URL prefixes, protocol names and archive separators, which resource classes
 * inherit by implementing this interface.
 */
package org.solridex.core.io;

/**
 * URL prefixes, protocols and separators used when resolving resource locations.
 */
public interface ResourceStrings {

	String FILE_URL_PREFIX = "file:";

	String JAR_URL_PREFIX = "jar:";

	String URL_PROTOCOL_FILE = "file";

	String URL_PROTOCOL_JAR = "jar";

	String URL_PROTOCOL_WAR = "war";

	String URL_PROTOCOL_ZIP = "zip";

	String URL_PROTOCOL_WSJAR = "wsjar";

	/**
	 * findClasses looks for the package path only after the last occurrence of this separator in a
	 * resource URL.
	 */
	String JAR_URL_SEPARATOR = "!/";

	String WAR_URL_SEPARATOR = "*/";

	String URL_PROTOCOL_VFSZIP = "vfszip";

	String CLASSPATH_URL_PREFIX = "classpath:";

	String CLASSPATH_ALL_URL_PREFIX = "classpath*:";

}
