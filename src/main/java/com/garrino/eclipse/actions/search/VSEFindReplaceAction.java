/*
 * Opens find-and-replace from the workbench window. With a live active editor part, "gui-replace"
 * goes to that editor's window. Otherwise the two-argument execute form is used with no window id.
 * Both branches pass argument "D".
 */
package com.garrino.eclipse.actions.search;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class VSEFindReplaceAction implements IWorkbenchWindowActionDelegate {
    
    public void dispose() { }
    
    public void init(IWorkbenchWindow window) { }
    
    public void run(IAction action) {
        // Looked up on each run, so the command reaches whichever editor is active at that moment.
        VisualSlickEditorPart _part =
            VSECorePlugin.getDefault().getActiveEditorPart();
        // The fallback applies when there is no active part or when its editor widget is disposed.
        if (_part != null && !_part.getEditor().isDisposed()) {
            VSESystem.getInstance().execute(_part.getEditor().getEditorWid(),
                    "gui-replace","D");
        } else {
            VSESystem.getInstance().execute("gui-replace","D");
        }
    }
    
    public void selectionChanged(IAction action, ISelection selection) { }
    
}
