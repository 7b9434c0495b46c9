/*
 * Toggle action that flips the read-only state of the active VisualSlickEditorPart. Whenever an
 * editor of that type becomes active, the action's check mark is synced to that editor's state.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class ReadOnlyModeAction implements IEditorActionDelegate {

	VisualSlickEditorPart m_part;
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		if ( targetEditor instanceof VisualSlickEditorPart ) {
			m_part = (VisualSlickEditorPart)targetEditor;
			// The check shows whether this editor is read-only.
			action.setChecked(!m_part.isEditable());
		}
	}

	@Override
	public void run(IAction action) {
		// Read-only is set to the opposite of isEditable: an editable editor becomes read-only,
		// and a read-only one becomes editable.
		if ( m_part.isEditable() ) {
			m_part.getEditor().setReadOnly(true);
		}
		else m_part.getEditor().setReadOnly(false);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
