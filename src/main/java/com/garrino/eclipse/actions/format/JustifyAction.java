/*
 * Editor action that sends "gui-justify" with an empty argument to VSESystem for the active
 * PluginEditorPart, and ignores selection changes.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class JustifyAction implements IEditorActionDelegate {

	private PluginEditorPart m_part;
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Only a PluginEditorPart replaces m_part; any other editor leaves the previous one in
		// place.
		if ( targetEditor instanceof PluginEditorPart ) {
			m_part = (PluginEditorPart)targetEditor;
		}
	}

	@Override
	public void run(IAction action) {
		if ( m_part != null && !m_part.getEditor().isDisposed() ) {
			VSESystem.getInstance().execute(m_part.getwid(),"gui-justify","");
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
