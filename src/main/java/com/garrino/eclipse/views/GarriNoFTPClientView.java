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
 * The FTP Client View Control for GarriNo within Eclipse.
 *
 * @see ViewPart
 */
public class GarriNoFTPClientView extends ViewPart implements ControlListener {
	
	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoFTPClientView"; //$NON-NLS-1$
	
    public static final String SLICKC_FORM = "_tbFTPClient_form"; //$NON-NLS-1$
    
	private SWTForm _ftpClientContainer = null;
	/**
	 * Most recently constructed instance, set only in the constructor and returned by get().
	 */
	private static GarriNoFTPClientView _ftpClientView = null;	
	private ViewListener m_listener;

	public GarriNoFTPClientView() {
        // Registers itself before any control exists, so get() can return a view with no form yet.
        _ftpClientView = this;
        m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
	}
	
    /**
     * @return the FTP Client view reference
     */
	public static GarriNoFTPClientView get(){
	    return _ftpClientView;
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
	    if (_ftpClientContainer != null) {
			return;
	    }
		// Starts the editor system if needed. If startup fails, the view stays empty and setFocus
		// returns early.
		VSESystem.init();
		if (!VSESystem.isInitialized()) {
			return;
		}
		_ftpClientContainer = new SWTForm(parent, SWT.NONE, "ctlEclipseFTPClientForm"); //$NON-NLS-1$
		// The macro's return value is ignored. Unlike the output views, this view keeps no Slick-C
		// window id.
		VSESystem.getInstance().execute(
				"eclipse_createFTPClient " + _ftpClientContainer.getwid()); //$NON-NLS-1$
		_ftpClientContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(_ftpClientContainer, "com.garrino.help.ftpclient_view"); //$NON-NLS-1$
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
	    if (_ftpClientContainer == null) {
			return;
	    }
	    _ftpClientContainer.focusGained(null); //Will trigger a focus to jump to garrino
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
