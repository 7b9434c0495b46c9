/*
 * Builds an engine form named ctlEclipseEditor through the SWTForm constructor, then asks the
 * engine to create an editor for the file inside that form's window. The returned editor id, not
 * the form id, is the target of every later command and property read. The read-only flag is kept
 * locally and also sent, so isReadOnly reports the last setReadOnly call.
 */
package com.garrino.swt;

import com.garrino.eclipse.VSESystem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The engine editor window of one file, inside its own form.
 */
public class VisualSlickEditor extends SWTForm {

    // engine properties of an editor window
    public static final int PROP_LINE      = 1;
    public static final int PROP_SELECTION = 2;
    public static final int PROP_MODIFIED  = 3;

    private int m_editorWid;
    private boolean m_readOnly;

    public VisualSlickEditor(Composite parent, String fileName) {
        super(parent, SWT.NONE, "ctlEclipseEditor");
        // The name is quoted so paths with spaces stay one argument; for example, form 7 and a.c
        // give eclipse_create_editor 7 "a.c".
        m_editorWid = VSESystem.getInstance().execute("eclipse_create_editor " + getwid() + " \"" + fileName + "\"");
    }

    public int getEditorWid() {
        return m_editorWid;
    }

    public void gotoLine(int line, int col) {
        VSESystem.getInstance().execute(m_editorWid, "eclipse_goto_line " + line + " " + col);
    }

    /**
     * @return the current line
     */
    public int getPLINE() {
        // The line is read from the engine on each call.
        return VSESystem.getInstance().getPropertyInt(m_editorWid, PROP_LINE);
    }

    public boolean hasSelection() {
        return VSESystem.getInstance().getPropertyInt(m_editorWid, PROP_SELECTION) != 0;
    }

    public boolean isModified() {
        return VSESystem.getInstance().getPropertyInt(m_editorWid, PROP_MODIFIED) != 0;
    }

    public void setReadOnly(boolean readOnly) {
        m_readOnly = readOnly;
        // Sends "read-only-mode 1" or "read-only-mode 0" to the editor window.
        VSESystem.getInstance().execute(m_editorWid, "read-only-mode " + (readOnly ? 1 : 0));
    }

    public boolean isReadOnly() {
        return m_readOnly;
    }

    /**
     * Destroys the engine window.
     */
    public void destroy() {
        // Only sends the command. VisualSlickEditorPart.dispose also takes the part out of
        // VSEEditorSet.
        VSESystem.getInstance().execute(m_editorWid, "eclipse_destroy_editor");
    }
}
