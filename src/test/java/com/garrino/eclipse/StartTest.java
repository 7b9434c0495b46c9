/*
 * Checks what the plug-in sets up as it starts and the rules its services follow. These cover
 * activation on first editor open, the engine being told the config directory and workspace root,
 * and commands reaching the engine from any thread. They also cover help search, progress tick
 * listeners and a background job that tags projects once. Unlike the editor tests, these read the
 * engine lines with since(m), so focus lines stay in.
 */
package com.garrino.eclipse;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garrino.config.PluginConfiguration;
import com.garrino.eclipse.projects.IProgressTickListener;
import com.garrino.swt.PluginEditorPart;
import com.garrino.tagging.WorkSpaceTagManager;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's start as Eclipse runs it, and the rules it rests on.
 */
public class StartTest {

    @Test
    public void openingAGarriNoEditorFindsThePluginStarted() throws Exception {
        // Opening a GarriNo editor is what brings the plug-in up for the checks that follow.
        assertInstanceOf(PluginEditorPart.class, open("start.c"));
        GarriNoPlugin plugin = GarriNoPlugin.getDefault();
        assertTrue(GarriNoPlugin.isInitialized());
        assertNotNull(plugin.getImage(GarriNoPlugin.C_NORMAL_IMAGE));
        assertNotNull(plugin.getImage(GarriNoPlugin.BANNER_IMAGE));
        String configDir = new PluginConfiguration().getCurrentConfigDir();
        assertTrue(new File(configDir).isDirectory());
        // The engine gets the config directory on window 0.
        assertTrue(GarriNoSystem.getCalls().contains("0 eclipse_set_config_dir " + configDir));
        String root = ResourcesPlugin.getWorkspace().getRoot().getRawLocation().toOSString();
        // The working directory sent is the workspace root's raw location in OS form.
        assertTrue(GarriNoSystem.getCalls().contains("0 eclipse_set_cd " + root));
        assertTrue(PlatformUI.getWorkbench().getDecoratorManager()
                .getEnabled("com.garrino.eclipse.plugin.editorDecorator"));
    }

    @Test
    public void theConfigDirectoryArgumentWinsAndIsCreated() {
        String dir = new PluginConfiguration().getCurrentConfigDir();
        // The directory must end in target/vsconfig with the platform's separator, and it must
        // exist on disk.
        assertTrue(dir.endsWith("target" + File.separator + "vsconfig"), dir);
        assertTrue(new File(dir).isDirectory());
    }

    @Test
    public void commandsRunStraightOnTheUIThreadAndThroughItFromAnother() throws Exception {
        int m = mark();
        VSESystem.getInstance().execute(7, "ui-thread", "D");
        // On the UI thread the command is recorded before execute returns, so it is the first line
        // after the mark.
        assertEquals("7 ui-thread D", since(m).get(0));
        Thread other = new Thread(() -> VSESystem.getInstance().execute(8, "other-thread"));
        other.start();
        // The wait lasts 300 ms, while this thread holds the UI thread and runs no event loop.
        other.join(300);
        // A thread still alive here shows the call waits on the UI thread instead of running on
        // its own.
        assertTrue(other.isAlive(), "ran without the UI thread");
        // Pumping the event loop lets the queued command run, after which the thread ends.
        waitFor(() -> !other.isAlive());
        assertEquals("8 other-thread", since(m).get(1));
    }

    @Test
    public void showHelpSearchesTheHelpSystemForTheKeyword() {
        Shell window = page().getWorkbenchWindow().getShell();
        window.forceActive();
        // Help is requested only once the workbench shell is active.
        waitFor(() -> Display.getCurrent().getActiveShell() == window);
        GarriNoPlugin.getDefault().showHelp("garrino keyword");
        // Every open shell is searched, recursively, for the search field holding the keyword.
        waitFor(() -> Arrays.stream(Display.getCurrent().getShells()).anyMatch(s -> shows(s, "garrino keyword")));
        assertNotNull(page().findView("org.eclipse.help.ui.HelpView"));
    }

    /** Whether a combo under c (the Help view's search field is a CCombo) holds the text. */
    private static boolean shows(Control c, String text) {
        // The search goes depth first. A control that is neither a combo nor a composite yields
        // false.
        if (c instanceof CCombo) {
            return text.equals(((CCombo) c).getText());
        }
        return c instanceof Composite
                && Arrays.stream(((Composite) c).getChildren()).anyMatch(child -> shows(child, text));
    }

    @Test
    public void aListenerAddedTwiceTicksTwiceAndRemovalTakesEveryCopy() {
        // A one-element array lets the lambda change the count.
        int ticks[] = new int[1];
        IProgressTickListener listener = () -> ticks[0]++;
        VSESystem.addProgressTickListener(listener);
        VSESystem.addProgressTickListener(listener);
        VSESystem.getInstance().progressTick();
        // The same listener added twice is kept twice, so one tick counts 2.
        assertEquals(2, ticks[0]);
        VSESystem.removeProgressTickListener(listener);
        VSESystem.getInstance().progressTick();
        // A single removal drops both copies, and the count stays at 2.
        assertEquals(2, ticks[0]);
    }

    @Test
    public void theTagJobTagsEachUntaggedProjectOnce() throws Exception {
        IProject tagged = project("tag-done");
        // This persistent property is the marker the manager checks to skip a project.
        tagged.setPersistentProperty(WorkSpaceTagManager.TAGGED, "true");
        IProject fresh = project("tag-fresh");
        int m = mark();
        WorkSpaceTagManager.getInstance().checkForUntaggedProjects();
        // The tagging runs as a job, so the test waits until no job with that name is left.
        waitFor(StartTest::noTagJob);
        assertTrue(isTagged(fresh));
        String line = "0 eclipse_tag_project \"" + fresh.getLocation().toOSString() + "\"";
        assertTrue(since(m).contains(line));
        // No recorded line may mention the pre-tagged project's path.
        assertFalse(since(m).toString().contains(tagged.getLocation().toOSString()));
        int m2 = mark();
        WorkSpaceTagManager.getInstance().checkForUntaggedProjects();
        waitFor(StartTest::noTagJob);
        // A second check finds the fresh project tagged and sends nothing for it.
        assertFalse(since(m2).contains(line));
    }

    /**
     * Passing null to find returns every job.
     */
    private static boolean noTagJob() {
        return Arrays.stream(Job.getJobManager().find(null))
                .noneMatch(j -> j.getName().equals("Tagging workspace projects"));
    }

    private static boolean isTagged(IProject p) {
        try {
            return p.getPersistentProperty(WorkSpaceTagManager.TAGGED) != null;
        } catch (Exception e) {
            // Any failure to read the property, such as on a closed project, counts as untagged.
            return false;
        }
    }
}
