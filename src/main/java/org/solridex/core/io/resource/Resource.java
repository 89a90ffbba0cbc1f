package org.solridex.core.io.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.solridex.core.io.ResourceException;

/**
 * Handle to a readable resource. Failures surface as unchecked ResourceException, not IOException.
 */
public interface Resource {
	
	/**
	 * <p>给定的资源是否实际存在于物理形式</p>
	 *
	 * @return true if this resource exists
	 */
	boolean exists();
	
	/**
	 * <p>将此resource的InputStream交给consumer处理，处理后关闭流</p>
	 *
	 * @param consumer 输入流处理Consumer，建议仅做读取处理
	 */
	default void withInputStream(Consumer<InputStream> consumer) {
		// The stream is closed even if the consumer throws, so the consumer must not keep it. An
		// IOException from close is wrapped in ResourceException.
		try (InputStream inputStream = getInputStream()) {
			consumer.accept(inputStream);
		} catch (IOException e) {
			throw new ResourceException(e);
		}
	}
	
	/**
	 * <p>返回此resource的InputStream</p>
	 *
	 * @return 底层资源的输入流
	 */
	@Nonnull
	InputStream getInputStream();
	
	/**
	 * <p>
	 * 返回此资源的URL句柄。
	 *
	 * @return 资源的URL句柄
	 */
	@Nonnull
	URL getURL();
	
	/**
	 * <p>
	 * 返回此资源的URI句柄。
	 *
	 * @return this resource的URI句柄
	 */
	@Nonnull
	URI getURI();
	
	/**
	 * <p>
	 * 返回此资源的文件句柄（如果它位于文件系统中）。
	 * 如果资源不能被解析为绝对文件路径，即如果资源在文件系统中不可用，此方法的实现应该抛出包装了FileNotFoundException的ResourceException。
	 *
	 * @return <b>这个Resource的文件句柄</b>
	 */
	@Nonnull
	File getFile();
	
	/**
	 * <p>
	 * 创建这个资源的资源句柄，相对于这个资源。
	 *
	 * @param relativePath 相对于这个资源的路径(格式取决于实现)
	 *
	 * @return 这个资源的句柄
	 */
	@Nonnull
	Resource createRelative(String relativePath);
	
	/**
	 * <p>
	 * 获取给定资源的描述，以用于日志记录或错误消息。<br>
	 * 这样的描述应该尽可能多地包括相关的位置。<br>
	 * <p><code>toString()</code>的实现可能返回与此相同的结果。<br>
	 * 不建议解析这样一个描述
	 *
	 * @return 给定资源的描述
	 */
	@Nonnull
	String getDescription();
	
}
