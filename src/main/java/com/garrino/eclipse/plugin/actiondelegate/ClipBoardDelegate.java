/*
 * Maps four clipboard action ids to macros through BaseActionDelegate but replaces its list-based
 * enabling with its own rule. Running an action goes through the base run, which focuses the
 * editor and executes the mapped macro on its wid.
 */
package com.garrino.eclipse.plugin.actiondelegate;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class ClipBoardDelegate extends BaseActionDelegate {
	
	private static final String OPT_NONE = "";
	private static final String REFRESH = "D";

	private static final String COM_GARRINO_ECLIPSE_PLUGIN_CUTAPPEND = "com.garrino.eclipse.plugin.cutAppend";
	private static final String COM_GARRINO_ECLIPSE_PLUGIN_LISTCLIPBOARDS = "com.garrino.eclipse.plugin.listClipboards";
	private static final String COM_GARRINO_ECLIPSE_PLUGIN_APPENDCLIPBOARD = "com.garrino.eclipse.plugin.appendClipboard";
	private static final String COM_GARRINO_ECLIPSE_PLUGIN_COPYWORD = "com.garrino.eclipse.plugin.copyWord";

	
	public ClipBoardDelegate() {
		super();

		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_COPYWORD, "copy-word", REFRESH);
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_APPENDCLIPBOARD, "append-to-clipboard", REFRESH);
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_CUTAPPEND, "append-cut", REFRESH);
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_LISTCLIPBOARDS, "list-clipboards", OPT_NONE);
	}
 	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		String actionId = action.getId();
		
		// setActiveEditor sets m_editor only for a VisualSlickEditorPart and never clears it, so
		// this disables everything only until the first such editor becomes active.
		if(m_editor == null){ 
			action.setEnabled(false);
			return;
		}	
		
		// Enabled by default, so copy-word and list-clipboards stay on; only the two append
		// actions need a non-empty selection.
		action.setEnabled(true);
		
		if(COM_GARRINO_ECLIPSE_PLUGIN_LISTCLIPBOARDS.equals(actionId)){
			action.setEnabled(true);
		} else if(COM_GARRINO_ECLIPSE_PLUGIN_APPENDCLIPBOARD.equals(actionId) ||
				COM_GARRINO_ECLIPSE_PLUGIN_CUTAPPEND.equals(actionId)){
			action.setEnabled(!selection.isEmpty());
		}
	
	}

}
