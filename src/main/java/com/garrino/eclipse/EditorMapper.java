/*
 * Shows a modal message box saying the plugin is now the default editor. It then records this by
 * setting and saving the "FileEditorMapped" preference. GarriNoPlugin.defaultFileEditorMapping
 * checks that preference and skips this whole step on later starts.
 */
package com.garrino.eclipse;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Makes GarriNo the default editor and tells the user about it.
 * 
 */
public class EditorMapper {

    protected int promptToGoAhead() {
        MessageBox msgBox = new MessageBox(VSESystem.activeShell(), SWT.APPLICATION_MODAL | SWT.OK);
        msgBox.setText("Default Editor");
        String messageText = GarriNoPlugin.getDefault().getTitle()
                + " is now the default editor for all associated file types.\n\n"
                + "(If you wish to make changes to the file associations, you can use\n"
                + "Window > Preferences > General > Editors > File Associations.)";

        msgBox.setMessage(messageText);

        return msgBox.open();
    }

    public void registerEditor() {

        promptToGoAhead();
        // Set only after the prompt returns, so the message is shown before the flag marks the
        // mapping as done.
        GarriNoPlugin.getDefault().getPreferenceStore().setValue("FileEditorMapped", true);
        GarriNoPlugin.getDefault().savePluginPreferences();
    }
}
