/*
 * Registers completion and indent macros, all with the "D" option, and relies on the base
 * selectionChanged for enabling. The two word-completion actions stay enabled, while fill, indent
 * and unindent are enabled only when the selection is non-empty.
 */
package com.garrino.eclipse.plugin.actiondelegate;

public class CompleteActionDelegate extends BaseActionDelegate {

	static final String FILL = "com.garrino.eclipse.plugin.fill";
	static final String COMP_NEXT = "com.garrino.eclipse.plugin.completeNextWord";
	static final String COMP_PREV = "com.garrino.eclipse.plugin.completePrevWord";
	static final String UNINDENT = "com.garrino.eclipse.plugin.unindent";
	static final String INDENT = "com.garrino.eclipse.plugin.indent";

	
	
	public CompleteActionDelegate(){
		super();
		
		addMacroAction(COMP_PREV,	"complete-prev",	"D");
		addMacroAction(COMP_NEXT,	"complete-next",	"D");
		addMacroAction(FILL, 		"gui-fill-selection", "D");
		addMacroAction(UNINDENT, 	"unindent-selection", "D");
		addMacroAction(INDENT, 	"indent-selection", "D");
		
		setAlwaysEnabled(COMP_NEXT);
		setAlwaysEnabled(COMP_PREV);

		// The base checks the always-enabled list first, so an id added to both lists would never
		// be disabled.
		setRequiresSelection(FILL);
		setRequiresSelection(UNINDENT);
		setRequiresSelection(INDENT);

	}
		
}
