package com.garrino.editor;

import com.garrino.eclipse.GarriNoPlugin;

import org.eclipse.swt.graphics.Image;

/**
 * Provides the editor tab images from the plugin's image registry.
 */
public class PluginEditorImageProvider implements IEditorImageProvider {

    /**
     * Keys are "garriNo." plus an optional language prefix plus normal, error or warning.
     * Renaming a key here means renaming its registration too.
     */
    public Image getNormalTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.normal");
    }

    public Image getErrorTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.error");
    }

    public Image getWarningTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.warning");
    }
    /**
     * The C tab images use the "c" prefix, for example "garriNo.cerror".
     */
    public Image getNormalCTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.cnormal");
    }

    public Image getErrorCTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.cerror");
    }

    public Image getWarningCTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.cwarning");
    }
    /**
     * The Java tab images use the "java" prefix, for example "garriNo.javawarning".
     */
    public Image getNormalJavaTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.javanormal");
    }

    public Image getErrorJavaTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.javaerror");
    }

    public Image getWarningJavaTabImage() {
        return GarriNoPlugin.getDefault()
                              .getImage("garriNo.javawarning");
    }
}
