package org.solridex.core.io;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 资源 URL 的辅助判断与设置
 */
public abstract class ResourceUtil implements ResourceStrings {
	
	/**
	 * @param url URL
	 *
	 * @return 是否为 file 协议的 URL
	 */
	public static boolean isFileURL(URL url) {
		return URL_PROTOCOL_FILE.equals(url.getProtocol());
	}
	
	/**
	 * jar 连接不使用缓存，以免重新打包后仍读到缓存中的旧 jar；其余连接使用缓存
	 *
	 * @param con URL 连接
	 */
	public static void useCachesIfNecessary(URLConnection con) {
		con.setUseCaches(!(con instanceof JarURLConnection));
	}
}
