/*
 * Resolves plain and "/"-leading paths to file system resources, while classpath: and URL
 * locations still go through the inherited getResource.
 */
package org.solridex.core.io.support;

import org.solridex.core.io.resource.FileSystemResource;
import org.solridex.core.io.resource.Resource;

/**
 * 文件资源加载工厂
 *
 */
public class FileSystemResourceFactory extends DefaultResourceFactory {

    @Override
    protected Resource getResourceByPath(String path) {
        return new FileSystemResource(path);
    }
}
