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
			// Only sets the check for a read-only editor; for an editable one the check state is
			// left as it was.
			if ( !m_part.isEditable() ) {
				action.setChecked(true);
			}
		}
	}

	@Override
	public void run(IAction action) {
		// Flips the editor between editable and read-only; setActiveEditor must have supplied a
		// part first.
		if ( m_part.isEditable() ) {
			m_part.getEditor().setReadOnly(true);
		}
		else m_part.getEditor().setReadOnly(false);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
