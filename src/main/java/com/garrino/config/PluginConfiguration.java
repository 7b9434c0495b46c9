package com.garrino.config;

import com.garrino.eclipse.ResourceKeys;
import com.garrino.eclipse.GarriNoPlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.Utils;

import java.io.File;

import org.eclipse.core.runtime.Platform;

/**
 * The <code>PluginConfiguration</code> class is the implentation of the <code>IConfiguration</code> interface.
 * This class is used by the VSE Plugin and contains all UI depandant configuration that the core needs.
 * 
 */
public class PluginConfiguration
         implements IConfiguration {

    private String m_activeConfig;

    /**
     * Gets the location where default GarriNo config files are located.
     * 
     * @return The configiration directory.
     */
    public String getDefaultConfigDir() {
        return GarriNoPlugin.getDefault().getPluginPreferences().getDefaultString(GarriNoPlugin.PREF_CONFIG_DIR);
    }

    /**
     * Gets the users current configiration directory. This directory is the active configiration.
     * 
     * @return The configiration directory.
     */
    public String getCurrentConfigDir() {
        // The resolved directory is cached after the first call, so later calls never re-read the
        // command line or the platform setting.
        if (m_activeConfig != null) {
            return m_activeConfig;
        }

        String cfgFolder;
        String arg[] = Platform.getCommandLineArgs();
        String key = "-vsconfig";

        for (int i = 0; i < arg.length; i++) {
            if (!arg[i].startsWith(key))
                continue;
            // The argument is taken as "-vsconfig" plus one separator character plus the
            // directory, or as "-vsconfig" alone with the directory as the next argument; for
            // "-vsconfig=/home/u/cfg" or "-vsconfig /home/u/cfg" the result is "/home/u/cfg".
            m_activeConfig = arg[i].length() > key.length() ? arg[i].substring(key.length() + 1) : arg[i + 1];

            // If the config directory from the vsconfig command
            // does not exist then we will create it.
            File cfg = new File(m_activeConfig);

            // Only a directory that did not exist is created and flagged as a new configuration on
            // the plugin.
            if (!cfg.exists()) {
                cfg.mkdirs();
                GarriNoPlugin.getDefault().setNewConfigCreated();
            }

            return m_activeConfig;
        }

        String cfgPath = GarriNoSystem.defUserConfigPath();

        cfgFolder = null;

        if (Utils.isWIN32()) {
            cfgFolder = GarriNoPlugin.getResourceString(ResourceKeys.WIN_USER_CONFIG_DIR);
        } else {
            cfgFolder = GarriNoPlugin.getResourceString(ResourceKeys.UNIX_USER_CONFIG_DIR);
        }
        // Without the argument the folder name comes from the resource bundle by platform; if the
        // key is missing, the key text itself becomes the folder name.
        m_activeConfig = cfgPath + File.separator + cfgFolder;
        return m_activeConfig;
    }
}
