/*
 * Runs the plug-in's popup-menu actions as their menus would and checks the engine command lines
 * each one produces. `run` finds the action by id in a popupMenus contribution and builds its
 * delegate and action. It feeds the delegate a selection, runs it, and returns only the lines
 * recorded between `mark()` and `commands()`. `resources` and `history` choose the contribution.
 * `fails` runs a selection the action must reject and expects a Failure dialog with no commands.
 * The tests cover file, folder and project diffs, find in files, and two local history diffs built
 * from a file edited twice.
 */
package com.garrino.eclipse.actions;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.internal.core.history.LocalFileRevision;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;

/**
 * The resource and local history popup actions of plugin.xml, run as their menus run them.
 */
@SuppressWarnings("restriction")
public class DiffTest {

    /**
     * Returns the lines that only `d.run` produced, in the form "wid command options". An id with
     * no matching element in the contribution ends in an AssertionError rather than an empty list.
     */
    private static List<String> run(String contribution, String id, Object... selected) throws Exception {
        for (IConfigurationElement el : actions("org.eclipse.ui.popupMenus", contribution)) {
            if (el.getAttribute("id").equals("com.garrino.eclipse.plugin." + id)) {
                IActionDelegate d = delegate(el);
                IAction action = action(el);
                // A view delegate needs a view part before it runs, so the generic history view is
                // opened and handed to it.
                if (d instanceof IViewActionDelegate) {
                    ((IViewActionDelegate) d).init((IViewPart) page().showView("org.eclipse.team.ui.GenericHistoryView"));
                }
                d.selectionChanged(action, new StructuredSelection(selected));
                // The mark is taken after `init` and `selectionChanged`, so anything they send is
                // not counted.
                int m = mark();
                d.run(action);
                return commands(m);
            }
        }
        throw new AssertionError("not declared: " + id);
    }

    private static List<String> resources(String id, Object... selected) throws Exception {
        return run("com.garrino.eclipse.plugin.resourceActions", id, selected);
    }

    private static List<String> history(String id, Object... selected) throws Exception {
        return run("com.garrino.eclipse.plugin.historyActions", id, selected);
    }

    /** Runs the action expecting its Failure message, which the test closes. */
    private static void fails(String contribution, String id, Object... selected) throws Exception {
        // A one-element array lets the dialog handler, a lambda, record that the dialog appeared;
        // the handler then closes the dialog.
        boolean shown[] = new boolean[1];
        whenDialog("Failure", shell -> {
            shown[0] = true;
            shell.close();
        });
        // A rejected selection must send no command at all, and the Failure dialog must have been
        // seen, reported under the action id.
        assertEquals(List.of(), run(contribution, id, selected));
        assertTrue(shown[0], id);
    }

    private static String os(org.eclipse.core.resources.IResource r) {
        return r.getLocation().toOSString();
    }

    @Test
    public void diffComparesTwoFilesOrTwoFoldersRecursively() throws Exception {
        IFile a = file("left.c", "a");
        IFile b = file("right.c", "b");
        // Two files give a plain diff: wid 0, then both OS paths, each quoted.
        assertEquals(List.of("0 diff \"" + os(a) + "\" \"" + os(b) + "\""), resources("diff", a, b));
        IFolder x = project("garrino-test").getFolder("x");
        IFolder y = project("garrino-test").getFolder("y");
        // The folders stay in the shared test project between runs, so they are created only when
        // x is missing; y is assumed to go with it.
        if (!x.exists()) {
            x.create(true, true, null);
            y.create(true, true, null);
        }
        assertEquals(List.of("0 diff -recursive \"" + os(x) + File.separator + "*\" \"" + os(y) + File.separator + "*\""),
                resources("diff", x, y));
        IProject p = project("diff-other");
        IProject q = project("garrino-test");
        assertEquals(List.of("0 diff -recursive \"" + os(p) + File.separator + "*\" \"" + os(q) + File.separator + "*\""),
                resources("diff", p, q));
        // An empty selection is rejected.
        fails("com.garrino.eclipse.plugin.resourceActions", "diff");
    }

    @Test
    public void findInFilesSearchesTheSelectedResource() throws Exception {
        IProject p = project("garrino-test");
        assertEquals(List.of("0 eclipse-find-in-files " + os(p)), resources("findInFiles", p));
        fails("com.garrino.eclipse.plugin.resourceActions", "findInFiles");
    }

    private static IFile edited(String name) throws Exception {
        // Creating the file and then replacing its contents twice gives it local history states to
        // compare.
        IFile f = file(name, "one\n");
        f.setContents(new ByteArrayInputStream("two\n".getBytes()), true, true, null);
        f.setContents(new ByteArrayInputStream("three\n".getBytes()), true, true, null);
        return f;
    }

    /** The two quoted paths of a history diff command, which must both exist. */
    private static void assertPathsExist(String command) {
        // Captures each quoted path that follows a semicolon; exactly two must be found, and each
        // must be an existing regular file.
        Matcher quoted = Pattern.compile(";\"([^\"]+)\"").matcher(command);
        for (int i = 0; i < 2; i++) {
            assertTrue(quoted.find(), command);
            assertTrue(new File(quoted.group(1)).isFile(), quoted.group(1));
        }
    }

    @Test
    public void historyDiffComparesTwoLocalHistoryEntries() throws Exception {
        IFile f = edited("hist.c");
        IFileState states[] = f.getHistory(null);
        // The entries are wrapped in LocalFileRevision, as a history view selection would hold
        // them.
        List<String> lines = history("historyDiff", new LocalFileRevision(states[0]), new LocalFileRevision(states[1]));
        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line.startsWith("0 eclipse-history-diff -r1 -file1title \"" + f.getFullPath()), line);
        assertTrue(line.contains(" -r2 -file2title \"" + f.getFullPath()), line);
        // The command ends with ";1;1;" and the file's OS path unquoted.
        assertTrue(line.endsWith(";1;1;" + os(f)), line);
        assertPathsExist(line);
        // A single revision is not enough for a two-entry diff.
        fails("com.garrino.eclipse.plugin.historyActions", "historyDiff", new LocalFileRevision(states[0]));
    }

    @Test
    public void currentHistoryDiffComparesAnEntryWithTheFile() throws Exception {
        IFile f = edited("current.c");
        List<String> lines = history("currentHistoryDiff", new LocalFileRevision(f.getHistory(null)[0]));
        String line = lines.get(0);
        assertTrue(line.startsWith("0 eclipse-history-diff -r1 -file1title \"" + f.getFullPath()), line);
        // Comparing with the current file ends with the file's OS path quoted twice, ";1;0;"
        // between them, and a closing semicolon.
        assertTrue(line.endsWith("\"" + os(f) + "\";1;0;\"" + os(f) + "\";"), line);
        assertPathsExist(line);
        // A revision of the file itself, rather than of a history state, is rejected.
        fails("com.garrino.eclipse.plugin.historyActions", "currentHistoryDiff", new LocalFileRevision(f));
    }
}
