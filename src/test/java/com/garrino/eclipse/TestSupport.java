package com.garrino.eclipse;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Shared helpers of the workbench tests: workspace files, editors and the engine stand-in's record.
 */
public class TestSupport {

    public static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    public static IProject project(String name) throws Exception {
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        if (!p.exists()) {
            p.create(null);
        }
        p.open(null);
        return p;
    }

    public static IFile file(String path, String text) throws Exception {
        IFile f = project("garrino-test").getFile(path);
        ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        if (f.exists()) {
            f.setContents(in, true, true, null);
        } else {
            f.create(in, true, null);
        }
        return f;
    }

    public static IEditorPart open(String path) throws Exception {
        return IDE.openEditor(page(), file(path, "text\n"));
    }

    /** The engine lines recorded from index mark on. */
    public static List<String> since(int mark) {
        List<String> calls = GarriNoSystem.getCalls();
        return calls.subList(Math.min(mark, calls.size()), calls.size());
    }

    public static int mark() {
        return GarriNoSystem.getCalls().size();
    }

    /** Runs the event loop until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        Display d = Display.getCurrent();
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!d.readAndDispatch()) {
                d.timerExec(20, () -> { });
                d.sleep();
            }
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }
}
