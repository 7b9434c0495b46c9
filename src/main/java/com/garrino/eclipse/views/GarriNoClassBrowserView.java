package com.garrino.eclipse.views;

import com.garrino.core.IHaveWid;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.SWTForm;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

/**
 * The Class/Symbol browser View 
 *
 * @see ViewPart
 */
public class GarriNoClassBrowserView extends ViewPart implements ControlListener, IHaveWid {
	
	public static final String VIEW_NAME = "com.garrino.eclipse.views.GarriNoClassBrowserView"; //$NON-NLS-1$
	public static final String HELP_INDEX = "symbols_view"; //$NON-NLS-1$
	public static final String SLICKC_FORM = "_tbcbrowser_form"; //$NON-NLS-1$

	private SWTForm _classBrowserContainer = null;
	/**
	 * Holds the most recently constructed instance. It is set only in the constructor and read
	 * through get().
	 */
	private static GarriNoClassBrowserView _classBrowserView = null;	
	private int m_wid;
    private ViewListener m_listener;

	/**
	 * Registers itself as the shared instance before any control exists, so get() can return a
	 * view with no form yet.
	 */
	public GarriNoClassBrowserView() {
        _classBrowserView = this;
        m_listener = new ViewListener(VIEW_NAME,SLICKC_FORM);
	}
	
    /**
     * @return the reference to this view
     */
    public static GarriNoClassBrowserView get(){
        return _classBrowserView;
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
		if (_classBrowserContainer != null) {
            return;
        }
		// Starts the editor system if needed. If startup fails, the view stays empty and setFocus
		// returns early.
		VSESystem.init();
		if (!VSESystem.isInitialized()) {
            return;
        }
		_classBrowserContainer = new SWTForm(parent, SWT.NONE, "ctlEclipseClassBrowserForm"); //$NON-NLS-1$
		// The macro gets the container's window id and returns the Slick-C form id, which getwid()
		// exposes.
		m_wid = VSESystem.getInstance().execute(
                "eclipse_createClassBrowser " + _classBrowserContainer.getwid()); //$NON-NLS-1$
		_classBrowserContainer.addControlResizedListener(this);
		IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		wbhs.setHelp(_classBrowserContainer, "com.garrino.help." + HELP_INDEX); //$NON-NLS-1$
        VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
        // Gives the active editor focus as if it had just been activated. This is skipped when no
        // editor part is active.
        if(_part != null){
            _part.setFocus();//simulate an onActivate()
        }
        // The listener backs isActive(). setActive marks the new view active at once rather than
        // waiting for a part event.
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
	    if (_classBrowserContainer == null) {
            return;
        }
        _classBrowserContainer.focusGained(null);
	}

	/**
	 * Stays 0 until createPartControl has built the form.
	 */
	public int getwid() {
		return this.m_wid;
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
