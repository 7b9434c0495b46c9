/*
 * Binds seven selection commands to editor macros through the base delegate. DESELECT is the only
 * one passed to setRequiresSelection. The other six are passed to setAlwaysEnabled, so each
 * registered id gets exactly one enabling rule.
 */
package com.garrino.eclipse.plugin.actiondelegate;

public class SelectionActionDelegate extends BaseActionDelegate {
	// refresh option passed with each macro action
    private static final String	OPT_REFRESH = "D";
    
	/**
	 * SelectionActionDelegate constructor
	 */
	public SelectionActionDelegate() {
        // The macro names run for these ids are passed as strings, and every entry uses the same
        // option argument.
        addMacroAction(DESELECT,       	"deselect", OPT_REFRESH);
        addMacroAction(SELCODEBLOCK,   	"select-code-block", OPT_REFRESH);
        addMacroAction(SELPROC,  		"select-proc", OPT_REFRESH);
        addMacroAction(SELALL,     		"select-all", OPT_REFRESH);
        addMacroAction(SELLINE,     	"select-line", OPT_REFRESH);
        addMacroAction(SELCHAR,     	"select-char", OPT_REFRESH);
        addMacroAction(SELBLOCK,     	"select-block", OPT_REFRESH);
        // DESELECT is the single entry in the requires-selection group.
        setRequiresSelection(DESELECT);
        setAlwaysEnabled(SELCHAR);
        setAlwaysEnabled(SELCODEBLOCK);
        setAlwaysEnabled(SELPROC);
        setAlwaysEnabled(SELALL);
        setAlwaysEnabled(SELLINE);
        setAlwaysEnabled(SELBLOCK);
	}

	/**
	 * Unlike the other delegates' ids, these are private, so only this class can refer to them.
	 */
	private static final String SELPROC     = "com.garrino.eclipse.plugin.selProc";
	private static final String SELCODEBLOCK     = "com.garrino.eclipse.plugin.selCodeBlock";
	private static final String DESELECT	     = "com.garrino.eclipse.plugin.deselect";
	private static final String SELALL = "com.garrino.eclipse.plugin.selAll";
	private static final String SELLINE = "com.garrino.eclipse.plugin.selLine";
	private static final String SELCHAR = "com.garrino.eclipse.plugin.selChar";
	private static final String SELBLOCK = "com.garrino.eclipse.plugin.selBlock";

}
