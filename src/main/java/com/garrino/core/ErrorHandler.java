/*
 * Implements IErrorHandler by first writing an ERROR status to the plugin log and then opening a
 * modal error dialog on the active shell. The status carries this bundle's symbolic name and the
 * throwable.
 */
package com.garrino.core;

import com.garrino.eclipse.GarriNoPlugin;
import com.garrino.eclipse.VSESystem;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Logs internal errors to the plugin's log and shows them in an error dialog.
 */
public class ErrorHandler implements IErrorHandler {

    private GarriNoPlugin m_plugin;

    public ErrorHandler(GarriNoPlugin plugin) {
        m_plugin = plugin;
    }

    public void showInternalError(String where, String message, String detail, String title, Throwable e) {
        // The log text joins where, message and detail. For example, "save", "failed" and "x.c"
        // give "save: failed x.c".
        m_plugin.getLog().log(new Status(IStatus.ERROR, m_plugin.getBundle().getSymbolicName(),
                where + ": " + message + " " + detail, e));
        // The dialog shows only message and detail, separated by a blank line.
        MessageDialog.openError(VSESystem.activeShell(), title, message + "\n\n" + detail);
    }
}
