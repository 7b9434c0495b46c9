/*
 * Stand-in for the GarriNo engine's loader. The real engine is a separate native program that is
 * not part of this project; this stand-in has no executable to offer.
 */
package com.garrino.core;

public class VSE {

    private static VSE m_instance;

    public static synchronized VSE getInstance() {
        if (m_instance == null) {
            m_instance = new VSE();
        }
        return m_instance;
    }

    /**
     * The engine executable's path: the system property garrino.exe, else an empty string.
     */
    public String getExePath() {
        return System.getProperty("garrino.exe", "");
    }
}
