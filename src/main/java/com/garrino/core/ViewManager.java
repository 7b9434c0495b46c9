/*
 * Process-wide holder of six view id strings, created on the first getInstance call. Each setter
 * replaces its one field, null included, and nothing here validates or reads back the ids.
 */
package com.garrino.core;

/**
 * Holds the ids of the views that host engine forms, for the engine.
 */
public class ViewManager {

    /**
     * Null until getInstance runs; later calls return this same object.
     */
    private static ViewManager m_instance;
    private String m_referencesViewId;
    private String m_symbolsViewId;
    private String m_searchOutputViewId;
    private String m_classBrowserId;
    private String m_outputViewId;
    private String m_classViewId;

    public static ViewManager getInstance() {
        if (m_instance == null) {
            m_instance = new ViewManager();
        }
        return m_instance;
    }

    public void setReferencesViewId(String id) {
        m_referencesViewId = id;
    }

    public void setSymbolsViewId(String id) {
        m_symbolsViewId = id;
    }

    public void setSearchOutputViewId(String id) {
        m_searchOutputViewId = id;
    }

    public void setClassBrowserId(String id) {
        m_classBrowserId = id;
    }

    public void setOutputViewId(String id) {
        m_outputViewId = id;
    }

    public void setClassViewId(String id) {
        m_classViewId = id;
    }
}
