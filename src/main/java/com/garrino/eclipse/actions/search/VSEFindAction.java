/*
 * Opens the find dialog from the workbench window. With a live active editor part, "gui-find" goes
 * to that editor's window with argument "D". Otherwise the single-argument execute form sends just
 * "gui-find".
 */
package com.garrino.eclipse.actions.search;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class VSEFindAction implements IWorkbenchWindowActionDelegate {

	public void dispose() { }

	public void init(IWorkbenchWindow window) { }

	public void run(IAction action) {
		// Looked up on each run, so the command reaches whichever editor is active at that moment.
		VisualSlickEditorPart _part =
			VSECorePlugin.getDefault().getActiveEditorPart();
		// The fallback applies when there is no active part or when its editor widget is disposed.
		if (_part != null && !_part.getEditor().isDisposed()) {
			VSESystem.getInstance().execute(_part.getEditor().getEditorWid(),
					"gui-find","D");
		} else {
			VSESystem.getInstance().execute("gui-find");
		}
	}
	
	public void selectionChanged(IAction action, ISelection selection) { }
    
}
