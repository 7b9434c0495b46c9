package com.garrino.swt;

import com.garrino.core.IHaveWid;
import com.garrino.eclipse.VSESystem;

import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite that holds one engine form. The engine window of this container is asked for when
 * it is built.
 */
public class SWTForm extends Composite implements IHaveWid, FocusListener {

    private int m_wid;

    public SWTForm(Composite parent, int style, String formName) {
        super(parent, style);
        m_wid = VSESystem.getInstance().execute("eclipse_create_form " + formName + " " + handle);
        addFocusListener(this);
    }

    /**
     * @return the engine window id of this container
     */
    public int getwid() {
        return m_wid;
    }

    public void addControlResizedListener(ControlListener listener) {
        addControlListener(listener);
    }

    /**
     * Gives the engine window the keyboard focus; the event may be null.
     */
    public void focusGained(FocusEvent e) {
        VSESystem.getInstance().execute(m_wid, "eclipse_set_focus");
    }

    public void focusLost(FocusEvent e) {
    }
}
