/*
 * Sends "toggle-bookmark" with argument "D" to the editor window of the plugin's active editor
 * part. selectionChanged enables the action only while such a part exists.
 */
package com.garrino.eclipse.actions.search;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.VSESystem;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ToggleBookmarkAction implements IWorkbenchWindowActionDelegate {

	public void run(IAction action) {
	        // The part is fetched at run time, so the command targets the editor active when the
	        // action fires.
	        int wid = VSECorePlugin.getDefault().getActiveEditorPart().getEditor().getEditorWid();
	        VSESystem.getInstance().execute(wid, "toggle-bookmark", "D");
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		// Checked on every selection change, so the enabled state tracks whether an editor part is
		// active.
		if (VSECorePlugin.getDefault().getActiveEditorPart() == null) {
			action.setEnabled(false);
		} else {
			action.setEnabled(true);
		}
	}

    public void dispose() { }

	public void init(IWorkbenchWindow window) { }
	
}
