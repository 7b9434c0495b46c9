/*
 * Writes debug and trace messages to standard output, each line prefixed with the plugin bundle's
 * symbolic name, when the matching Platform debug option is enabled. The public static methods get
 * the single instance through getInstance, which builds it on first use. They then hand off to
 * private methods that check m_debugOn or m_traceOn. The two switches are independent, so debug
 * output can be on while trace output is off.
 */
package com.garrino.eclipse;

import org.eclipse.core.runtime.Platform;

/**
 * This class handles tracing and debugging for the plugin.
 * 
 */
public class PluginTrace {

    private static final String TRUE = "true";
    private static PluginTrace m_instance;
    private String    pluginPrefix;
    /**
     * Stays false unless the constructor finds the "/debug" option set to true; while false, every
     * debug call prints nothing.
     */
    private boolean m_debugOn;
    private boolean m_traceOn;

    /**
     * Options are read once, when the single instance is built, so later changes have no effect.
     * Only a value equal to "true", ignoring case, turns a switch on. GarriNoPlugin.getDefault()
     * must already be set.
     */
    private PluginTrace() {
        String debugVal = Platform.getDebugOption(
                GarriNoPlugin.getDefault().getBundle().getSymbolicName() + "/debug");

        if (debugVal != null && TRUE.compareToIgnoreCase(debugVal) == 0) {
            m_debugOn = true;
        }

        String traceVal = Platform.getDebugOption(
                GarriNoPlugin.getDefault().getBundle().getSymbolicName() + "/trace");

        if (traceVal != null && TRUE.compareToIgnoreCase(traceVal) == 0) {
            m_traceOn = true;
        }
        // For a bundle named a.b, debug("Starting Plugin") prints "a.b: Starting Plugin".
        pluginPrefix = GarriNoPlugin.getDefault().getBundle().getSymbolicName() + ": ";
    }

    private void traceInternal(String msg) {
        if (m_traceOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
        }
    }

    private void traceInternal(String msg, Throwable t) {
        // The stack trace also goes to standard output, right after the message line, rather than
        // to standard error.
        if (m_traceOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
            t.printStackTrace(System.out);
        }
    }

    private void traceInternal(Throwable t) {
        if (m_traceOn) {
            // With no message, the prefix is printed on a line of its own, followed by the stack
            // trace.
            System.out.println(pluginPrefix);
            t.printStackTrace(System.out);
        }
    }

    private void debugInternal(String msg) {
        if (m_debugOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
        }
    }

    private void debugInternal(String msg, Throwable t) {
        if (m_debugOn) {
            System.out.print(pluginPrefix);
            System.out.println(msg);
            t.printStackTrace(System.out);
        }
    }

    private void debugInternal(Throwable t) {
        if (m_debugOn) {
            System.out.println(pluginPrefix);
            t.printStackTrace(System.out);
        }
    }

    static public void debug(Throwable t) {
        getInstance().debugInternal(t);
    }

    static private PluginTrace getInstance() {
        if (m_instance == null) {
            m_instance = new PluginTrace();
        }

        return m_instance;
    }

    static public void debug(String msg) {
        getInstance().debugInternal(msg);
    }

    static public void debug(String msg, Throwable t) {
        getInstance().debugInternal(msg, t);
    }

    static public void trace(String msg) {
        getInstance().traceInternal(msg);
    }

    static public void trace(String msg, Throwable t) {
        getInstance().traceInternal(msg, t);
    }

    static public void trace(Throwable t) {
        getInstance().traceInternal(t);
    }
}
