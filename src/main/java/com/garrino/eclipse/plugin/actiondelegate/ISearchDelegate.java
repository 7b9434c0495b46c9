/*
 * Maps search and undo/redo action ids to macros that all use the "D" option. Running one focuses
 * the active editor and executes the macro on its wid through the base run.
 */
package com.garrino.eclipse.plugin.actiondelegate;

/**
 * This action delegate is called by the eclipse architecture
 * to perform actions.
 * 
 * Depending on the action, a macro will be called and executed
 * in the SE core.
 * 
 */
public class ISearchDelegate extends BaseActionDelegate {

	/**
	 * Passed as the options argument of VSESystem.execute for every macro registered below.
	 */
	private static final String OPT_REFRESH = "D";
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_FINDPREV = "com.garrino.eclipse.plugin.findPrev";
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_FINDNEXT = "com.garrino.eclipse.plugin.findNext";
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_REVERSEISEARCH = "com.garrino.eclipse.plugin.reverseISearch";
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_ISEARCH = "com.garrino.eclipse.plugin.iSearch";
	/**
	 * Undo and redo are registered for dispatch but added to no enable list, so the base
	 * selectionChanged returns without changing their enabled state.
	 */
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_MFUNDO = "com.garrino.eclipse.plugin.mfUndo";
	private static final	String COM_GARRINO_ECLIPSE_PLUGIN_MFREDO = "com.garrino.eclipse.plugin.mfRedo";
	 
	public ISearchDelegate(){
		super();
		
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_MFUNDO,			"mfundo", 		OPT_REFRESH);
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_MFREDO,			"mfredo", 		OPT_REFRESH);
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_FINDPREV,			"find-prev", 		OPT_REFRESH);		
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_FINDNEXT,			"find-next", 		OPT_REFRESH);		
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_REVERSEISEARCH,	"reverse-i-search", 		OPT_REFRESH);		
		addMacroAction(COM_GARRINO_ECLIPSE_PLUGIN_ISEARCH,	"i-search", 		OPT_REFRESH);  	


		
		// The four search actions are enabled regardless of selection, because the base checks
		// this list before the selection rules.
		setAlwaysEnabled(COM_GARRINO_ECLIPSE_PLUGIN_FINDNEXT);
		setAlwaysEnabled(COM_GARRINO_ECLIPSE_PLUGIN_FINDPREV);
		setAlwaysEnabled(COM_GARRINO_ECLIPSE_PLUGIN_ISEARCH);
		setAlwaysEnabled(COM_GARRINO_ECLIPSE_PLUGIN_REVERSEISEARCH);
	}
}
