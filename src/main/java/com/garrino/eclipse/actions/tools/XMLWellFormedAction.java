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
 * the user to trigger the validate Well Formedness check on the current 
 * XML document. 
 */
public class XMLWellFormedAction implements IWorkbenchWindowActionDelegate {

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
			
				// A null name, or one ending in neither ".xml" nor "xhtml", returns without
				// running, as selectionChanged disables it.
				if(file == null || (!file.endsWith(".xml") && !file.endsWith("xhtml")))
					return;
								
				VSESystem.getInstance().execute(_part.getEditor().getEditorWid(), "xml_wellformedness", "D");
				
			} 

		} catch(Exception e){
			PluginTrace.trace(e);
		}


	}

	public void selectionChanged(IAction action, ISelection selection) {
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();

		if(_part != null && !_part.getEditor().isDisposed()){
			String file = _part.getFullFileName();
		
			if(file != null && (file.endsWith(".xml") || file.endsWith("xhtml"))){
				action.setEnabled(true);
				return;
			}
		} 
		// Reached when there is no live editor, no file name, or a name with neither suffix.
		action.setEnabled(false);
	}
}
