package com.garrino.editor;

import org.eclipse.swt.graphics.Image;

/**
 * Provides the editor tab images: plain, C and Java families, each normal, error or warning.
 */
public interface IEditorImageProvider {

    public Image getNormalTabImage();

    public Image getErrorTabImage();

    public Image getWarningTabImage();

    public Image getNormalCTabImage();

    public Image getErrorCTabImage();

    public Image getWarningCTabImage();

    public Image getNormalJavaTabImage();

    public Image getErrorJavaTabImage();

    public Image getWarningJavaTabImage();
}
