package com.garrino.editor;

import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.List;

/**
 * The open GarriNo editor parts that have an engine window.
 */
public class VSEEditorSet {

    private static final List<VisualSlickEditorPart> m_parts = new ArrayList<VisualSlickEditorPart>();

    public static void add(VisualSlickEditorPart part) {
        m_parts.add(part);
    }

    public static void remove(VisualSlickEditorPart part) {
        m_parts.remove(part);
    }

    /**
     * Destroys the engine windows of the parts still open and empties the set.
     */
    public static void release() {
        for (VisualSlickEditorPart _part : m_parts) {
            _part.getEditor().destroy();
        }
        m_parts.clear();
    }
}
