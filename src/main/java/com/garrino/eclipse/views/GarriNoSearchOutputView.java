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
 * Hosts the Slick-C search results form in an Eclipse view and exposes its window id and
 * activation state.
 */
public class GarriNoSearchOutputView extends ViewPart implements ControlListener, IHaveWid, IActivate {

	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoSearchOutputView"; //$NON-NLS-1$
	public static final String SLICKC_FORM = "_tbsearch_form"; //$NON-NLS-1$
	protected SWTForm _searchOutputContainer = null;
    private int m_wid;
    private ViewListener m_listener;

	public GarriNoSearchOutputView() {
	    super();
	    m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
	}
	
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
	    // This view does not start the editor system itself. If the system is not already running,
	    // the view stays empty.
	    if (!VSESystem.isInitialized()) {
            return;
        }
		_searchOutputContainer = new SWTForm(parent, SWT.NONE, "ctlEclipseSearchOutputForm"); //$NON-NLS-1$
		// The macro returns the Slick-C window id that getwid() reports. It stays 0 if creation
		// was skipped.
		m_wid = VSESystem.getInstance().execute(
				"eclipse_createSearchOutput " + _searchOutputContainer.getwid()); //$NON-NLS-1$
		_searchOutputContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(
				_searchOutputContainer,
				"com.garrino.help.slickeditsearch_view"); //$NON-NLS-1$
        // This listener is removed again in dispose(). setActive marks the freshly created view
        // active.
        getSite().getPage().addPartListener(m_listener);
        m_listener.setActive();
	}
	
	/**
	 * Trigger the focus for us.
	 * 
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
	    // Null when createPartControl returned early.
	    if (_searchOutputContainer == null) {
			return;
	    }
	    _searchOutputContainer.focusGained(null); //will trigger a focus to jump to garrino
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
        // Detaches the part listener before super.dispose() tears the part down.
        getSite().getPage().removePartListener(m_listener);
        super.dispose();
    }
}
