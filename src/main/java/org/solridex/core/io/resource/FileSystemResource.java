/*
 * A resource backed by a file path, with existence, reading and URL conversion done through
 * java.io.File.
 */
package org.solridex.core.io.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

import org.solridex.core.io.ResourceException;
import org.solridex.core.util.PathUtil;

/**
 * Equality and hash code use only the cleaned path, so two instances naming the same cleaned path
 * are equal whatever File objects they hold.
 */
@EqualsAndHashCode(of = "path", callSuper = false)
public class FileSystemResource extends AbstractResource {
	
	private final File file;
	
	private final String path;
	
	public FileSystemResource(String path) {
		Objects.requireNonNull(path, "path must not be null");
		this.file = new File(path);
		// The path is cleaned once here; createRelative and equality both build on it.
		this.path = PathUtil.cleanPath(file.getPath());
	}
	
	public FileSystemResource(File file) {
		Objects.requireNonNull(file, "file must not be null");
		this.file = file;
		this.path = PathUtil.cleanPath(file.getPath());
	}
	
	@Override
	public boolean exists() {
		return this.file.exists();
	}
	
	@Override
	public String toString() {
		return "file [" + this.file.getAbsolutePath() + "]";
	}
	
	@Override
	public @Nonnull InputStream getInputStream() {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			// The FileNotFoundException is wrapped as an unchecked exception, keeping the
			// interface's signature free of checked exceptions.
			throw new ResourceException(e);
		}
	}
	
	@Override
	public @Nonnull URL getURL() {
		// Existence is checked first, so a missing file fails here rather than yielding a URL that
		// points to nothing.
		if (!exists()) {
			throw new ResourceException(new FileNotFoundException(
					getDescription() + " cannot be resolved to URL because it does not exist"));
		}
		try {
			return this.file.toURI().toURL();
		} catch (MalformedURLException e) {
			throw new ResourceException(e);
		}
	}
	
	@Override
	public @Nonnull Resource createRelative(String relativePath) {
		return new FileSystemResource(PathUtil.applyRelativePath(this.path, relativePath));
	}
}
