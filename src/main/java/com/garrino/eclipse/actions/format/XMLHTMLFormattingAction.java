/*
 * Sends "xml-html-formatting" with argument "D" to the editor window of the last PluginEditorPart
 * given to setActiveEditor.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.PluginEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class XMLHTMLFormattingAction implements IEditorActionDelegate {

	private PluginEditorPart m_part;

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Other editor types, or null, leave m_part at its previous value.
		if (targetEditor instanceof PluginEditorPart) {
			m_part = ( PluginEditorPart )targetEditor;
		}
	}
	
	public void run(IAction action) {
		// Does nothing without a stored part or with a disposed editor widget.
		if (m_part != null && !m_part.getEditor().isDisposed()) {
			VSESystem.getInstance().execute(m_part.getwid(), "xml-html-formatting", "D");
		}
	}
	
  public void selectionChanged(IAction action, ISelection selection) { }

}
