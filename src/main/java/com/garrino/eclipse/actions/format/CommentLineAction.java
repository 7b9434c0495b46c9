/*
 * Editor action that sends "comment" with the argument "D" to VSESystem for the active
 * PluginEditorPart, and enables itself only while the workbench selection is non-empty.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class CommentLineAction implements IEditorActionDelegate {

	private PluginEditorPart m_part;
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		if ( targetEditor instanceof PluginEditorPart ) {
			m_part = (PluginEditorPart)targetEditor;
		}
	}

	@Override
	public void run(IAction action) {
		// Nothing is sent until setActiveEditor has stored a PluginEditorPart, and nothing is sent
		// once that editor's widget is disposed.
		if ( m_part != null && !m_part.getEditor().isDisposed() ) {
			VSESystem.getInstance().execute(m_part.getwid(),"comment","D");
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		if ( selection.isEmpty() ) {
			action.setEnabled(false);
		}
		else action.setEnabled(true);
	}

}
