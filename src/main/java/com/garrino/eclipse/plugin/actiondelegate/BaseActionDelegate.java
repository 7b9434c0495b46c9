package com.garrino.eclipse.plugin.actiondelegate;

import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 * This class is the base class that supplies the common config
 * functions for all macro dispatching actions in the editor
 * 
 * It also only enables actions within the Editor part of the eclipse
 * window - otherwise they are set to disabled.
 * 
 * 
 */
public abstract class BaseActionDelegate implements IEditorActionDelegate {

	/**
	 * Last VisualSlickEditorPart reported by setActiveEditor; null until then. Only such parts
	 * replace it, so any other active part leaves the previous value in place.
	 */
	protected VisualSlickEditorPart m_editor = null;
	private ArrayList m_alwaysActive, m_selectionRequired, m_noSelectionRequired;
		
	/**
	 * Maps action id to macro; a second addMacroAction for the same id replaces the first.
	 */
	private HashMap m_macros = new HashMap();
	
	public BaseActionDelegate(){
		super();
		m_alwaysActive = new ArrayList();
		m_noSelectionRequired = new ArrayList();
		m_selectionRequired = new ArrayList();
	}
	
		
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		/**
		 * This method is called by eclipse to notify us of the active editor
		 */
		if(targetEditor instanceof VisualSlickEditorPart){
			m_editor = (VisualSlickEditorPart)targetEditor;
		} else { // disable the action since its active on a non editor widget
			action.setEnabled(false);		
		}
	}
	
	public void run(IAction action){
		if(m_editor == null || m_editor.getEditor().isDisposed()){
			return; // no editor is active, don't do anything
		}
		
		// Focus goes back to the editor before its macro runs.
		m_editor.setFocus();
		
		String actionId = action.getId();
		
		dispatchMacroCmd(actionId);	
	}  
	
	protected void addMacroAction(String actionId, String macro, String options){
		m_macros.put(actionId, new Macro(macro, options));
	}
			
	protected void setRequiresSelection(String actionId){
		m_selectionRequired.add(actionId);
	}
	
	protected void setNoSelectionRequired(String actionId){
		m_noSelectionRequired.add(actionId);
	}
	
	protected void setAlwaysEnabled(String actionId){
		m_alwaysActive.add(actionId);
	}
	
	/**
	 * This method dispatches the macro registered for the given
	 * action id to the underlying SE engine.
	 */
	protected void dispatchMacroCmd(String actionId){

		// Checked again here because subclasses can call this directly without going through run.
		if(m_editor == null || m_editor.getEditor().isDisposed())
			return;
	
		Macro _m = (Macro)m_macros.get(actionId);
		
		// An id with no registered macro is only logged, and nothing runs.
		if(_m == null){
			PluginTrace.debug("Warning: actionId: " + actionId + " did not have an associated macro");
			return;
		}
		
		_m.execute(m_editor.getwid());


	}
	
	private class Macro {
		private String m_macro, m_opts;
		
		Macro(String macro, String opts){
			m_macro = macro;
			m_opts = opts;
		}

		public int execute(int wid){
			/**
			 * Called to actually execute the macro
			 * @param wid - the wid that will receive the macro
			 */
			return VSESystem.getInstance().execute(wid, m_macro, m_opts);
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// The lists are checked in this order and the first match wins. An id in none of them
		// keeps whatever enabled state it already had.
		if(m_alwaysActive.contains(action.getId())){
			action.setEnabled(true);
			return;
		}
			
		if(m_selectionRequired.contains(action.getId())){
			if(selection.isEmpty()) {
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
			return;
		}
		
		if(m_noSelectionRequired.contains(action.getId())){
			if(selection.isEmpty()) {
				action.setEnabled(true);
			} else {
				action.setEnabled(false);
			}
			return;
		}	
	}

}
