/*
 * Window-level menu action that, when run, asks the shared VSESystem instance to execute the
 * "add_item" command. The dispose, init and selection hooks are empty, so it keeps no state and
 * never changes its own enabled state.
 */
package com.garrino.eclipse.actions.templates;

import com.garrino.eclipse.VSESystem;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class NewTemplateItem implements IWorkbenchWindowActionDelegate {
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		   // This uses the one-argument execute and passes no window id, unlike the editor
		   // delegates, which pass the active editor's wid.
		   VSESystem.getInstance().execute("add_item");
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
