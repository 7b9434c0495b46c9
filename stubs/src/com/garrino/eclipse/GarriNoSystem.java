/*
 * Stand-in for the GarriNo engine's bridge. The real engine is a separate native program that is
 * not part of this project; this class only records each command it is given, prints it as one
 * line on standard output and hands out window ids, so the plug-in's own code can run.
 */
package com.garrino.eclipse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;

public class GarriNoSystem {

    private static GarriNoSystem m_instance;
    private static int m_lastWid;
    private static final List<String> m_calls = new ArrayList<String>();
    private static final Map<String, Integer> m_props = new HashMap<String, Integer>();

    public static synchronized GarriNoSystem getInstance() {
        if (m_instance == null) {
            m_instance = new GarriNoSystem();
        }
        return m_instance;
    }

    /**
     * Records and prints the call. A command whose first word starts with eclipse_create (the
     * engine treats '-' and '_' alike) answers a new window id; every other command answers 0.
     */
    public int vsexecute(int wid, String command, String options) {
        String line = wid + " " + command + (options.length() > 0 ? " " + options : "");
        System.out.println("GarriNo engine: " + line);
        synchronized (m_calls) {
            m_calls.add(line);
            String first = command.trim().split("\\s+")[0].replace('-', '_');
            return first.startsWith("eclipse_create") ? ++m_lastWid : 0;
        }
    }

    public int safeExecute(final int wid, final String command, final String options) {
        final int result[] = new int[1];
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                result[0] = vsexecute(wid, command, options);
            }
        });
        return result[0];
    }

    public int safeExecute(String command) {
        return safeExecute(0, command, "");
    }

    public static String defUserConfigPath() {
        return System.getProperty("user.home");
    }

    public static void cleanup() {
        synchronized (m_calls) {
            m_lastWid = 0;
            m_calls.clear();
            m_props.clear();
        }
    }

    public static int getPropI(int wid, int prop) {
        synchronized (m_calls) {
            Integer value = m_props.get(wid + ":" + prop);
            return value == null ? 0 : value.intValue();
        }
    }

    /**
     * The stand-in's own handle: plays the engine's part of setting a window property.
     */
    public static void setPropI(int wid, int prop, int value) {
        synchronized (m_calls) {
            m_props.put(wid + ":" + prop, Integer.valueOf(value));
        }
    }

    /**
     * The stand-in's own handle: the lines recorded so far, oldest first.
     */
    public static List<String> getCalls() {
        synchronized (m_calls) {
            return new ArrayList<String>(m_calls);
        }
    }
}
