/*
 * Lazily created singleton that holds the process-wide state the editor parts read. That state is
 * whether the engine linked, whether this is the first start, whether editors may be created yet,
 * the editor id and the tab image provider. The constructor records the first start in this
 * bundle's instance-scope preferences. The setters store plain values with no checks, and the
 * getters return them as set, null or false until then. getActiveEditorPart walks window, page and
 * editor, stopping at the first null.
 */
package com.garrino.core;

import com.garrino.editor.IEditorImageProvider;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.VSESystem;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The core of the plugin: starts the engine environment and holds what the editor parts need.
 */
public class VSECorePlugin {

    /**
     * Preference key that is absent, and so reads as false, until the first construction writes
     * true.
     */
    private static final String CORE_STARTED_BEFORE = "CoreStartedBefore";

    // The shared instance.
    private static VSECorePlugin m_instance;

    private boolean m_disabled;
    private boolean m_firstTimeStartUp;
    private boolean m_canCreateEditor;
    private String m_editorId;
    private IEditorImageProvider m_imageProvider;

    /**
     * Made on first use; reads and records the first start in this bundle's preferences.
     */
    private VSECorePlugin() {
        // A LinkageError while getting the engine system only sets m_disabled. Construction goes
        // on, so the preferences are still read.
        try {
            GarriNoSystem.getInstance();
        }
        catch (LinkageError e) {
            m_disabled = true;
        }
        IEclipsePreferences _prefs = InstanceScope.INSTANCE.getNode(getBundle().getSymbolicName());
        // The first start is written and flushed at once, so the next launch reads true here and
        // m_firstTimeStartUp becomes false.
        m_firstTimeStartUp = !_prefs.getBoolean(CORE_STARTED_BEFORE, false);
        if (m_firstTimeStartUp) {
            _prefs.putBoolean(CORE_STARTED_BEFORE, true);
            try {
                _prefs.flush();
            }
            catch (BackingStoreException e) {
                // A flush failure is only traced; this run still reports the first start.
                PluginTrace.trace(e);
            }
        }
    }

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static VSECorePlugin getDefault() {
        if (m_instance == null) {
            m_instance = new VSECorePlugin();
        }
        return m_instance;
    }

    public Bundle getBundle() {
        return FrameworkUtil.getBundle(VSECorePlugin.class);
    }

    /**
     * Creates the configuration directory when missing and hands it to the engine.
     */
    public void initEnvironment(String configDir) {
        // mkdirs also makes missing parents; its result is ignored, so an existing directory is
        // fine.
        new File(configDir).mkdirs();
        // The path is appended as is, for example "/home/u/cfg" gives "eclipse_set_config_dir
        // /home/u/cfg".
        VSESystem.getInstance().execute("eclipse_set_config_dir " + configDir);
    }

    public boolean isDisabled() {
        return m_disabled;
    }

    public boolean isFirstTimeStartUp() {
        return m_firstTimeStartUp;
    }

    /**
     * VisualSlickEditorPart.createPartControl reads this flag; while it is false, which is the
     * default, parts are built without an engine window.
     */
    public void setCanCreateEditor(boolean canCreate) {
        m_canCreateEditor = canCreate;
    }

    public boolean canCreateEditor() {
        return m_canCreateEditor;
    }

    public void setEditorId(String editorId) {
        m_editorId = editorId;
    }

    public String getEditorId() {
        return m_editorId;
    }

    /**
     * A null provider makes VisualSlickEditorPart.updateTitleImage return without setting an
     * image.
     */
    public void setEditorImageProvider(IEditorImageProvider provider) {
        m_imageProvider = provider;
    }

    public IEditorImageProvider getEditorImageProvider() {
        return m_imageProvider;
    }

    /**
     * @return the active page's active editor when it is a GarriNo editor, else null
     */
    public VisualSlickEditorPart getActiveEditorPart() {
        IWorkbenchWindow _window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage _page = (_window == null) ? null : _window.getActivePage();
        IEditorPart _part = (_page == null) ? null : _page.getActiveEditor();
        // Any other active editor, or no window, page or editor at all, yields null.
        return (_part instanceof VisualSlickEditorPart) ? (VisualSlickEditorPart) _part : null;
    }

    /**
     * @return the value of key in the core's properties, or key itself when missing
     */
    public static String getResourceString(String key) {
        try {
            // A missing bundle also throws MissingResourceException, so both a missing bundle and
            // a missing key return the key.
            return ResourceBundle.getBundle("com.garrino.core.VSECore").getString(key);
        }
        catch (MissingResourceException e) {
            return key;
        }
    }
}
