/*
 * Shared behaviour for resources that can express themselves as a URL: existence is probed through
 * that URL, and the URI and file handles are derived from it. Subclasses supply getURL,
 * getInputStream and toString, and toString doubles as the description.
 */
package org.solridex.core.io.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.annotation.Nonnull;

import org.solridex.core.io.ResourceException;
import org.solridex.core.io.ResourceStrings;
import org.solridex.core.io.ResourceUtil;

public abstract class AbstractResource implements Resource {
	
	/**
	 * <p>这个实现检查文件的存在。这是对文件系统解析作出的回应。</p>
	 */
	@Override
	public boolean exists() {
		// Only IOException is caught; a ResourceException from getURL or getInputStream is
		// unchecked and reaches the caller.
		try {
			URL url = getURL();
			// File URLs are checked on disk without opening a connection.
			if (ResourceUtil.isFileURL(url)) {
				// Proceed with file system resolution...
				return getFile().exists();
			} else {
				// Try a URL connection content-length header...
				URLConnection con = url.openConnection();
				ResourceUtil.useCachesIfNecessary(con);
				// HTTP uses a HEAD request: 200 means present and 404 absent, while any other code
				// falls through to the content-length check.
				if (con instanceof HttpURLConnection) {
					((HttpURLConnection) con).setRequestMethod("HEAD");
					int code = ((HttpURLConnection) con).getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						return true;
					} else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
						return false;
					}
				}
				if (con.getContentLength() >= 0) {
					return true;
				}
				
				if (con instanceof HttpURLConnection) {
					// no HTTP OK status, and no content-length header: give up
					((HttpURLConnection) con).disconnect();
					return false;
				} else {
					// Fall back to stream existence: can we open the stream?
					InputStream is = getInputStream();
					is.close();
					return true;
				}
			}
		} catch (IOException ex) {
			return false;
		}
	}
	
	/**
	 * <p>
	 * 这个实现将给定的URL转换为URI实例。</p>
	 */
	@Override
	public @Nonnull URI getURI() {
		URL url = getURL();
		try {
			return url.toURI();
		} catch (URISyntaxException ex) {
			throw new ResourceException("Invalid URI [" + url + "]", ex);
		}
	}
	
	/**
	 * <p>
	 * 这个实现将使用<code>getURI</code>方法返回的URI实例。</p>
	 */
	@Override
	public @Nonnull File getFile() {
		URI uri = getURI();
		if (ResourceStrings.URL_PROTOCOL_FILE.equals(uri.getScheme())) {
			// The scheme-specific part becomes the path, so "file:/tmp/a.txt" gives "/tmp/a.txt";
			// any other scheme, such as jar, is rejected.
			return new File(uri.getSchemeSpecificPart());
		} else {
			throw new ResourceException(new FileNotFoundException(uri +
					" cannot be resolved to absolute file path " +
					"because it does not reside in the file system"));
		}
	}
	
	/**
	 * <p>
	 * 这个实现返回资源的描述，<code>toString</code>方法的结果。</p>
	 */
	@Override
	public @Nonnull String getDescription() {
		return toString();
	}
	
	/**
	 * Redeclared abstract so every concrete resource must supply the text that getDescription
	 * returns.
	 */
	@Override
	public abstract String toString();

}
