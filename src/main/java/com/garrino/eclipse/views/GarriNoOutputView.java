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
 * Hosts the Slick-C output form. It is the only view here that forwards resize events to Slick-C.
 */
public class GarriNoOutputView extends ViewPart implements ControlListener, IHaveWid, IActivate {

    private static final String FORM_NAME = "ctlEclipseOutputForm"; //$NON-NLS-1$
	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoOutputView"; //$NON-NLS-1$
	public static final String SLICKC_FORM = "_tboutputwin_form"; //$NON-NLS-1$
	protected SWTForm _outputContainer = null;
    private ViewListener m_listener;

	public GarriNoOutputView() {
	    super();
        m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
	}
	private int wid;

	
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
	    // the view stays empty and resizes are ignored.
	    if (!VSESystem.isInitialized()) {
            return;
        }
		_outputContainer = new SWTForm(parent, SWT.NONE, FORM_NAME);
		// The returned Slick-C window id is kept for getwid(). It stays 0 if creation was skipped.
		wid = VSESystem.getInstance().execute("eclipse_createOutput " + _outputContainer.getwid()); //$NON-NLS-1$
		_outputContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(_outputContainer, "com.garrino.help.slickeditoutput_view"); //$NON-NLS-1$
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
	if (_outputContainer == null){
        return;
    }
    _outputContainer.focusGained(null); //Will trigger a focus to jump to garrino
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
    // Resize events can arrive only after the form exists, but the guard also covers a skipped
    // creation.
    if (_outputContainer == null){
        return;
    }
    // Passes the container's window id, not the Slick-C wid, so Slick-C can relayout its form to
    // the new size.
    VSESystem.getInstance().execute("eclipse_resizeOutput " + _outputContainer.getwid()); //$NON-NLS-1$
}
/**
 * Returns the wid.
 * @return int
 */
public int getwid() {
	// Stays 0 until createPartControl has built the form.
	return wid;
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
