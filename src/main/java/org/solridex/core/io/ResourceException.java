/*
 * Unchecked wrapper that carries I/O and URI syntax failures out of resource methods without
 * checked exceptions.
 */
package org.solridex.core.io;

import java.io.IOException;
import java.net.URISyntaxException;

public class ResourceException extends RuntimeException {
	
	public ResourceException(IOException e) {
		super(e.getMessage(), e);
	}
	
	public ResourceException(String message, URISyntaxException e) {
		super(message, e);
	}
	
}
