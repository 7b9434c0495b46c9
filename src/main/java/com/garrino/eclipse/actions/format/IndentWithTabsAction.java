/*
 * Toggle action for tab indentation in the active PluginEditorPart. Run sends
 * "indent-with-tabs-toggle" with "D" to VSESystem. Each time an editor becomes active, the
 * action's check mark is set from that editor's view state.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class IndentWithTabsAction implements IEditorActionDelegate {

	private PluginEditorPart m_part;
	
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		if ( targetEditor instanceof PluginEditorPart ) {
			m_part = (PluginEditorPart)targetEditor;
			// This command runs before isIndentTabs is read, so whatever it updates is already
			// visible to getEditorViewState on the next line. The check mark depends on that
			// order.
			VSESystem.getInstance().execute(m_part.getwid(),"eclipse-update-editor-status");
			action.setChecked(m_part.getEditorViewState().isIndentTabs());
		}
	}

	@Override
	public void run(IAction action) {
		if ( m_part != null && !m_part.getEditor().isDisposed() ) {
			VSESystem.getInstance().execute(m_part.getwid(),"indent-with-tabs-toggle","D");
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
