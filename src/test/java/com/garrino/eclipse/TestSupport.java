package com.garrino.eclipse;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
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

    /** The engine lines recorded from index mark on, focus changes left out. */
    public static List<String> commands(int mark) {
        List<String> out = new ArrayList<>(since(mark));
        out.removeIf(line -> line.endsWith(" eclipse_set_focus"));
        return out;
    }

    /** The action elements of plugin.xml's contribution with that id under that extension point. */
    public static List<IConfigurationElement> actions(String point, String contributionId) {
        List<IConfigurationElement> out = new ArrayList<>();
        for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor(point)) {
            if (contributionId.equals(c.getAttribute("id"))) {
                for (IConfigurationElement a : c.getChildren("action")) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static <T> T delegate(IConfigurationElement action) throws Exception {
        return (T) action.createExecutableExtension("class");
    }

    /** An action with the id, label and style that plugin.xml declares. */
    public static IAction action(IConfigurationElement el) {
        IAction a = new Action(el.getAttribute("label"),
                "toggle".equals(el.getAttribute("style")) ? IAction.AS_CHECK_BOX : IAction.AS_PUSH_BUTTON) { };
        a.setId(el.getAttribute("id"));
        return a;
    }

    public static IAction action(String id) {
        IAction a = new Action() { };
        a.setId(id);
        return a;
    }

    /** Hands the next dialog with that title to the given code once it shows; the code closes it. */
    public static void whenDialog(String title, Consumer<Shell> code) {
        Display d = Display.getCurrent();
        d.timerExec(50, new Runnable() {
            public void run() {
                for (Shell s : d.getShells()) {
                    if (!s.isDisposed() && s.isVisible() && title.equals(s.getText())) {
                        code.accept(s);
                        return;
                    }
                }
                d.timerExec(50, this);
            }
        });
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
