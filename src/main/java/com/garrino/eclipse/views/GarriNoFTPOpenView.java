package com.garrino.eclipse.views;

import com.garrino.eclipse.VSESystem;
import com.garrino.swt.SWTForm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

/**
 * The FTP Open View Control for GarriNo within Eclipse.
 *
 * @see ViewPart
 */
public class GarriNoFTPOpenView extends ViewPart implements ControlListener {
	
	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoFTPOpenView"; //$NON-NLS-1$
	
    public static final String SLICKC_FORM = "_tbFTPOpen_form"; //$NON-NLS-1$
    
	private SWTForm _ftpOpenContainer = null;
	/**
	 * Most recently constructed instance, set only in the constructor and returned by get().
	 */
	private static GarriNoFTPOpenView _ftpOpenView = null;	
	private ViewListener m_listener;

	public GarriNoFTPOpenView() {
        // Registers itself before any control exists, so get() can return a view with no form yet.
        _ftpOpenView = this;
        m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
	}
	
	/**
     * @return the FTP Open view reference
     */
    public static GarriNoFTPOpenView get(){
        return _ftpOpenView;
    }
	
	/**
	 * This is the entry point for initiating the UI generation, called by Eclipse
	 * when this view is instanciated
	 * 
	 * @param parent - the parent composite for which this view will create it's
	 * child(ren)
	 * @see IWorkbenchPart#createPartControl(Composite)
	 * 
	 */
	public void createPartControl(Composite parent) {
	    // A second call after the form is built does nothing.
	    if (_ftpOpenContainer != null) {
			return;
	    }
		// Starts the editor system if needed. If startup fails, the view stays empty and setFocus
		// returns early.
		VSESystem.init();
		if (!VSESystem.isInitialized()) {
			return;
		}
		_ftpOpenContainer = new SWTForm(parent, SWT.NONE, "ctlEclipseFTPOpenForm"); //$NON-NLS-1$
		// The macro's return value is ignored, so this view has no Slick-C window id.
		VSESystem.getInstance().execute(
				"eclipse_createFTPOpen " + _ftpOpenContainer.getwid()); //$NON-NLS-1$
		_ftpOpenContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(_ftpOpenContainer, "com.garrino.help.ftpopen_view"); //$NON-NLS-1$
        // The listener backs isActive(). setActive marks the new view active immediately.
        getSite().getPage().addPartListener(m_listener);
        m_listener.setActive();
	}
	
	/**
	 * Trigger the focus for us.
	 * 
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
	    // Null until createPartControl succeeds.
	    if (_ftpOpenContainer == null) {
			return;
	    }
	    _ftpOpenContainer.focusGained(null); //Will trigger a focus to jump to garrino
	}

	
	/**
	 * @see ControlListener#controlMoved(ControlEvent)
	 */
	public void controlMoved(ControlEvent e) {
		/*
		 * @todo
		 * Is this necessary?
		 */	
	}
	
	/**
	 * @see ControlListener#controlResized(ControlEvent)
	 */
	public void controlResized(ControlEvent e) {
		/*
		 * @todo
		 * Is this necessary?
		 */
	}

    /**
     * @return true if this view is the active window in the perspective
     */
    public boolean isActive() {
        return m_listener.isActive();
    }

    @Override
    public void dispose() {
        getSite().getPage().removePartListener(m_listener);
        super.dispose();
    }
}
