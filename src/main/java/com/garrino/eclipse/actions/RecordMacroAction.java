/*
 * Toggles macro recording from a window action. It flips a per-delegate flag and the action label,
 * then sends the toggle command.
 */
package com.garrino.eclipse.actions;

import com.garrino.eclipse.VSESystem;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RecordMacroAction implements IWorkbenchWindowActionDelegate {
	
	/**
	 * Tracks only clicks made through this delegate instance.
	 */
	boolean recording = false;

	/**
	 * The constructor.
	 */
	public RecordMacroAction() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IWorkbenchWindowActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// toggle the action label and macro recording
		if ( recording ) {
			recording = false;
			action.setText("Record Macro");
		} else {
			recording = true;
			action.setText("Stop Recording Macro");
		}
		// The same command is sent in both branches; the engine does the actual toggling.
		VSESystem.getInstance().execute("record-macro-toggle");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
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
