/*
 * Closes the editor last handed to setActiveEditor and reopens that editor's input under the
 * GarriNo editor id. An open failure goes to the plugin's error handler.
 */
package com.garrino.eclipse.actions;

import com.garrino.eclipse.GarriNoPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Reopens the active editor's input in the GarriNo editor.
 */
public class SwitchToVSE implements IEditorActionDelegate {

	/**
	 * Set by setActiveEditor; run dereferences it, so it must be set first.
	 */
	IEditorPart m_active;
	
	public SwitchToVSE() {
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		m_active = targetEditor;
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		IEditorInput _input = m_active.getEditorInput();
		IWorkbenchPage _page = m_active.getSite().getPage();
		// The input and page are captured before closing, because they are needed after the part
		// is gone. The isDirty flag tells closeEditor to save when there are unsaved changes.
		_page.closeEditor(m_active,m_active.isDirty());
		try {
			_page.openEditor(_input,"com.garrino.eclipse.plugin.editor");
		} catch (PartInitException e) {
			GarriNoPlugin.getDefault().getErrorHandler().showInternalError(getClass().getName(),
					"Failed to open the file in the GarriNo editor.", e.getMessage(), "Error Opening Editor", e);
		}
		return;
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		return;
	}

}
