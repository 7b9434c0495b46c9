/*
 * Drives a checkable soft-wrap action for a PluginEditorPart. On activation it sends an
 * editor-status update command and sets the check mark from the part's view state. run sends
 * "softwrap-toggle" with argument "D" to the stored part's editor window.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class SoftWrapAction implements IEditorActionDelegate {

    private PluginEditorPart m_part;

    public SoftWrapAction() {
    }

    public void selectionChanged(IAction action, ISelection selection) { }

    public void setActiveEditor(IAction action, IEditorPart targetEditor) {
        if (targetEditor instanceof PluginEditorPart) {
            // Editors of other types, or null, keep the earlier stored part and leave the check
            // mark untouched.
            m_part = (PluginEditorPart)targetEditor;
            VSESystem.getInstance().execute(m_part.getwid(), "eclipse_update_editor_status", "");
            // The check mark is set only here; run does not call setChecked itself.
            action.setChecked(m_part.getEditorViewState().isSoftWrap());
        }
    }

    public void run(IAction action) {
        // Skips the toggle when no part is stored or its editor is disposed.
        if (m_part != null && !m_part.getEditor().isDisposed()) {
            VSESystem.getInstance().execute(m_part.getwid(), "softwrap-toggle", "D");
        }
    }
}
