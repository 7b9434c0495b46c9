package com.garrino.eclipse;

/**
 * The <code>ResourceKeys</code> represents a class of keys used to access values stored in resource bundles.
 * 
 */
public class ResourceKeys {

    /**
     * These keys are looked up through GarriNoPlugin.getResourceString, which returns the key
     * itself when the bundle or the entry is missing.
     */
    public static final String ERROR_IMAGE      = "com.garrino.icons.error";
    public static final String NORMAL_IMAGE     = "com.garrino.icons.normal";
    public static final String WARNING_IMAGE    = "com.garrino.icons.warning";
    public static final String C_ERROR_IMAGE    = "com.garrino.icons.cerror";
    public static final String C_NORMAL_IMAGE   = "com.garrino.icons.cnormal";
    public static final String C_WARNING_IMAGE  = "com.garrino.icons.cwarning";
    public static final String JAVA_ERROR_IMAGE = "com.garrino.icons.javaerror";
    public static final String JAVA_NORMAL_IMAGE = "com.garrino.icons.javanormal";
    public static final String JAVA_WARNING_IMAGE = "com.garrino.icons.javawarning";
    public static final String BANNER_IMAGE     = "com.garrino.icons.banner";
    public static final String BUILD_DATE       = "com.garrino.build.date";

    public static final String SUPPORT_PHONE    = "com.garrino.info.support.phone";
    public static final String SUPPORT_EMAIL    = "com.garrino.info.support.email";
    public static final String SUPPORT_HOURS    = "com.garrino.info.support.hours";
    public static final String WEBSITE          = "com.garrino.info.website";
    public static final String PLUGIN_TITLE     = "com.garrino.display.name";

    /**
     * Read by PluginConfiguration and appended to the user config path, chosen by platform.
     */
    public static final String WIN_USER_CONFIG_DIR = "com.garrino.user.win.configdir";
    public static final String UNIX_USER_CONFIG_DIR = "com.garrino.user.unix.configdir";

}
