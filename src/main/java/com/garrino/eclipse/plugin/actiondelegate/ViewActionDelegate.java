/*
 * Binds fourteen view commands to editor macros and keeps their UI state in step with the active
 * editor. The constructor only registers macros; it calls neither setAlwaysEnabled nor
 * setRequiresSelection. Enabling is handled instead by the selectionChanged override, and checked
 * state by the setActiveEditor override. When the editor changes, a status-update command runs
 * through VSESystem, and then seven toggle actions copy their checked state from the editor's
 * view-state flags.
 */
package com.garrino.eclipse.plugin.actiondelegate;

import com.garrino.eclipse.VSESystem;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

public class ViewActionDelegate extends BaseActionDelegate {
    /**
     * This is the same option string that the selection and other delegates pass with every
     * action.
     */
    private static final String	OPT_REFRESH = "D";
    
	public ViewActionDelegate() {
        addMacroAction(HEX,           "hex", OPT_REFRESH);
        addMacroAction(LINE_HEX,      "linehex", OPT_REFRESH);
        addMacroAction(SPECCHARS,     "view-specialchars-toggle", OPT_REFRESH);
        addMacroAction(NEWLINE,       "view-nlchars-toggle", OPT_REFRESH);
        addMacroAction(TABS,          "view-tabs-toggle", OPT_REFRESH);
        addMacroAction(SPACES,        "view-spaces-toggle", OPT_REFRESH);
        addMacroAction(LINENUMS,      "view-line-numbers-toggle", OPT_REFRESH);
        addMacroAction(SOFTWRAP,      "softwrap-toggle", OPT_REFRESH);
        addMacroAction(SELDISPLAY,    "selective-display", OPT_REFRESH);
        addMacroAction(COMMENTS,      "hide-all-comments", OPT_REFRESH);
        addMacroAction(CODE_BLOCK,    "hide-code-block", OPT_REFRESH);
        addMacroAction(HIDE_SEL,      "hide-selection", OPT_REFRESH);
        addMacroAction(FUNC_HEADS,    "show-procs", OPT_REFRESH);
        addMacroAction(SHOWALL,    	  "show-all", OPT_REFRESH);
	}

	/**
	 * This runs once for each action when the active editor changes, so the action parameter
	 * identifies which toggle to update.
	 */
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// The superclass call comes first because m_editor is read only after it returns.
		super.setActiveEditor(action, targetEditor);
		String aId = action.getId();

	    // If there is no editor or its widget is disposed, nothing is executed and every action
	    // keeps its previous checked state.
	    if (m_editor != null && !m_editor.getEditor().isDisposed()) {
	    	// update the state of our editor
	    	VSESystem.getInstance().execute(m_editor.getwid(), "eclipse-update-editor-status", "");
	    	
	    	// set pressed/enabled status of each action
	    	if (HEX.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isHex());
	    	} else 
	    	if (LINE_HEX.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isLineHex());
	    	} else
	    	if (LINENUMS.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isLineNumOn());
	    	} else
	    	if (TABS.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isTabViewOn());
	    	} else
	    	if (NEWLINE.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isViewNewLineOn());
	    	} else
	    	if (SPACES.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isViewSpacesOn());
	    	} else
	    	if (SPECCHARS.equals(aId)) {
		    	action.setChecked(m_editor.getEditorViewState().isViewSpecialOn());
	    	}
	    }
	}
	
	/**
	 * This override replaces the per-id enabling groups used by the other delegates.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Hiding requires something selected. For example, with an empty selection HIDE_SEL is
		// disabled while all thirteen other actions are enabled.
		if (HIDE_SEL.equals(action.getId())) {
			action.setEnabled(!selection.isEmpty());
		} else {
			action.setEnabled(true);
		}
	}

	/**
	 * These are package-private ids, matched against action.getId() in both overrides.
	 */
	static final String HEX        	  = "com.garrino.eclipse.plugin.hex";
	static final String LINE_HEX      = "com.garrino.eclipse.plugin.lineHex";
	static final String SPECCHARS     = "com.garrino.eclipse.plugin.viewSpecialChars";
	static final String NEWLINE       = "com.garrino.eclipse.plugin.viewNewLine";
	static final String TABS       	  = "com.garrino.eclipse.plugin.tabs";
	static final String SPACES        = "com.garrino.eclipse.plugin.spaces";
	static final String LINENUMS      = "com.garrino.eclipse.plugin.lineNumbers";
	static final String SOFTWRAP      = "com.garrino.eclipse.plugin.softWrap";
	static final String SELDISPLAY    = "com.garrino.eclipse.plugin.selectiveDisplay";
	static final String COMMENTS      = "com.garrino.eclipse.plugin.hideComments";
	static final String CODE_BLOCK    = "com.garrino.eclipse.plugin.hideCodeBlock";
	static final String HIDE_SEL      = "com.garrino.eclipse.plugin.hideSelection";
	static final String FUNC_HEADS    = "com.garrino.eclipse.plugin.functionHeadings";
	static final String SHOWALL       = "com.garrino.eclipse.plugin.showAll";
}
