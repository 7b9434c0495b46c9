package com.garrino.eclipse.actions;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Runs the "load" command in the active GarriNo editor. Enabled only when that editor holds a
 * file ending in ".e".
 */
public class LoadAction implements IWorkbenchWindowActionDelegate {
	
	/**
	 * The constructor.
	 */
	public LoadAction() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IWorkbenchWindowActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// run the load command in the active editor
		VisualSlickEditorPart _part = null;
		_part = VSECorePlugin.getDefault().getActiveEditorPart();
		
		if (_part != null) {
			// Focus goes back to the editor after the command runs.
			VSESystem.getInstance().execute(_part.getwid(), "load");
			_part.setFocus();
		}
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// enable this action only when the active editor holds a .e file
		VisualSlickEditorPart _part;
		
		_part = VSECorePlugin.getDefault().getActiveEditorPart();
		// A disposed editor is skipped before its file name is read, leaving the action disabled.
		if (_part != null && !_part.getEditor().isDisposed()) {
			String name = _part.getFullFileName();
			if (name.endsWith(".e")) {
				action.setEnabled(true);
				return;
			}
		}	
		action.setEnabled(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}
}
