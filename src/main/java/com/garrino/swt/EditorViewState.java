/*
 * Wraps one engine window id and answers each view setting by reading one integer property of that
 * window through VSESystem on every call. Nothing is cached, so each answer reflects the engine at
 * the moment of the call. The constants are the property numbers passed to the engine.
 */
package com.garrino.swt;

import com.garrino.eclipse.VSESystem;

/**
 * The view settings of an engine editor window, read from its engine properties.
 */
public class EditorViewState {

    // engine properties of an editor window
    public static final int PROP_HEX          = 10;
    public static final int PROP_LINE_HEX     = 11;
    public static final int PROP_LINE_NUMBERS = 12;
    public static final int PROP_VIEW_TABS    = 13;
    public static final int PROP_VIEW_NEWLINE = 14;
    public static final int PROP_VIEW_SPACES  = 15;
    public static final int PROP_VIEW_SPECIAL = 16;
    public static final int PROP_INDENT_TABS  = 17;
    public static final int PROP_SOFT_WRAP    = 18;
    public static final int PROP_WORD_WRAP    = 19;

    private int m_wid;

    /**
     * A wid of 0, which VisualSlickEditorPart.getwid returns when there is no window, is kept and
     * sent unchanged.
     */
    public EditorViewState(int wid) {
        m_wid = wid;
    }

    private boolean isOn(int prop) {
        // Any nonzero value counts as on, for example 1, 2 or -1; only 0 counts as off.
        return VSESystem.getInstance().getPropertyInt(m_wid, prop) != 0;
    }

    public boolean isHex() {
        return isOn(PROP_HEX);
    }

    public boolean isLineHex() {
        return isOn(PROP_LINE_HEX);
    }

    public boolean isLineNumOn() {
        return isOn(PROP_LINE_NUMBERS);
    }

    public boolean isTabViewOn() {
        return isOn(PROP_VIEW_TABS);
    }

    public boolean isViewNewLineOn() {
        return isOn(PROP_VIEW_NEWLINE);
    }

    public boolean isViewSpacesOn() {
        return isOn(PROP_VIEW_SPACES);
    }

    public boolean isViewSpecialOn() {
        return isOn(PROP_VIEW_SPECIAL);
    }

    public boolean isIndentTabs() {
        return isOn(PROP_INDENT_TABS);
    }

    public boolean isSoftWrap() {
        return isOn(PROP_SOFT_WRAP);
    }

    public boolean isWordWrap() {
        return isOn(PROP_WORD_WRAP);
    }
}
