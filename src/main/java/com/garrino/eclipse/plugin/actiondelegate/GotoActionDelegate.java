/*
 * Maps five navigation action ids (seek, goto line, matching paren, definition, reference) to
 * macros and marks each one always enabled, so the base selectionChanged enables them whatever the
 * selection.
 */
package com.garrino.eclipse.plugin.actiondelegate;

public class GotoActionDelegate extends BaseActionDelegate {
 
	static final String GOTO_OFFSET = "com.garrino.eclipse.plugin.gotoOffset";
	static final String GOTO_LINE 	= "com.garrino.eclipse.plugin.gotoLine";
	static final String GOTO_PAREN 	= "com.garrino.eclipse.plugin.gotoMatchParen";
	static final String GOTO_DEF 	= "com.garrino.eclipse.plugin.gotoDef";
	static final String GOTO_REF 	= "com.garrino.eclipse.plugin.gotoRef";

	/**
	 * macros: gui-seek, gui-goto-line, find-matching-paren, push-tag, push-ref 
	 *
	 */
	
	public GotoActionDelegate(){
		// These pass an empty options string where the other delegates pass "D"; the base hands it
		// unchanged to VSESystem.execute.
		addMacroAction(GOTO_OFFSET,	"gui-seek",	"");
		addMacroAction(GOTO_LINE, 	"gui-goto-line",	"");
		addMacroAction(GOTO_PAREN, "find-matching-paren",	"");
		addMacroAction(GOTO_DEF, "push-tag",	"");
		addMacroAction(GOTO_REF, "push-ref",	"");
		
	
		setAlwaysEnabled(GOTO_OFFSET);
		setAlwaysEnabled(GOTO_LINE);
		setAlwaysEnabled(GOTO_PAREN);
		setAlwaysEnabled(GOTO_DEF);
		setAlwaysEnabled(GOTO_REF);
	}
}
