/*
 * Exercises the GarriNo editor through the real workbench. Each test opens files in a shared
 * workspace project and drives the editor by setting properties on its window id with
 * GarriNoSystem.setPropI. Before acting, a test takes mark(). Afterwards, commands(m) returns the
 * engine lines recorded since that mark, with focus lines dropped. Every line reads "<window id>
 * <command> [args]", and window 0 carries commands aimed at no editor.
 */
package com.garrino.eclipse;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garrino.editor.IEditorImageProvider;
import com.garrino.editor.PluginEditorImageProvider;
import com.garrino.editor.VSEEditorSet;
import com.garrino.swt.PluginEditorPart;
import com.garrino.swt.VisualSlickEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The GarriNo editor as the workbench opens, saves, navigates and closes it.
 */
public class EditorTest {

    @AfterEach
    public void close() {
        // Passing false closes even dirty editors, such as the one in the save test, without a
        // save prompt. Each test then starts with an empty page.
        page().closeAllEditors(false);
    }

    /**
     * A severity below zero means no marker at all. The cast throws ClassCastException if the
     * workbench picks some other editor for the name.
     */
    private static PluginEditorPart openWithMarker(String name, int severity) throws Exception {
        IFile f = file(name, "x\n");
        // A null type with subtypes at depth 0 removes every marker left on the same file by an
        // earlier run. The tab image then depends only on this call.
        f.deleteMarkers(null, true, 0);
        if (severity >= 0) {
            f.createMarker(IMarker.PROBLEM).setAttribute(IMarker.SEVERITY, severity);
        }
        return (PluginEditorPart) IDE.openEditor(page(), f);
    }

    @Test
    public void theEditorIsChosenByExtensionAndMakesItsEngineWindow() throws Exception {
        // Every name must open in GarriNo, including the upper-case "A.java" and the two XML
        // kinds.
        for (String name : new String[] {"a.c", "a.cpp", "a.h", "A.java", "a.xml", "a.xhtml", "a.e"}) {
            int m = mark();
            IEditorPart part = open(name);
            assertInstanceOf(PluginEditorPart.class, part, name);
            // The new window's id is unknown beforehand, so it is matched with \d+. The full path
            // follows in quotes.
            String line = "0 eclipse_create_editor \\d+ \"" + ((PluginEditorPart) part).getFullFileName() + "\"";
            assertTrue(commands(m).stream().anyMatch(l -> l.matches(line)), name);
            // A zero id would mean no engine window was made, since 0 is the no-window target.
            assertNotEquals(0, ((PluginEditorPart) part).getwid());
        }
        // A .txt file falls back to another editor.
        assertFalse(open("a.txt") instanceof PluginEditorPart);
    }

    @Test
    public void theTabImageFollowsFamilyAndMarkerSeverity() throws Exception {
        IEditorImageProvider images = new PluginEditorImageProvider();
        // Java files get their own family of images, .c and .h files share the C family, and .xml
        // and .e files use the plain one. An info marker still yields the normal image.
        assertSame(images.getErrorJavaTabImage(), openWithMarker("Bad.java", IMarker.SEVERITY_ERROR).getTitleImage());
        assertSame(images.getWarningCTabImage(), openWithMarker("warn.h", IMarker.SEVERITY_WARNING).getTitleImage());
        assertSame(images.getNormalCTabImage(), openWithMarker("info.c", IMarker.SEVERITY_INFO).getTitleImage());
        assertSame(images.getNormalTabImage(), openWithMarker("plain.xml", -1).getTitleImage());
        assertSame(images.getErrorTabImage(), openWithMarker("bad.e", IMarker.SEVERITY_ERROR).getTitleImage());
    }

    @Test
    public void saveGoesThroughTheEngineAndClosingDestroysTheWindow() throws Exception {
        PluginEditorPart part = (PluginEditorPart) open("save.c");
        int wid = part.getwid();
        // Marking the engine's window modified must be enough for the workbench to see the part as
        // dirty.
        GarriNoSystem.setPropI(wid, VisualSlickEditor.PROP_MODIFIED, 1);
        assertTrue(part.isDirty());
        int m = mark();
        part.doSave(null);
        // Only the first recorded line is checked; it must be the save aimed at this window.
        assertEquals(wid + " save", commands(m).get(0));
        m = mark();
        assertTrue(page().closeEditor(part, false));
        // Closing sends exactly one destroy, with nothing else besides focus lines.
        assertEquals(java.util.List.of(wid + " eclipse_destroy_editor"), commands(m));
    }

    @Test
    public void releasingTheEditorSetDestroysOnlyTheOpenWindows() throws Exception {
        PluginEditorPart kept = (PluginEditorPart) open("kept.c");
        PluginEditorPart closed = (PluginEditorPart) open("closed.c");
        // This window is already destroyed by its close, so the release that follows must not
        // destroy it a second time.
        page().closeEditor(closed, false);
        int m = mark();
        VSEEditorSet.release();
        assertTrue(commands(m).contains(kept.getwid() + " eclipse_destroy_editor"));
        assertFalse(commands(m).contains(closed.getwid() + " eclipse_destroy_editor"));
    }

    @Test
    public void theSelectionIsTheEnginesForNavigation() throws Exception {
        PluginEditorPart part = (PluginEditorPart) open("nav.c");
        assertTrue(part.getSelectionProvider().getSelection().isEmpty());
        GarriNoSystem.setPropI(part.getwid(), VisualSlickEditor.PROP_SELECTION, 1);
        // Once the engine reports a selection, the provider returns a non-empty text selection.
        assertFalse(((ITextSelection) part.getSelectionProvider().getSelection()).isEmpty());
        assertNotNull(part.createNavigationLocation());
        // Marking the location must complete without throwing.
        page().getNavigationHistory().markLocation(part);
    }

    @Test
    public void switchToVSEReopensTheTextEditorsFileInGarriNo() throws Exception {
        IFile f = file("switch.c", "x");
        // The default text editor is opened by id, overriding GarriNo's claim on .c files.
        IEditorPart text = IDE.openEditor(page(), f, "org.eclipse.ui.DefaultTextEditor");
        IEditorActionDelegate d = delegate(actions("org.eclipse.ui.editorActions",
                "com.garrino.eclipse.plugin.textEditorActions").get(0));
        // The delegate needs the active editor before it runs, as the workbench would supply it.
        d.setActiveEditor(action("com.garrino.eclipse.plugin.switchToVSE"), text);
        d.run(action("com.garrino.eclipse.plugin.switchToVSE"));
        PluginEditorPart part = (PluginEditorPart) page().getActiveEditor();
        assertEquals(f.getLocation().toOSString(), part.getFullFileName());
        // The text editor is replaced rather than joined, so only one editor remains.
        assertEquals(1, page().getEditorReferences().length);
    }

    @Test
    public void cursorLinesSurviveARestart() throws Exception {
        PluginEditorPart part = (PluginEditorPart) open("cursor.c");
        GarriNoSystem.setPropI(part.getwid(), VisualSlickEditor.PROP_LINE, 42);
        GarriNoPlugin plugin = GarriNoPlugin.getDefault();
        // preShutdown must allow shutdown and, on the way, store each file's cursor line in the
        // preferences.
        assertTrue(plugin.workbenchListener.preShutdown(PlatformUI.getWorkbench(), false));
        // Entries take the form "<full path>;<line>," so this file's entry carries the line set
        // above, 42.
        assertTrue(plugin.getPluginPreferences().getString(GarriNoPlugin.FILEPOS_INFO)
                .contains(part.getFullFileName() + ";42,"));
        int m = mark();
        plugin.pageListener.pageActivated(page());
        // Activating the page sends the saved line back as one goto command for the same window.
        assertEquals(java.util.List.of(part.getwid() + " eclipse_goto_line 42 1"), commands(m));
    }
}
