/*
 * Registers default plugin preferences: a config directory made from the user config path plus a
 * folder name chosen per platform from plugin resources, an empty file-position string, and a
 * false window-maximized flag.
 */
package com.garrino.eclipse.preferences;

import com.garrino.eclipse.GarriNoPlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.Utils;

import java.io.File;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

public class PluginPreferenceInitializer extends AbstractPreferenceInitializer {

	public PluginPreferenceInitializer() {
		super();
	}

	public void initializeDefaultPreferences() {
        String cfgPath = GarriNoSystem.defUserConfigPath();
        String cfgFolder=null;
        if(Utils.isWIN32()){
        	cfgFolder = GarriNoPlugin.getResourceString("com.garrino.user.win.configdir");        	
        }else{
        	cfgFolder = GarriNoPlugin.getResourceString("com.garrino.user.unix.configdir");
        }
        // Joined with the platform separator, so a path of "/home/u" and a folder of "cfg" give
        // "/home/u/cfg" on Unix.
        String path = cfgPath + File.separator + cfgFolder;
        /*
        * Get the Preference Storage
        */
		GarriNoPlugin.getDefault().getPluginPreferences().setDefault("901ConfigDir", path);

		// Only defaults are set here; a value the user has stored takes precedence.
		GarriNoPlugin.getDefault().getPluginPreferences().setDefault("FilePosInfo", "");
		GarriNoPlugin.getDefault().getPluginPreferences().setDefault("IsWindowMaximized", false);
	}

}
