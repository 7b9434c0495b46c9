/*
 * Routes editor commands through one lazily created instance. Each execute overload first checks
 * that an instance exists. It then calls GarriNoSystem.vsexecute directly when the calling
 * thread's name matches the thread that built the instance, and safeExecute otherwise. Static
 * fields hold the resolved config directories, that thread name and the progress-tick listeners.
 * Shutdown sends an exit command, cleans up and drops the instance, so later execute calls only
 * show the disabled notice. The remaining helpers find a usable shell, its native handle and a way
 * to close the workbench.
 */
package com.garrino.eclipse;

import com.garrino.core.PlatformUtils;
import com.garrino.core.VSE;
import com.garrino.eclipse.projects.IProgressTickListener;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class VSESystem {
	
	private static final String OPT_VSCONFIG = "-vsconfig";
	/**
	 * updateStateFileTime picks the UNIX name on UNIX and the Windows name everywhere else.
	 */
	private static final String VSESTATEFILENAME_WIN = "vslick.sta";
	private static final String VSESTATEFILENAME_UNIX = "vslick.stu";
	
	
	/**
	 * Null before the first getInstance call and again after shutdown; isInitialized treats null
	 * as not initialized.
	 */
	private static VSESystem m_instance = null;
	
	// initial config dir on startup
	private static String _initialUserConfigDir = null;
	// configdir for current VSE Session
	private static String _currentUserConfigDir = null;
	// configdir for next session of VSE
	private static String _newUserConfigDir = null;
	// past history of configdirs
	private static ArrayList _configDirHistory = null;
	
	
	
	/**
	 * Set only by the constructor, so while an instance exists this is true and isInitialized
	 * effectively reports whether m_instance is non-null.
	 */
	private boolean _vseInitialized = false;
	private static boolean _okToCreateEditor = true;
	private static String _sourceImportDirectory = null;
	
	/**
	 * The comparison is by thread name, not by Thread identity; it stays null until an instance is
	 * built, so isOnUIThread is false before then.
	 */
	private static String _uiThread = null;
	
	/**
	 * Created on the first addProgressTickListener call; null means no listener was ever added.
	 */
	private static ArrayList _progressTickListeners = null;
	
	/**
	 * The thread that first creates the instance becomes the one that execute treats as the UI
	 * thread, so the first call should come from that thread.
	 */
	public static void init() {
		getInstance();
	}
		
	public static VSESystem getInstance() {
		if ( m_instance == null ) {
		   	m_instance = new VSESystem();
		}
		return m_instance;
	}
	
	public static boolean isInitialized() {
		if (m_instance == null)
			return false;
		return m_instance._vseInitialized;
	}
	
	/**
	 * Runs its resolution only once, since later calls return once the initial directory is set.
	 * The order of precedence is a non-empty -vscfgpath value, then the first history entry, then
	 * the default user path plus a per-platform resource suffix.
	 */
	protected static void getConfigPath() {
		if ( _initialUserConfigDir != null )
			return;
		
		// get config dir from -vscfgpath command line option if specified
		String cmdLineConfigDir = null;
		String[] args = Platform.getCommandLineArgs();
		String option = "-vscfgpath";
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith(option)) {
				// Skips the option name plus one separator character, so "-vscfgpath=/x/" gives
				// "/x/"; "-vscfgpath" alone takes the next argument. The loop does not break, so the
				// last matching argument wins.
				cmdLineConfigDir = args[i].length() > option.length() ? args[i].substring(option.length()+1) : args[i+1];
			}
		}
		// if not, get default config dir
		if ((cmdLineConfigDir != null) && (cmdLineConfigDir.length() > 0) ) {
			_initialUserConfigDir = cmdLineConfigDir;
		} else {
			// Only the first history entry is used; the list is cast to String, so it must hold
			// strings.
			if ( _configDirHistory != null && _configDirHistory.size() > 0 ) {
				_initialUserConfigDir = (String) _configDirHistory.get(0);
			} else {
				_initialUserConfigDir = Utils.maybeConcatFileSep(GarriNoSystem.defUserConfigPath());
				if (Utils.isWIN32())
					_initialUserConfigDir += GarriNoPlugin.getResourceString("com.garrino.user.win.configdir");
			    else
					_initialUserConfigDir += GarriNoPlugin.getResourceString("com.garrino.user.unix.configdir");
			}
		}
		// ensure a trailing file separator
		_initialUserConfigDir = Utils.maybeConcatFileSep(_initialUserConfigDir);
		// save initial config dir path
		_currentUserConfigDir = _initialUserConfigDir;
		// All three directory fields start out equal after resolution.
		_newUserConfigDir = _currentUserConfigDir;
	}
	
	protected VSESystem() {
        _uiThread = Thread.currentThread().getName();
		_vseInitialized = true;
	}
	
	/**
	 * Without an instance it shows the disabled notice and returns 0 instead of running anything.
	 * The other overloads do the same with wid 0 and empty options as defaults.
	 */
	public int execute( String command, String options) {
		if ( !isInitialized() ) {
			showPluginDisabled();
			return 0;
		}
		if ( isOnUIThread() ) {
			GarriNoSystem _sys = GarriNoSystem.getInstance();
			return _sys.vsexecute(0, command, options);
			
		}
		// off the UI thread, go through safeExecute
		return (GarriNoSystem.getInstance()).safeExecute(0, command, options);
	}
	/**
	 * Same routing as the full overload with window id 0 and no options.
	 */
	public int execute( String command ) {
		if ( !isInitialized() ) {
			showPluginDisabled();
			return 0;
		}
		if ( isOnUIThread() ) {
			GarriNoSystem _sys = GarriNoSystem.getInstance();
			return _sys.vsexecute(0, command, "");			
		}
		return (GarriNoSystem.getInstance()).safeExecute(0, command, "");
	}
	/**
	 * Same routing with no options.
	 */
	public int execute( int wid, String command ) {
		if ( !isInitialized() ) {
			showPluginDisabled();
			return 0;
		}
		if ( isOnUIThread() ) {
			GarriNoSystem _sys = GarriNoSystem.getInstance();
			return _sys.vsexecute(wid, command, "");			
		}
		return (GarriNoSystem.getInstance()).safeExecute(wid, command, "");
	}
	/**
	 * Same routing with both the window id and options passed through.
	 */
	public int execute( int wid, String command, String options) {
		if ( !isInitialized() ) {
			showPluginDisabled();
			return 0;
		}
		if ( isOnUIThread() ) {
			GarriNoSystem _sys = GarriNoSystem.getInstance();
			return _sys.vsexecute(wid, command, options);			
		}
		return (GarriNoSystem.getInstance()).safeExecute(wid, command, options);
	}
	
	
	/**
	 * The exit command goes through execute, so it is routed by thread like any other command
	 * before cleanup. The instance is cleared even when it was never initialized.
	 */
	public static void shutdown() {
		if ( isInitialized() ) {
			m_instance.execute("eclipse_safe_exit") ;
			
			GarriNoSystem.cleanup();
		}
		m_instance = null;
		return;
	}
	
	// set the local state file time to one hour before the global state file time
	protected static int updateStateFileTime(String local) {
		// get the global state file
		String global = null;
		// The global state file is looked up next to the executable path with its trailing
		// separator and last segment removed.
		String rootDir = Utils.maybeStripFileSep(VSE.getInstance().getExePath());
		rootDir = Utils.stripFileName(rootDir);
		if ( Utils.isUNIX() ) {
			global = Utils.concatPathSegment(rootDir, VSESTATEFILENAME_UNIX);
		} else {
			global = Utils.concatPathSegment(rootDir, VSESTATEFILENAME_WIN);
		}
		
		// get global state file time
		File globalPath = new File (global);
		long globalModifiedTime = globalPath.lastModified();
		// For example, a global time of 10,000,000 ms gives a local time of 6,400,000 ms; a
		// missing global file reads as 0 and gives -3,600,000.
		long localModifiedTime = globalModifiedTime - 60 * 60 * 1000;  // 1 hour

		// set user state file time; a missing global file reads as time 0, and then the local
		// file is left as it is
		File path = new File (local);
		if ( localModifiedTime >= 0 )
			path.setLastModified(localModifiedTime);
		
		// done
		return 0;
	}
	
	/**
	 * The box is application-modal and blocks until OK is pressed; its parent comes from
	 * activeShell, which can be null.
	 */
	public static void showPluginDisabled() {
		org.eclipse.swt.widgets.MessageBox msgBox = new MessageBox(activeShell(), SWT.OK | SWT.ICON_INFORMATION | SWT.APPLICATION_MODAL);
		msgBox.setText(GarriNoPlugin.getDefault().getTitle());
		msgBox.setMessage(GarriNoPlugin.getDefault().getTitle()+" has been disabled.");
		msgBox.open();
	}
	
   /**
    * Carries the property value out of Display.syncExec through the public field, since a Runnable
    * cannot return a result.
    */
   static class GarriNoPropertyInt implements Runnable {

      public int value;

      private int fwid;
      private int fprop;

      public GarriNoPropertyInt(int wid, int prop) {
         super();

         fwid = wid;
         fprop = prop;
      }

      public void run() {
         value = GarriNoSystem.getPropI(fwid, fprop);
      }
   }

   /**
    * syncExec blocks until run has finished on the display thread, so value is filled when it is
    * read. It returns -1 only when no display is found.
    */
   public int getPropertyInt(int wid, int prop) {
      Display d;
      if (Display.getCurrent() != null)
         d = Display.getCurrent();
      else
         d = Display.getDefault();
      if (d == null)
         return -1;

      GarriNoPropertyInt propertyRun = new GarriNoPropertyInt(wid, prop);

      d.syncExec(propertyRun);

      return propertyRun.value;
   }

   public static void setSourceImportDirectory(String importDir) {
      _sourceImportDirectory = importDir;
   }

  
   public static boolean isOnUIThread() {
		if (_uiThread == null)
			return false;
		if (Thread.currentThread().getName().equals(_uiThread))
			return true;
		return false;
	}
   
   /**
    * Listeners are notified in the order they were added.
    */
   public void progressTick() {
	   if ( _progressTickListeners == null ) {
		   return;
	   }
	   for (int i = 0; i < _progressTickListeners.size(); i++) {
		   IProgressTickListener listener = (IProgressTickListener) _progressTickListeners.get(i);
		   listener.progressTick();
	   }
   }
   
   public static void addProgressTickListener(IProgressTickListener listener) {
	   if ( _progressTickListeners == null ) {
		   _progressTickListeners = new ArrayList();
	   } 
	   _progressTickListeners.add(listener);
   }
   
   /**
    * Matches by reference rather than equals. It walks backwards so each removal does not shift
    * entries still to be visited, and every duplicate registration is removed.
    */
   public static void removeProgressTickListener(IProgressTickListener listener) {
	   if ( _progressTickListeners == null ) {
		   return;
	   } 
	   for (int i = _progressTickListeners.size()-1; i >= 0 ; i--) {
		   if ( listener == _progressTickListeners.get(i) ) {
			   _progressTickListeners.remove(i);
		   }
	   }
   }
   
	/**
	 * Prefers the display's active shell; otherwise it takes the last visible, undisposed entry of
	 * getShells. Any exception is traced and null is returned.
	 */
	public static Shell activeShell() {
		try {
	   		Display d = ( Display.getCurrent() == null ) ? Display.getDefault() : Display.getCurrent();
	   		Shell shell = d.getActiveShell();
	   		if (shell == null) {
	   			Shell[] shells = d.getShells();
	   			for (int i = shells.length-1; i >= 0; i--) {
	   				Shell aShell = shells[i];
	   				if ( !aShell.isDisposed() && aShell.isVisible() ) {
	   					shell = aShell;
	   					break;
	   				}
	   			}
	   		}
	   		return shell;
		} catch ( Exception e) {
			PluginTrace.trace(e);
		}
		return null;
	}
	   
	/**
	 * Returns 0 when no shell can be found.
	 */
	public static long activeWindowHandle() {
		Shell shell = activeShell();
		if (shell != null)
			return PlatformUtils.getHandle(shell);
		else
			return 0;
	}
	
	/**
	 * With prompt set, the error dialog blocks until dismissed before the workbench is closed.
	 */
	public static void closeWorkbench( boolean prompt) {
		if ( prompt ) {
			MessageDialog.openError(activeShell(),
					"Closing " + GarriNoPlugin.getDefault().getTitle(),
					GarriNoPlugin.getDefault().getTitle() + " is closing down.\n\n"+
					"Please click OK to continue.");
		}
	
		PlatformUI.getWorkbench().close();
	}
	
}
