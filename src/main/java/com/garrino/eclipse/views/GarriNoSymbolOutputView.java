package com.garrino.eclipse.views;

import com.garrino.core.IActivate;
import com.garrino.core.IHaveWid;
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
 * Hosts the Slick-C symbol preview form. Unlike the other output views, it starts the editor
 * system itself.
 */
public class GarriNoSymbolOutputView extends ViewPart implements ControlListener, IHaveWid, IActivate {
	private static final String CREATE_MACRO = "eclipse_createSymbolOutput ";
	private static final String FORM_NAME = "ctlEclipseSymbolOutputForm"; //$NON-NLS-1$
	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoSymbolOutputView";
	public static final String SLICKC_FORM = "_tbtagwin_form"; //$NON-NLS-1$
	protected SWTForm _symbolOutputContainer = null;
    /**
     * Built at field initialization, so the listener exists before the constructor body and before
     * any control.
     */
    private ViewListener m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
    private int m_wid;
	
	
    /**
     * @return true if the window is active (front-most) 
     */
    public boolean isActive(){
        return m_listener.isActive();
    }	


    /**
     * @return the wid to lookup in Slick-C
     */
    public int getwid() {
        return m_wid;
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
	    if (_symbolOutputContainer != null) {
			return;
	    }
        // The listener is attached before startup, so the part is tracked even when startup fails
        // and the view stays empty.
        this.getViewSite().getPage().addPartListener(m_listener);
		VSESystem.init();
		if (!VSESystem.isInitialized()) {
			return;
		}
		_symbolOutputContainer = new SWTForm(parent, SWT.NONE, FORM_NAME);
		// The macro returns the Slick-C window id that getwid() reports. It stays 0 if creation
		// was skipped.
		m_wid = VSESystem.getInstance().execute(
                CREATE_MACRO + _symbolOutputContainer.getwid());
		_symbolOutputContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(_symbolOutputContainer, "com.garrino.help.preview_view"); //$NON-NLS-1$
        getSite().getPage().addPartListener(m_listener);              
        // Marks the freshly created view active without waiting for a part event.
        m_listener.setActive();
	}
	
	/**
	 * Trigger the focus for us.
	 * 
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
	    // Null when createPartControl returned early.
	    if (_symbolOutputContainer == null) {
			return;
	    }
        _symbolOutputContainer.focusGained(null); //Will trigger a focus to jump to garrino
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
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	public void dispose() {
	    // Detaches the part listener before super.dispose() tears the part down.
	    this.getSite().getPage().removePartListener(m_listener);
		super.dispose();
	}
	

}
