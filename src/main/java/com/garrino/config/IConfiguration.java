package com.garrino.config;

/**
 * The <code>IConfiguration</code> interface is the interface for configuration
 * information items required by the VSE core plugin.
 * 
 */
public interface IConfiguration {

    /**
     * Gets the location where default GarriNo config files are located.
     * 
     * @return The configiration directory.
     */
    public String getDefaultConfigDir();

    /**
     * Gets the users current configiration directory. This directory is the active configiration.
     * 
     * @return The configiration directory.
     */
    public String getCurrentConfigDir();
}
