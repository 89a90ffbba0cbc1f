package org.solridex.core.io.resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

import org.solridex.core.io.ResourceException;
import org.solridex.core.io.ResourceUtil;
import org.solridex.core.util.PathUtil;

/**
 * {@link Resource} implementation for <code>java.net.URL</code> locators.
 *
 */
@EqualsAndHashCode(of = "cleanedUrl")
public class UrlResource extends AbstractResource {

    /**
     * Original URL, used for actual access.
     */
    private final URL url;

    /**
     * Cleaned URL (with normalized path), used for comparisons.
     */
    private final URL cleanedUrl;

    /**
     * Create a new {@code UrlResource} based on the given URL object.
     *
     * @param url a URL
     */
    public UrlResource(URL url) {
        Objects.requireNonNull(url, "URL must not be null");
        this.url = url;
        // Equality and hashCode use only cleanedUrl, so two resources whose URLs differ only in
        // path normalization compare equal, while reads still go through the original url.
        this.cleanedUrl = getCleanedUrl(this.url, url.toString());
    }

    /**
     * Create a new {@code UrlResource} based on the given URL path.
     *
     * @param path the URL path to connect to
     * @throws MalformedURLException if the given URL path is not valid
     */
    public UrlResource(String path) throws MalformedURLException {
        Objects.requireNonNull(path, "path must not be null");
        this.url = new URL(path);
        // Cleaning starts from the caller's string, not from url.toString(), so the comparison key
        // follows the text as given.
        this.cleanedUrl = getCleanedUrl(this.url, path);
    }

    @Override
    public String toString() {
        return "URL [" + this.url + "]";
    }

    /**
     * This implementation opens an InputStream for the given URL.
     *
     * @see java.net.URL#openConnection()
     * @see java.net.URLConnection#getInputStream()
     */
    @Override
    @Nonnull
    public InputStream getInputStream() {
        URLConnection con = null;
        try {
            con = this.url.openConnection();
            ResourceUtil.useCachesIfNecessary(con);
            return con.getInputStream();
        } catch (IOException e) {
            // On failure only HTTP connections are disconnected so their socket is released; other
            // connection types are dropped without cleanup.
            if (con != null && con instanceof HttpURLConnection) {
                ((HttpURLConnection) con).disconnect();
            }
            // IOException is wrapped unchecked, so callers of getInputStream never see a checked
            // exception.
            throw new ResourceException(e);
        }
    }

    @Nonnull
    @Override
    public URL getURL() {
        return this.url;
    }

    @Nonnull
    @Override
    public Resource createRelative(String relativePath) {
        UrlResource resource;
        try {
            // strip a leading slash so the path is resolved relative to this URL
            URL url = new URL(this.url, relativePath.startsWith("/") ? relativePath.substring(1) : relativePath);
            resource = new UrlResource(url);
        } catch (MalformedURLException e) {
            throw new ResourceException(e);
        }
        return resource;
    }

    /**
     * This implementation returns a cleaned version of the URL's file path.
     */
    private URL getCleanedUrl(URL originalUrl, String originalPath) {
        try {
            // If the cleaned path no longer forms a valid URL, the original is kept, so
            // comparisons fall back to the unnormalized form.
            return new URL(PathUtil.cleanPath(originalPath));
        } catch (MalformedURLException ex) {
            // Ignore: just use original URL.
            return originalUrl;
        }
    }
}
