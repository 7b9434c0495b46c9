package com.garrino.eclipse;

import com.garrino.config.IConfiguration;
import com.garrino.config.PluginConfiguration;
import com.garrino.core.ErrorHandler;
import com.garrino.core.IErrorHandler;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.ViewManager;
import com.garrino.editor.PluginEditorImageProvider;
import com.garrino.editor.VSEEditorSet;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.tagging.WorkSpaceTagManager;

import java.io.File;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The <code>GarriNoPlugin</code> class represents the plugin class for the garrino eclipse plugin.
 * 
 */
public class GarriNoPlugin
         extends AbstractUIPlugin implements IWindowListener {
    /**
     * Null when the bundle could not be loaded; lookups then return the key.
     */
    private ResourceBundle resourceBundle;
    private IConfiguration m_config;

    // images
    public static final String ERROR_IMAGE                 = "garriNo.error";
    public static final String WARNING_IMAGE               = "garriNo.warning";
    public static final String NORMAL_IMAGE                = "garriNo.normal";
    public static final String C_ERROR_IMAGE               = "garriNo.cerror";
    public static final String C_WARNING_IMAGE             = "garriNo.cwarning";
    public static final String C_NORMAL_IMAGE              = "garriNo.cnormal";
    public static final String JAVA_ERROR_IMAGE            = "garriNo.javaerror";
    public static final String JAVA_WARNING_IMAGE          = "garriNo.javawarning";
    public static final String JAVA_NORMAL_IMAGE           = "garriNo.javanormal";
    /**
     * Although it looks like a file name, this value is only the image registry key.
     */
    public static final String BANNER_IMAGE                = "banner_bob_256.gif";

    private boolean m_disabled;

    // boolean as to whether this is the first time the user is starting GarriNoPlugin
    private static final String ALREADY_STARTED_ONCE_BEFORE = "904AlreadyStartedOnceBefore";
    /**
     * The default value of this preference is what PluginConfiguration.getDefaultConfigDir
     * returns.
     */
    public static final String PREF_CONFIG_DIR             = "901ConfigDir";
    public static final String FILEPOS_INFO                = "FilePosInfo";
    public static final String MAXIMIZED                   = "IsWindowMaximized";

    // The shared instance.
    private static GarriNoPlugin           plugin;

    /**
     * Static and false until run() reads it, so isFirstTimeStartUp reports true before then.
     */
    private static boolean                  _alreadyStartedOnceBefore;
    private static boolean                  _initialized;

    private IErrorHandler                   m_errorHandler;
    private boolean                         m_configNew;
    private String                          m_title;

    /**
     * Restores the cursor lines saved by preShutdown in the form "file;line,file;line,". For
     * example "/a/x.c;12,/a/y.c;3," gives two entries; entries without exactly two parts are
     * ignored.
     */
    IPageListener pageListener = new IPageListener() {
        public void pageActivated(final IWorkbenchPage page) {
            
            final String filePos = GarriNoPlugin.this.getPluginPreferences().getString(FILEPOS_INFO);
            if ((page != null) && (filePos != null) && (filePos.length() != 0)) {
                
                final String[] filePosArray = filePos.split(",");
                IEditorReference refs[] = page.getEditorReferences();
                for (IEditorReference ref: refs) {
                    // Passing false does not restore editors that are not yet created, so only
                    // live parts are repositioned.
                    IEditorPart part = ref.getEditor(false);
                    if (part instanceof VisualSlickEditorPart) {
                        VisualSlickEditorPart vsePart = (VisualSlickEditorPart) part;
                        String curName = vsePart.getFullFileName();
                        for (String entry: filePosArray) {
                            String temp[] = entry.split(";");
                            if ((temp.length == 2) && temp[0].equals(curName)) {
                                vsePart.getEditor().gotoLine(Integer.parseInt(temp[1]),1);
                                break;
                            }//if
                        }//for
                    }//if
                }//for
            }//if
            // The maximized state is reapplied on every page activation, not only the first.
            final Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            if (GarriNoPlugin.this.getPluginPreferences().getBoolean(MAXIMIZED)) {
                s.setMaximized(true);
            }
        }//pageActivated

        public void pageClosed(final IWorkbenchPage page) {
            ;
        }

        public void pageOpened(final IWorkbenchPage page) {
            ;
        }
    };
    
    IWorkbenchListener workbenchListener = new IWorkbenchListener() {

        public void postShutdown(IWorkbench workbench) {
            ;
        }

        // Always returns true, so shutdown is never vetoed. The string is rebuilt from the active
        // page only; when there is no active page, the earlier saved value stays.
        public boolean preShutdown(IWorkbench workbench, boolean forced) {
            IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            if ( p != null ) {
                IEditorReference refs[] = p.getEditorReferences();
                String filepos = "";
                for (IEditorReference ref: refs) {
                    IEditorPart part = ref.getEditor(false);
                    if (part instanceof VisualSlickEditorPart) {
                        VisualSlickEditorPart vsePart = (VisualSlickEditorPart) part;
                        int line = vsePart.getEditor().getPLINE();
                        // Each editor adds "name;line,", for example "/a/x.c;42,".
                        filepos += vsePart.getFullFileName() + ";" + line + ",";
                    }
                }
                GarriNoPlugin.this.getPluginPreferences().setValue(FILEPOS_INFO, filepos);
                final Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                GarriNoPlugin.this.getPluginPreferences().setValue(MAXIMIZED, s.getMaximized());
            }//if
            
            return true;
        }//preShutdown
    };

    /**
     * Creates a new plugin object.
     */
    public GarriNoPlugin() {
        // Set first so getDefault() is valid for any code reached during the rest of construction.
        GarriNoPlugin.plugin = this;
        VSECorePlugin.getDefault();

        try {
            // A missing bundle is tolerated; getResourceString then falls back to the key.
            resourceBundle = ResourceBundle.getBundle("com.garrino.eclipse.GarriNo");
        }
        catch (MissingResourceException x) {
            resourceBundle = null;
        }

        m_config = new PluginConfiguration();
    }

    /**
     * Gets the plugin's display name.
     * 
     * @return The plugin's disply name as a string.
     */
    public String getTitle() {
        // Looked up once and cached.
        if (m_title == null) {
            m_title = getResourceString(ResourceKeys.PLUGIN_TITLE);
        }
        return this.m_title;
    }

    /**
     * Gets the error handler.
     * 
     * @return The returns the plugin's error handling object.
     */
    public IErrorHandler getErrorHandler() {
        return this.m_errorHandler;
    }

    /**
     * Gets a value indicating whether the plugin is initialized.
     * 
     * @return True if the plugin is initialized; otherwise false.
     */
    public static boolean isInitialized() {
        return _initialized;
    }

    /**
     * Gets the id of the visual GarriNo editor.
     * 
     * @return The id of the editor.
     */
    public String getEditorId() {
        return "com.garrino.eclipse.plugin.editor";
    }

    /**
     * Called from the activator start method, this should contain the first logic to run for the plugin.
     * 
     * @exception CoreException
     */
    public void run()
             throws CoreException {

        // The flag is static, so this runs once per class load, whichever instance calls it.
        if (_initialized) {
            return;
        }

        Preferences preferenceStore = getPluginPreferences();
        // Read before it is written below, so it reflects earlier sessions.
        _alreadyStartedOnceBefore = preferenceStore.getBoolean(ALREADY_STARTED_ONCE_BEFORE);

        try {
            WorkSpaceTagManager.getInstance();
        }
        catch (Exception e) {
            // Relies on m_errorHandler, which start() creates before startupPlugin() calls run().
            m_errorHandler.showInternalError(this.getClass().getName() + " [Initializing workspace tag manager]",
                    "Failed to initialize workspace tag manager.", e.getMessage(),
                    "Error Initializing Workspace Tag Manager", e);
        }

        try {

            VSESystem.getInstance();
            VSECorePlugin _core = VSECorePlugin.getDefault();
            _core.initEnvironment(this.m_config.getCurrentConfigDir());
        }
        catch (Exception e) {

            // A CoreException goes on to the caller; other failures are reported and startup falls
            // through to the check below.
            if (e instanceof CoreException) {
                throw (CoreException) e;
            }
            else {
                m_errorHandler.showInternalError(this.getClass().getName() + " [Initializing GarriNoSystem]",
                        "Failed to initialize GarriNoSystem.", e.getMessage(), "Error Initializing GarriNoSystem", e);
            }
        }

        // Returns without setting _initialized, so a later call will try the whole start again.
        if (!VSESystem.isInitialized()) {
            return;
        }

        // Registered only after a successful start, so windowClosed shuts the system down only
        // when it was started.
        PlatformUI.getWorkbench().addWindowListener(this);

        defaultFileEditorMapping();

        if (!_alreadyStartedOnceBefore) {
            // The static field stays false for this session, so isFirstTimeStartUp keeps returning
            // true until the next start. The value is persisted by savePluginPreferences in
            // stop().
            preferenceStore.setValue(ALREADY_STARTED_ONCE_BEFORE, true);
        }

        // Set before editor creation is enabled, so editors see the plugin as initialized.
        _initialized = true;

        // Tell the core plugin it can create editors.
        VSECorePlugin.getDefault().setCanCreateEditor(true);

    }

    /**
     * Returns the shared instance.
     */
    public static GarriNoPlugin getDefault() {
        return plugin;
    }

    /**
     * Gets the location where the plugin is installed.
     * 
     * @return The file system location as a string.
     */
    public String getPlugInInstallLocation() {
        // "update@/C:/eclipse/plugins/p/" becomes "C:\eclipse\plugins\p\" on Windows; a location
        // without that prefix keeps all its characters.
        String loc = VSECorePlugin.getDefault().getBundle().getLocation();

        // Strip the leading "update@/" from the bundle location.
        if (loc.startsWith("update@/")) {
            loc = loc.substring("update@/".length());
        }
        // Fix the slashes for WIN32
        return loc.replace('/', File.separatorChar);
    }

    /**
     * Performs the startup routine for the plugin. This should be called from the bundle activator (start method).
     * 
     * @exception CoreException
     */
    public void startupPlugin()
             throws CoreException {

        // Same guard as run(); the view ids are set before run() so they are in place once editors
        // can be created.
        if (_initialized) {
            return;
        }

        ViewManager.getInstance().setReferencesViewId("com.garrino.eclipse.views.GarriNoReferencesOutputView");
        ViewManager.getInstance().setSymbolsViewId("com.garrino.eclipse.views.GarriNoSymbolOutputView");
        ViewManager.getInstance().setSearchOutputViewId("com.garrino.eclipse.views.GarriNoSearchOutputView");

        ViewManager.getInstance().setClassBrowserId("com.garrino.eclipse.views.GarriNoClassBrowserView");
        ViewManager.getInstance().setOutputViewId("com.garrino.eclipse.views.GarriNoOutputView");
        ViewManager.getInstance().setClassViewId("com.garrino.eclipse.views.GarriNoClassView");
        run();
    }

    /**
     * Gets the default GarriNo executable directory.
     * 
     * @return A path to the executable dir.
     */
    public String getDefaultGarriNoExeDir() {

        // The plugin root URL, for example "file:/opt/eclipse/plugins/p/", loses "file:" and gains
        // "bin" or "win", giving "/opt/eclipse/plugins/p/bin".
        String installPath = find(new Path(".")).toExternalForm();

        installPath = installPath.substring("file:".length());

        if (Utils.isWIN32()) {
            installPath = installPath + "win";
        }
        else {
            installPath = installPath + "bin";
        }

        installPath = Utils.adjustSlashes(installPath);

        return installPath;
    }

    /**
     * Always returns 0. Prompts only while the "FileEditorMapped" preference is false;
     * EditorMapper sets it.
     */
    protected int defaultFileEditorMapping() {
        Preferences preferenceStore = getPluginPreferences();
        boolean fileEditorMapped = preferenceStore.getBoolean("FileEditorMapped");
        if (fileEditorMapped) {
            return 0;
        }

        EditorMapper _mapper = new EditorMapper();
        _mapper.registerEditor();

        return 0;
    }

    public void windowActivated(IWorkbenchWindow window) {
        ;
    }

    public void windowDeactivated(IWorkbenchWindow window) {
        ;
    }

    public void windowClosed(IWorkbenchWindow window) {

        // Tagging cleanup and system shutdown happen only when at most one workbench window is
        // listed.
        if (PlatformUI.getWorkbench().getWorkbenchWindows().length > 1) {
            return;
        }

        WorkSpaceTagManager.getInstance().cleanup();
        VSESystem.shutdown();
    }

    public void windowOpened(IWorkbenchWindow window) {
        ;
    }

    /**
     * Gets the current build date of the plugin as a string.
     * 
     * @return The current string date of the plugin
     */
    protected String getGarriNoBuildDate() {
        return getResourceString(ResourceKeys.BUILD_DATE);
    }

    /**
     * Tells whether or not this is the first time the file editor has started up.
     * 
     * @return true if it is first time; false if it is not
     */
    public static boolean isFirstTimeStartUp() {
        // Before run() has read the preference, this returns true.
        if (_alreadyStartedOnceBefore) {
            return false;
        }

        return true;
    }

    /**
     * Gets the plugin's resource bundle.
     * 
     * @return The plugin's resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Gets a string value from the resource bundle.
     * 
     * @param key the specified string key
     * 
     * @return The string value for the key
     */
    public static String getResourceString(String key) {

        ResourceBundle bundle = getDefault().getResourceBundle();

        try {
            // Never throws for a missing bundle or key; the key itself is returned. Requires the
            // shared instance to exist.
            return (bundle != null) ? bundle.getString(key) : key;
        }
        catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Each file name is the icon folder from the core plus a bundle entry. Every key put here must
     * also be removed in stop().
     */
    private void cacheImages() {

        URL installURL;
        String iconFolder;

        installURL = getBundle().getEntry("/");
        iconFolder = VSECorePlugin.getResourceString("com.garrino.iconfolder");

        getImageRegistry().put(BANNER_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.BANNER_IMAGE)));

        getImageRegistry().put(ERROR_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.ERROR_IMAGE)));

        getImageRegistry().put(NORMAL_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.NORMAL_IMAGE)));

        getImageRegistry().put(WARNING_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.WARNING_IMAGE)));

        getImageRegistry().put(C_ERROR_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.C_ERROR_IMAGE)));

        getImageRegistry().put(C_NORMAL_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.C_NORMAL_IMAGE)));

        getImageRegistry().put(C_WARNING_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.C_WARNING_IMAGE)));

        getImageRegistry().put(JAVA_ERROR_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.JAVA_ERROR_IMAGE)));

        getImageRegistry().put(JAVA_NORMAL_IMAGE, PlatformUtils.loadImage(installURL,
                iconFolder + getResourceString(ResourceKeys.JAVA_NORMAL_IMAGE)));
                
        getImageRegistry().put(JAVA_WARNING_IMAGE, PlatformUtils.loadImage(installURL,
                    iconFolder + getResourceString(ResourceKeys.JAVA_WARNING_IMAGE)));
    }

    /**
     * Returns an image object from the registry whose key name is <code>key</code> null if there is no matching key
     * in the registry
     * 
     * @see org.eclipse.jface.resource.ImageRegistry
     */
    public Image getImage(String key) {
        // Returns null when no image is registered under the key.
        return getImageRegistry().get(key);
    }

    @Override
    public void start(BundleContext context)
             throws Exception {
        super.start(context);

        // Created before the guard below, so the handler exists even on a repeated start and
        // before run() needs it.
        m_errorHandler = new ErrorHandler(this);

        PluginTrace.debug("Starting Plugin");

        if (_initialized) {
            return;
        }

        VSECorePlugin _core = VSECorePlugin.getDefault();
        _core.setEditorId("com.garrino.eclipse.plugin.editor");

        // A disabled core marks this plugin disabled and fails the bundle start by throwing.
        if (_core.isDisabled()) {
            this.setDisabled();
            throw new Exception("GarriNo Core Cannot Start.");
        }

        _core.setEditorImageProvider(new PluginEditorImageProvider());

        // Images and the image provider are set before startupPlugin, whose run() enables editor
        // creation.
        cacheImages();

        startupPlugin();

        IPath _wsPath = ResourcesPlugin.getWorkspace().getRoot().getRawLocation();
        if (_wsPath != null) {
            String _strPath = _wsPath.toOSString();
            // Skipped when the workspace root has no raw location.
            GarriNoSystem.getInstance().safeExecute("eclipse_set_cd " + _strPath);

        }

        // First start here comes from the core's flag, while onStart uses this plugin's flag.
        if (VSECorePlugin.getDefault().isFirstTimeStartUp()) { 
            onFirstStart();
        }

        onStart();
        // Listeners are added only after startup; the page listener covers only the window active
        // at this moment. Its page is already active, so it is handed to the listener once, after
        // the editors being restored exist.
        PlatformUI.getWorkbench().addWorkbenchListener(workbenchListener);
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().addPageListener(pageListener);
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            public void run() {
                pageListener.pageActivated(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
            }
        });
    }

    void onFirstStart() {        
        try {
            getWorkbench().getDecoratorManager().setEnabled("com.garrino.eclipse.plugin.editorDecorator", true);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    void onStart() {
        
        if (! isFirstTimeStartUp()) {
            WorkSpaceTagManager.getInstance().checkForUntaggedProjects();
        }
    }

    @Override
    public void stop(BundleContext context)
             throws Exception {
        
        // Save the plugin preferences.
        PluginTrace.debug("Stopping Plugin");
        // Saved first, so values set during the session, including those written by preShutdown
        // and the first-start flag, are persisted.
        this.savePluginPreferences();
        PlatformUI.getWorkbench().removeWindowListener(this);

  		// Clean up the editor set
		VSEEditorSet.release();

		// Release our images
		getImageRegistry().remove(BANNER_IMAGE);
		// Must mirror the keys registered in cacheImages.
		getImageRegistry().remove(WARNING_IMAGE);
		getImageRegistry().remove(ERROR_IMAGE);
		getImageRegistry().remove(NORMAL_IMAGE);
		getImageRegistry().remove(C_WARNING_IMAGE);
		getImageRegistry().remove(C_ERROR_IMAGE);
		getImageRegistry().remove(C_NORMAL_IMAGE);
		getImageRegistry().remove(JAVA_WARNING_IMAGE);
		getImageRegistry().remove(JAVA_ERROR_IMAGE);
		getImageRegistry().remove(JAVA_NORMAL_IMAGE);

        PlatformUI.getWorkbench().removeWorkbenchListener(workbenchListener);
		super.stop(context);
    }

    public boolean isDisabled() {
        return m_disabled;
    }

    /**
     * Set only when the core reports itself disabled during start().
     */
    protected void setDisabled() {
        m_disabled = true;
    }

    /**
     * Runs the workbench help search for a keyword.
     * 
     * @param keyword The keyword word for the help item.
     */
    public void showHelp(String keyword) {
        PlatformUI.getWorkbench().getHelpSystem().search(keyword);
    }

    public IConfiguration getConfiguration() {
        return this.m_config;
    }

    /**
     * Called by PluginConfiguration when it creates a missing -vsconfig directory.
     */
    public void setNewConfigCreated() {
        this.m_configNew = true;
    }

    public boolean isNewConfig() {
        return m_configNew;
    }

    /**
     * Looked up by getEditorId(); start() passes the same id string to the core.
     */
    public IEditorDescriptor getEditorDescriptor() {
        return
        PlatformUI.getWorkbench().
        getEditorRegistry().
        findEditor(getEditorId());
    }
}
