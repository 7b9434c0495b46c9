package com.garrino.eclipse.actions.tools;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This class is tied to the menu option that allows
 * the user to trigger the validate XML feature of
 * the editor. 
 */
public class ValidateXMLAction implements IWorkbenchWindowActionDelegate {

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		/**
		 * Called when the action is invoked to trigger the
		 * editor.
		 */
		try {
			VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
	
			if(_part != null && !_part.getEditor().isDisposed()){
				String file = _part.getFullFileName();
			
				// Only names ending in ".xml" or "xhtml", the ones selectionChanged enables, run
				// the check.
				if(!file.endsWith(".xml") && !file.endsWith("xhtml"))
					return;
								
				VSESystem.getInstance().execute(_part.getEditor().getEditorWid(), "xml_validate", "D");
				
			} 

		} catch(Exception e){
			PluginTrace.trace(e);
		}


	}

	public void selectionChanged(IAction action, ISelection selection) {
		try {
			VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
	
			if(_part != null && !_part.getEditor().isDisposed()){
				String file = _part.getFullFileName();
			
				// Enabled only for a live editor whose file name ends in ".xml" or "xhtml". Any
				// exception during the lookup disables it.
				if(file != null && (file.endsWith(".xml") || file.endsWith("xhtml"))){
					action.setEnabled(true);	
				} else {
					action.setEnabled(false);
				}
			} else {
				action.setEnabled(false);
	
			}
		} catch(Exception e){
			action.setEnabled(false);
		}

	}
}
