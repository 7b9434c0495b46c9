package com.garrino.eclipse.actions.tools;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class AddSelectedExprAction implements IWorkbenchWindowActionDelegate {

	public void run(IAction action) {
		VSESystem.getInstance().execute("add");
	}

	public void selectionChanged(IAction action, ISelection selection) {
		try {
			VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
			// Enabled only when a live editor has a selection. With no editor, or a disposed one,
			// the action is disabled.
			if(_part != null && !_part.getEditor().isDisposed()){
				if(_part.getEditor().hasSelection()){
					action.setEnabled(true);
					return; // enabled while something is selected
				}
			} 
			action.setEnabled(false);
		}catch(Exception e){
			// On an exception the enabled state is left as it was.
			PluginTrace.trace(e);
		}

	
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
