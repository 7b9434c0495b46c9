/*
 * Tracks whether the workbench part with the id given at construction is active. Becoming visible
 * or brought to top sets the flag, being hidden clears it, and setActive forces it on. Closing the
 * part clears the flag after running a destroy macro for the form on GarriNoSystem.
 */
package com.garrino.eclipse.views;

import com.garrino.core.IActivate;
import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;

public class ViewListener implements IPartListener2, IActivate {

	private boolean m_active;
	private String m_partId;
	private String m_form;
	private static final String VIEW_DESTROY_MACRO = "eclipse_destroy_view";

	public ViewListener(String partId,String form) {
		m_partId = partId;
		m_form = form;
	}

	public boolean isActive(){
		return m_active;
	}

	public void setActive(){
		m_active = true;
	}
	public void partActivated(IWorkbenchPartReference partRef) {}
	public void partBroughtToTop(IWorkbenchPartReference partRef){
		// Only events for the configured part id change state. All other parts are ignored.
		if(partRef.getId().equals(m_partId)){
			m_active = true;
		}
	}


	public void partDeactivated(IWorkbenchPartReference partRef) {}
	public void partClosed(IWorkbenchPartReference partRef) {
		if(partRef.getId().equals(m_partId)){
			// Builds a command such as "eclipse_destroy_view myForm" before the flag is cleared.
			GarriNoSystem.getInstance().vsexecute(0, VIEW_DESTROY_MACRO + " " + m_form ,"");
			m_active = false;
		}
		
	}
	public void partOpened(IWorkbenchPartReference partRef) {}

	public void partHidden(IWorkbenchPartReference partRef) {
		if(partRef.getId().equals(m_partId)){
			m_active = false;
		}
		
	}

	public void partVisible(IWorkbenchPartReference partRef) {
		if(partRef.getId().equals(m_partId)){
			m_active = true;
		}
		
	}
	
	public void partInputChanged(IWorkbenchPartReference partRef) {}
}
