/*
 * Editor action that sends the "box" command to VSESystem for the active PluginEditorPart, and is
 * enabled only while the workbench selection is non-empty.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class CommentBoxAction implements IEditorActionDelegate {

	private PluginEditorPart m_part;
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// An editor of any other type leaves m_part unchanged, so run keeps using the last
		// PluginEditorPart seen, or does nothing if there was none.
		if ( targetEditor instanceof PluginEditorPart ) {
			m_part = (PluginEditorPart)targetEditor;
		}
	}

	@Override
	public void run(IAction action) {
		if ( m_part != null && !m_part.getEditor().isDisposed() ) {
			VSESystem.getInstance().execute(m_part.getwid(),"box");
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
