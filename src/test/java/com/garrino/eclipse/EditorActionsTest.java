/*
 * Tests that each editor action declared in the plugin's editorActions contribution sends the
 * expected engine command to the open editor's window. Each action's delegate is created and given
 * an open PluginEditorPart. The tests also check that enablement follows the engine's selection
 * property and that check marks follow its view properties. Engine state is set with
 * GarriNoSystem.setPropI, and sent commands are read back from a mark with commands or since. Each
 * test opens its own editor, and all editors close unsaved afterwards.
 */
package com.garrino.eclipse;

import static com.garrino.eclipse.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garrino.swt.EditorViewState;
import com.garrino.swt.PluginEditorPart;
import com.garrino.swt.VisualSlickEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The editor contribution of plugin.xml, its delegates created and run as Eclipse does.
 */
public class EditorActionsTest {

    /**
     * Extension point whose contributions are listed.
     */
    private static final String ACTIONS = "org.eclipse.ui.editorActions";
    /**
     * Contribution id whose actions the tests read.
     */
    private static final String EDITOR_ACTIONS = "com.garrino.eclipse.plugin.editorActions";

    /** Action id (less com.garrino.eclipse.plugin.) and the line its run sends, after the wid. */
    private static final String[] DELEGATE_COMMANDS = {
        "copyWord=copy-word D", "appendClipboard=append-to-clipboard D", "cutAppend=append-cut D",
        "listClipboards=list-clipboards", "completePrevWord=complete-prev D", "completeNextWord=complete-next D",
        "fill=gui-fill-selection D", "indent=indent-selection D", "unindent=unindent-selection D",
        "delLine=cut-line D", "delWord=cut-word D", "delSelection=delete-selection D", "delAll=delete-all D",
        "delEOL=cut-end-line D", "gotoOffset=gui-seek", "gotoLine=gui-goto-line",
        "gotoMatchParen=find-matching-paren", "gotoDef=push-tag", "gotoRef=push-ref", "findPrev=find-prev D",
        "findNext=find-next D", "reverseISearch=reverse-i-search D", "iSearch=i-search D", "mfUndo=mfundo D",
        "mfRedo=mfredo D", "insertLiteral=insert-literal D", "lCase=lowcase-selection D",
        "uCase=upcase-selection D", "filterSel=filter-command D", "enumerate=gui-enumerate D",
        "adjustBlock=adjust-block-selection D", "overlayBlock=overlay-block-selection D",
        "shiftRight=shift-selection-right D", "shiftLeft=shift-selection-left D",
        "copyUCNAsUnicode=copy-ucn-as-unicode D", "sgmlXmlDecimal=copy-unicode-as-xmldec D",
        "sgmlXmlHex=copy-unicode-as-xml D", "cpyUniAsUCN=copy-unicode-as-ucn D",
        "cpyUniAsJava=copy-unicode-as-java D", "cpyUniRegex=copy-unicode-as-regex D",
        "cpyUniCpp=copy-unicode-as-c D", "blockInsertMode=block-insert-mode D",
        "spacesToTabs=convert_spaces2tabs D", "tabsToSpaces=convert-tabs2spaces D", "deselect=deselect D",
        "selCodeBlock=select-code-block D", "selProc=select-proc D", "selAll=select-all D",
        "selLine=select-line D", "selChar=select-char D", "selBlock=select-block D", "hex=hex D",
        "lineHex=linehex D", "viewSpecialChars=view-specialchars-toggle D", "viewNewLine=view-nlchars-toggle D",
        "tabs=view-tabs-toggle D", "spaces=view-spaces-toggle D", "lineNumbers=view-line-numbers-toggle D",
        "softWrap=softwrap-toggle D", "selectiveDisplay=selective-display D", "hideComments=hide-all-comments D",
        "hideCodeBlock=hide-code-block D", "hideSelection=hide-selection D", "functionHeadings=show-procs D",
        "showAll=show-all D",
        "format.commentBox=box", "format.commentLine=comment D", "format.commentSetup=comment-setup",
        "format.editAssociatedFile=edit-associated-file", "format.formatBeautify=gui-beautify",
        "format.formatColumns=format-columns D", "format.formatParagraph=reflow-paragraph D",
        "format.formatSelection=reflow-selection D", "format.indentWithTabs=indent-with-tabs-toggle D",
        "format.javaDocComments=javadoc_editor", "format.justify=gui-justify",
        "format.listOpenFiles=list-buffers", "format.margins=gui-margins",
        "format.overrideMethod=override-method 0", "format.readOnlyMode=read-only-mode 1",
        "format.reflowComment=gui-reflow-comment", "format.selectMode=select-mode",
        "format.softWrap=softwrap-toggle D", "format.tabs=gui-tabs", "format.wordWrap=word-wrap-toggle D",
        "format.xmlHtmlFormatting=xml-html-formatting D",
    };

    /**
     * Set by editor() and read by the helpers and tests; each test opens its own.
     */
    private PluginEditorPart part;

    @AfterEach
    public void close() {
        // false closes without saving, so no prompt appears and the next test starts with no open
        // editors.
        page().closeAllEditors(false);
    }

    private PluginEditorPart editor(String name) throws Exception {
        // The cast expects the named file to open in the plugin's editor part.
        part = (PluginEditorPart) open(name);
        return part;
    }

    private IConfigurationElement element(String id) {
        for (IConfigurationElement el : actions(ACTIONS, EDITOR_ACTIONS)) {
            // Full ids are the prefix plus the short id; an undeclared id fails the test here
            // rather than later.
            if (el.getAttribute("id").equals("com.garrino.eclipse.plugin." + id)) {
                return el;
            }
        }
        throw new AssertionError("not declared: " + id);
    }

    /** Creates the declared delegate of id and hands it the open editor. */
    private IEditorActionDelegate active(String id, IAction action) throws Exception {
        IEditorActionDelegate d = delegate(element(id));
        // The editor is handed over before the delegate is used, since the clipboard and
        // other-editor tests show a delegate without the plugin's editor stays disabled.
        d.setActiveEditor(action, part);
        return d;
    }

    private ISelection selection(boolean engineHasOne) {
        // Sets the selection property of the part's window and reads it back through the part's
        // own provider. 1 gives a zero-length, non-empty TextSelection, and 0 gives the empty one,
        // as the workbench would pass.
        GarriNoSystem.setPropI(part.getwid(), VisualSlickEditor.PROP_SELECTION, engineHasOne ? 1 : 0);
        return part.getSelectionProvider().getSelection();
    }

    @Test
    public void everyDeclaredActionSendsItsCommandToTheEditorWindow() throws Exception {
        editor("actions.c");
        Map<String, String> expected = new HashMap<>();
        for (String entry : DELEGATE_COMMANDS) {
            // Each entry is split at "="; for example, "copyWord=copy-word D" with wid 5 maps
            // "com.garrino.eclipse.plugin.copyWord" to "5 copy-word D".
            String[] kv = entry.split("=");
            expected.put("com.garrino.eclipse.plugin." + kv[0], part.getwid() + " " + kv[1]);
        }
        List<IConfigurationElement> declared = actions(ACTIONS, EDITOR_ACTIONS);
        // Equal sizes, together with the per-action lookup below, pair each declared action with
        // exactly one table entry; a repeated short id would shrink the map and fail here.
        assertEquals(expected.size(), declared.size());
        for (IConfigurationElement el : declared) {
            IAction action = action(el);
            IEditorActionDelegate d = delegate(el);
            d.setActiveEditor(action, part);
            int m = mark();
            d.run(action);
            // Exactly one command must follow the mark, and the action id names the failing case.
            assertEquals(List.of(expected.get(el.getAttribute("id"))), commands(m), el.getAttribute("id"));
        }
    }

    /** The action that the workbench built for id in the active editor's GarriNo menu. */
    private IAction workbenchAction(String menu, String id) {
        // Menus nest under garrinoMenu; for example, menu "garrinoMenu.search" is found at
        // "garrinoMenu/garrinoMenu.search".
        IMenuManager m = part.getEditorSite().getActionBars().getMenuManager().findMenuUsingPath("garrinoMenu/" + menu);
        return ((ActionContributionItem) m.find("com.garrino.eclipse.plugin." + id)).getAction();
    }

    @Test
    public void theWorkbenchMenuEnablesMfUndoAndRedoAndDelSelectionOnlyWithASelection() throws Exception {
        editor("menu.c");
        // No selection is set before activation, so the enablement the workbench computes on
        // activate sees none.
        selection(false);
        page().activate(part);
        assertTrue(workbenchAction("garrinoMenu.search", "mfUndo").isEnabled());
        assertTrue(workbenchAction("garrinoMenu.search", "mfRedo").isEnabled());
        // mfUndo and mfRedo need no selection, while delSelection does.
        assertFalse(workbenchAction("garrinoMenu.edit", "delSelection").isEnabled());
        int m = mark();
        // Running the workbench's own action, not a fresh delegate, must send the same command as
        // the table.
        workbenchAction("garrinoMenu.search", "mfUndo").run();
        assertEquals(List.of(part.getwid() + " mfundo D"), commands(m));
    }

    @Test
    public void anIdTheDelegateDoesNotMapReachesNothing() throws Exception {
        editor("unmapped.c");
        IAction action = action("com.garrino.eclipse.plugin.unknown");
        // The delegate comes from the delLine element but runs with an action of an unknown id; no
        // command proves it dispatches on the action's id.
        IEditorActionDelegate d = active("delLine", action);
        int m = mark();
        d.run(action);
        assertEquals(List.of(), commands(m));
    }

    @Test
    public void enablementFollowsTheSelectionLists() throws Exception {
        editor("enable.c");
        IAction always = action("com.garrino.eclipse.plugin.completeNextWord");
        IAction needsOne = action("com.garrino.eclipse.plugin.fill");
        IEditorActionDelegate d = active("fill", needsOne);
        // completeNextWord stays enabled with no selection, while fill needs one.
        d.selectionChanged(always, selection(false));
        d.selectionChanged(needsOne, selection(false));
        assertTrue(always.isEnabled());
        assertFalse(needsOne.isEnabled());
        d.selectionChanged(needsOne, selection(true));
        assertTrue(needsOne.isEnabled());

        IAction hide = action("com.garrino.eclipse.plugin.hideSelection");
        IEditorActionDelegate view = active("hideSelection", hide);
        // hideSelection, a view action, follows the same selection rule as fill.
        view.selectionChanged(hide, selection(false));
        assertFalse(hide.isEnabled());
        view.selectionChanged(hide, selection(true));
        assertTrue(hide.isEnabled());
    }

    @Test
    public void clipboardActionsNeedAnEditorAndAppendsASelection() throws Exception {
        editor("clip.c");
        IAction copy = action("com.garrino.eclipse.plugin.copyWord");
        IAction append = action("com.garrino.eclipse.plugin.appendClipboard");
        IEditorActionDelegate d = delegate(element("copyWord"));
        d.selectionChanged(copy, selection(true));
        // With a selection but no active editor, copyWord stays disabled.
        assertFalse(copy.isEnabled());
        d.setActiveEditor(copy, part);
        d.selectionChanged(copy, selection(false));
        d.selectionChanged(append, selection(false));
        // After the editor is set, copyWord needs no selection, while appendClipboard needs one.
        assertTrue(copy.isEnabled());
        assertFalse(append.isEnabled());
        d.selectionChanged(append, selection(true));
        assertTrue(append.isEnabled());
    }

    @Test
    public void checkMarksFollowTheEngineAfterAStatusUpdate() throws Exception {
        editor("checks.c");
        int wid = part.getwid();
        // Each pair holds an action short id and, as a string, the property whose value its check
        // mark shows.
        String[][] checks = {
            {"hex", "" + EditorViewState.PROP_HEX}, {"lineNumbers", "" + EditorViewState.PROP_LINE_NUMBERS},
            {"format.indentWithTabs", "" + EditorViewState.PROP_INDENT_TABS},
            {"format.softWrap", "" + EditorViewState.PROP_SOFT_WRAP},
            {"format.wordWrap", "" + EditorViewState.PROP_WORD_WRAP},
        };
        for (String[] c : checks) {
            IAction action = action(element(c[0]));
            // The property is set before activation, and activation must first send an
            // update-editor-status command whose words may be joined by "-" or "_".
            GarriNoSystem.setPropI(wid, Integer.parseInt(c[1]), 1);
            int m = mark();
            active(c[0], action);
            assertTrue(action.isChecked(), c[0]);
            assertTrue(since(m).get(0).matches(wid + " eclipse[-_]update[-_]editor[-_]status"), c[0]);
            // Clearing the property and activating again must clear the check mark.
            GarriNoSystem.setPropI(wid, Integer.parseInt(c[1]), 0);
            active(c[0], action);
            assertFalse(action.isChecked(), c[0]);
        }
    }

    @Test
    public void formatActionsBoundToASelection() throws Exception {
        editor("format.c");
        // These four format actions are enabled only while the engine reports a selection.
        for (String id : new String[] {"format.commentBox", "format.commentLine", "format.formatColumns",
                "format.formatSelection"}) {
            IAction action = action(element(id));
            IEditorActionDelegate d = active(id, action);
            d.selectionChanged(action, selection(false));
            assertFalse(action.isEnabled(), id);
            d.selectionChanged(action, selection(true));
            assertTrue(action.isEnabled(), id);
        }
    }

    @Test
    public void readOnlyModeFlipsTheEditor() throws Exception {
        editor("readonly.c");
        IAction action = action(element("format.readOnlyMode"));
        IEditorActionDelegate d = active("format.readOnlyMode", action);
        // The first run turns read-only mode on, so the part stops being editable.
        d.run(action);
        assertFalse(part.isEditable());
        IAction again = action(element("format.readOnlyMode"));
        active("format.readOnlyMode", again);
        // A fresh action activated afterwards shows the mode as checked.
        assertTrue(again.isChecked());
        int m = mark();
        d.run(action);
        assertTrue(part.isEditable());
        // A second run turns the mode off and sends exactly "read-only-mode 0".
        assertEquals(List.of(part.getwid() + " read-only-mode 0"), commands(m));
    }

    @Test
    public void delegatesDisableOnAnotherEditor() throws Exception {
        IAction action = action("com.garrino.eclipse.plugin.delLine");
        IEditorActionDelegate d = delegate(element("delLine"));
        // A plain text editor is not the plugin's editor part, so the delegate disables its
        // action.
        d.setActiveEditor(action, IDE.openEditor(page(), file("plain.txt", "x"), "org.eclipse.ui.DefaultTextEditor"));
        assertFalse(action.isEnabled());
    }
}
