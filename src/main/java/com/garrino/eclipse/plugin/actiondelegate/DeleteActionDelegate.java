/*
 * Maps five delete and cut action ids to macros with the "D" option. Deleting the selection needs
 * a non-empty selection, while the base selectionChanged always enables the other four.
 */
package com.garrino.eclipse.plugin.actiondelegate;

public class DeleteActionDelegate extends BaseActionDelegate {
 
	static final String DEL_LINE = "com.garrino.eclipse.plugin.delLine";
	static final String DEL_WORD = "com.garrino.eclipse.plugin.delWord";
	static final String DEL_SEL = "com.garrino.eclipse.plugin.delSelection";
	static final String DEL_ALL = "com.garrino.eclipse.plugin.delAll";
	static final String DEL_EOL = "com.garrino.eclipse.plugin.delEOL";
	
	/**
	 * No explicit super() call is needed: the implicit one builds the base lists and macro map
	 * before these registrations run.
	 */
	public DeleteActionDelegate(){
		addMacroAction(DEL_LINE, "cut-line", 	"D");
		addMacroAction(DEL_WORD, "cut-word", 	"D");
		addMacroAction(DEL_SEL, "delete-selection", 	"D");
		addMacroAction(DEL_ALL, "delete-all", 	"D");		
		addMacroAction(DEL_EOL, "cut-end-line", 	"D");		
		setRequiresSelection(DEL_SEL);
		
		setAlwaysEnabled(DEL_LINE);
		setAlwaysEnabled(DEL_WORD);
		setAlwaysEnabled(DEL_ALL);
		setAlwaysEnabled(DEL_EOL);
	}
}
