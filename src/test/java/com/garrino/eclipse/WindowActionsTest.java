/*
 * Runs the plug-in's window action set as the workbench would. window(id) finds the declared
 * action and creates its delegate. It initializes the delegate with the active window and builds
 * an action from the declared label, style and id. An empty selection change then lets the
 * delegate set the action's enablement. That action is left in a field, which tests read only
 * after window(id). run(id) also requires the action to be enabled and returns the engine lines
 * the run produced. The registration tests answer a modal dialog with a timer callback set up
 * before it opens.
 */
package com.garrino.eclipse;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garrino.core.install.EditorRegistration;
import com.garrino.swt.PluginEditorPart;
import com.garrino.swt.VisualSlickEditor;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The action set of plugin.xml, its delegates created and run as the workbench window does.
 */
public class WindowActionsTest {

    /**
     * The action from the last window(id) call is overwritten on every call.
     */
    private IAction action;

    @AfterEach
    public void close() {
        page().closeAllEditors(false);
    }

    /** Creates the declared delegate of id, as the window does, and lets it update its action. */
    private IWorkbenchWindowActionDelegate window(String id) throws Exception {
        for (IConfigurationElement el : actions("org.eclipse.ui.actionSets", "com.garrino.eclipse.plugin.actionSet")) {
            if (el.getAttribute("id").equals("com.garrino.eclipse.plugin." + id)) {
                IWorkbenchWindowActionDelegate d = delegate(el);
                d.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                action = action(el);
                // The delegate sets enablement here, so isEnabled is meaningful only after this
                // call.
                d.selectionChanged(action, StructuredSelection.EMPTY);
                return d;
            }
        }
        // An id missing from plugin.xml fails the test instead of returning null.
        throw new AssertionError("not declared: " + id);
    }

    private List<String> run(String id) throws Exception {
        IWorkbenchWindowActionDelegate d = window(id);
        // The enablement check means a disabled action fails the test rather than running.
        assertTrue(action.isEnabled(), id);
        int m = mark();
        d.run(action);
        return commands(m);
    }

    @Test
    public void actionsSendTheirCommandsToTheActiveEditor() throws Exception {
        int wid = ((PluginEditorPart) open("macros.e")).getwid();
        // Each row pairs an action id with the single line it must send. Editor commands go to the
        // .e file's window, and the two template actions still target window 0 with an editor
        // open.
        String[][] table = {
            {"load", wid + " load"}, {"findSymbol", wid + " activate-find-symbol D"}, {"find", wid + " gui-find D"},
            {"findReplace", wid + " gui-replace D"}, {"pushBookmark", wid + " push-bookmark D"},
            {"popBookmark", wid + " pop-bookmark D"}, {"setBookmark", wid + " set-bookmark D"},
            {"toggleBookmark", wid + " toggle-bookmark D"}, {"newTemplateItem", "0 add_item"},
            {"templateManager", "0 template-manager"},
        };
        for (String[] row : table) {
            assertEquals(List.of(row[1]), run(row[0]), row[0]);
        }
    }

    @Test
    public void withoutAnEditorTheyRunWithoutAWindowOrDisable() throws Exception {
        // With no editor, find symbol and find go to window 0 without the trailing D, while
        // find-and-replace keeps it.
        assertEquals(List.of("0 activate-find-symbol"), run("findSymbol"));
        assertEquals(List.of("0 gui-find"), run("find"));
        assertEquals(List.of("0 gui-replace D"), run("findReplace"));
        for (String id : new String[] {"load", "pushBookmark", "popBookmark", "setBookmark", "toggleBookmark",
                "validateXML", "xmlWellFormed", "addSelectedExpr"}) {
            window(id);
            assertFalse(action.isEnabled(), id);
        }
    }

    @Test
    public void enablementFollowsTheKindOfFileAndTheEnginesSelection() throws Exception {
        PluginEditorPart part = (PluginEditorPart) open("other.c");
        // Load and the XML checks stay disabled for a .c file.
        for (String id : new String[] {"load", "validateXML", "xmlWellFormed"}) {
            window(id);
            assertFalse(action.isEnabled(), id);
        }
        window("addSelectedExpr");
        // This one stays disabled until the engine reports a selection.
        assertFalse(action.isEnabled());
        GarriNoSystem.setPropI(part.getwid(), VisualSlickEditor.PROP_SELECTION, 1);
        // With a selection it runs and sends "add" to window 0.
        assertEquals(List.of("0 add"), run("addSelectedExpr"));
        GarriNoSystem.setPropI(part.getwid(), VisualSlickEditor.PROP_SELECTION, 0);
    }

    @Test
    public void theXMLChecksRunOnXMLAndXHTML() throws Exception {
        // XML and XHTML files alike enable both checks on their own window.
        for (String name : new String[] {"page.xml", "page.xhtml"}) {
            int wid = ((PluginEditorPart) open(name)).getwid();
            assertEquals(List.of(wid + " xml_validate D"), run("validateXML"), name);
            assertEquals(List.of(wid + " xml_wellformedness D"), run("xmlWellFormed"), name);
        }
    }

    @Test
    public void recordMacroTogglesItsLabel() throws Exception {
        IWorkbenchWindowActionDelegate d = window("recordMacro");
        int m = mark();
        d.run(action);
        // Each run flips the label: the first run shows the stop text, and the second restores the
        // record text.
        assertEquals("Stop Recording Macro", action.getText());
        d.run(action);
        assertEquals("Record Macro", action.getText());
        // The label differs, but both runs send the same toggle command.
        assertEquals(List.of("0 record-macro-toggle", "0 record-macro-toggle"), commands(m));
    }

    /** Runs the registration action, sets the two types' check boxes and presses the button. */
    private void register(String type, boolean on, String other, boolean otherOn, String button) throws Exception {
        // The callback must be set before run, because run blocks until the modal dialog closes.
        // The timer polls every 50 ms for a shell with this title.
        whenDialog("Editor Registration", shell -> {
            // Every control in the dialog's area is cast to Button. Only the two named types are
            // changed, and other boxes keep their state.
            for (Control c : dialogPart(shell, 0)) {
                Button b = (Button) c;
                if (b.getText().equals(type)) {
                    b.setSelection(on);
                } else if (b.getText().equals(other)) {
                    b.setSelection(otherOn);
                }
            }
            press(shell, button);
        });
        // The call returns once the pressed button has closed the dialog.
        window("register").run(action);
    }

    /** The controls of the dialog's area (0) or of its button bar (1). */
    private static Control[] dialogPart(Shell shell, int part) {
        // The shell's first child must be a composite whose child 0 is the area and child 1 the
        // button bar.
        return ((Composite) ((Composite) shell.getChildren()[0]).getChildren()[part]).getChildren();
    }

    private static void press(Shell shell, String label) {
        for (Control c : dialogPart(shell, 1)) {
            if (c instanceof Button && ((Button) c).getText().equals(label)) {
                ((Button) c).notifyListeners(SWT.Selection, null);
                return;
            }
        }
    }

    private static boolean mapped(String type) {
        for (Object o : new EditorRegistration().getExtension()) {
            FileEditorMapInfo info = (FileEditorMapInfo) o;
            if (info._fileEditorMapping.getLabel().equals(type)) {
                // The first entry with the label decides the result. A label not found gives
                // false.
                return info._alreadyHasMapping;
            }
        }
        return false;
    }

    @Test
    public void theRegistrationDialogBindsAndUnbindsFileTypes() throws Exception {
        // Cancel discards the unchecked box, so *.e stays bound.
        register("*.e", false, "*.hh", true, "Cancel");
        assertTrue(mapped("*.e"));
        // OK with *.e unchecked removes its binding, so .e files open in another editor.
        register("*.e", false, "*.hh", true, "OK");
        try {
            assertFalse(mapped("*.e"));
            assertFalse(open("unbound.e") instanceof PluginEditorPart);
            page().closeAllEditors(false);
            register("*.e", true, "*.hh", false, "OK");
            assertTrue(mapped("*.e"));
            assertFalse(mapped("*.hh"));
            assertInstanceOf(PluginEditorPart.class, open("bound.e"));
            assertFalse(open("unbound.hh") instanceof PluginEditorPart);
        } finally {
            // Both bindings are restored even when an assertion fails, so later tests still get
            // GarriNo for .e and .hh files.
            register("*.e", true, "*.hh", true, "OK");
        }
        // After restoring, .hh files open in GarriNo again.
        assertInstanceOf(PluginEditorPart.class, open("again.hh"));
    }
}
