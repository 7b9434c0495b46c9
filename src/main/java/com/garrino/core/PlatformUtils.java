package com.garrino.core;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Platform helpers for images and native window handles.
 */
public class PlatformUtils {

    /**
     * Loads the image at path relative to base; null when the URL cannot be formed.
     */
    public static Image loadImage(URL base, String path) {
        try {
            return ImageDescriptor.createFromURL(new URL(base, path)).createImage();
        }
        catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return the native handle of the shell
     */
    public static long getHandle(Shell shell) {
        return shell.handle;
    }
}
