/*
 * Eclipse editor part whose text lives in an engine editor window instead of a JFace document.
 * init accepts only path-based inputs. createPartControl builds the VisualSlickEditor when the
 * core allows it and registers the part in VSEEditorSet, and dispose destroys the window and
 * unregisters the part. Dirty state, editability, selection and save all query or command the
 * engine through the window id. m_editor stays null until a window exists, so the methods test it,
 * and getwid returns 0. The ITextEditor action, highlight and ruler methods do nothing or return
 * null or false.
 */
package com.garrino.swt;

import com.garrino.core.VSECorePlugin;
import com.garrino.editor.IEditorImageProvider;
import com.garrino.editor.VSEEditorSet;
import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.VSESystem;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.texteditor.DocumentProviderRegistry;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;

/**
 * An editor part whose text lives in an engine editor window.
 */
public class VisualSlickEditorPart extends EditorPart implements ITextEditor, ITextEditorExtension {

    /**
     * Lowercase extensions that select the C image family; updateTitleImage lowercases first, so
     * "CPP" matches too.
     */
    private static final List<String> C_EXTENSIONS = Arrays.asList("c", "cc", "cpp", "cxx", "h", "hh", "hpp", "hxx");

    private VisualSlickEditor m_editor;

    /**
     * The engine's selection: empty unless the engine reports one.
     */
    private ISelectionProvider m_selectionProvider = new ISelectionProvider() {
        // When the engine reports a selection, this returns a zero-length TextSelection at offset
        // 0, which is not emptySelection and so is not isEmpty. Its offset and length carry no
        // engine data; only empty versus non-empty tells anything.
        public ISelection getSelection() {
            if (m_editor != null && !m_editor.isDisposed() && m_editor.hasSelection()) {
                return new TextSelection(0, 0);
            }
            return TextSelection.emptySelection();
        }

        // Calls to set the selection and add or remove listeners are ignored and no change events
        // fire, so callers must ask getSelection.
        public void setSelection(ISelection selection) {
        }

        public void addSelectionChangedListener(ISelectionChangedListener listener) {
        }

        public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        }
    };

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // The input is rejected before setSite and setInput, so the IPathEditorInput cast in
        // getFullFileName holds for every initialized part.
        if (!(input instanceof IPathEditorInput)) {
            throw new PartInitException("Not a file: " + input.getName());
        }
        setSite(site);
        setInput(input);
        setPartName(input.getName());
        // Registering the provider with the site lets the workbench and action delegates read the
        // engine selection.
        site.setSelectionProvider(m_selectionProvider);
    }

    /**
     * No engine window is made before the core may create editors.
     */
    @Override
    public void createPartControl(Composite parent) {
        // Without permission the part shows nothing and m_editor stays null; nothing in this class
        // builds the window later.
        if (!VSECorePlugin.getDefault().canCreateEditor()) {
            return;
        }
        m_editor = new VisualSlickEditor(parent, getFullFileName());
        // The part is added only after the window exists, so VSEEditorSet.release only reaches
        // parts with a window.
        VSEEditorSet.add(this);
        updateTitleImage();
    }

    /**
     * @return the absolute file system path of the input
     */
    public String getFullFileName() {
        // toOSString uses this platform's separators, for example C:\src\a.c on Windows.
        return ((IPathEditorInput) getEditorInput()).getPath().toOSString();
    }

    public VisualSlickEditor getEditor() {
        return m_editor;
    }

    public int getwid() {
        // 0 means no window; EditorViewState and doSave pass it on unchanged.
        return (m_editor == null) ? 0 : m_editor.getEditorWid();
    }

    public EditorViewState getEditorViewState() {
        return new EditorViewState(getwid());
    }

    @Override
    public void setFocus() {
        if (m_editor != null) {
            m_editor.setFocus();
        }
    }

    public boolean isEditable() {
        // With no window the part counts as editable; isEditorInputReadOnly returns the negation.
        return m_editor == null || !m_editor.isReadOnly();
    }

    @Override
    public boolean isDirty() {
        // Asks the engine's modified property on every call; a part with no window is never dirty.
        return m_editor != null && m_editor.isModified();
    }

    /**
     * The engine writes the file; the workspace then reads it again.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        // The engine writes the file. Refreshing the resource at depth zero, so only this file,
        // lets the workspace pick up the new contents.
        VSESystem.getInstance().execute(getwid(), "save");
        IFile _file = getEditorInput().getAdapter(IFile.class);
        try {
            // An input that adapts to no IFile skips the refresh, but the dirty event and image
            // update below still run.
            if (_file != null) {
                _file.refreshLocal(IResource.DEPTH_ZERO, monitor);
            }
        }
        catch (CoreException e) {
            // A refresh failure is only traced, so the save still completes from the workbench's
            // view.
            PluginTrace.trace(e);
        }
        // PROP_DIRTY makes the workbench ask isDirty again; the tab image is then recomputed from
        // the current markers.
        firePropertyChange(PROP_DIRTY);
        updateTitleImage();
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    /**
     * Chooses the tab image by file family and by the file's highest problem marker severity.
     */
    private void updateTitleImage() {
        IEditorImageProvider _images = VSECorePlugin.getDefault().getEditorImageProvider();
        if (_images == null) {
            return;
        }
        // -1 stands for no severity found; it matches neither check below and so yields the normal
        // image.
        int _severity = -1;
        IFile _file = getEditorInput().getAdapter(IFile.class);
        try {
            if (_file != null) {
                _severity = _file.findMaxProblemSeverity(IMarker.PROBLEM, true, IResource.DEPTH_ZERO);
            }
        }
        catch (CoreException e) {
            PluginTrace.trace(e);
        }
        String _ext = new Path(getFullFileName()).getFileExtension();
        // A file with no extension gives an empty string, which falls through to the plain family.
        _ext = (_ext == null) ? "" : _ext.toLowerCase();
        // error, warning and normal image of the file's family
        Image _family[];
        if (_ext.equals("java")) {
            _family = new Image[] {_images.getErrorJavaTabImage(), _images.getWarningJavaTabImage(),
                    _images.getNormalJavaTabImage()};
        }
        else if (C_EXTENSIONS.contains(_ext)) {
            _family = new Image[] {_images.getErrorCTabImage(), _images.getWarningCTabImage(),
                    _images.getNormalCTabImage()};
        }
        else {
            _family = new Image[] {_images.getErrorTabImage(), _images.getWarningTabImage(),
                    _images.getNormalTabImage()};
        }
        // Index 0 is the error image, 1 the warning image and 2 the normal image. For example,
        // a.cpp with a warning marker gets getWarningCTabImage, and an info-only marker gets the
        // normal image.
        setTitleImage((_severity == IMarker.SEVERITY_ERROR) ? _family[0]
                : (_severity == IMarker.SEVERITY_WARNING) ? _family[1] : _family[2]);
    }

    @Override
    public void dispose() {
        // Only parts that built a window destroy it and leave VSEEditorSet; super.dispose runs in
        // every case.
        if (m_editor != null) {
            m_editor.destroy();
            VSEEditorSet.remove(this);
        }
        super.dispose();
    }

    public ISelectionProvider getSelectionProvider() {
        return m_selectionProvider;
    }

    public IDocumentProvider getDocumentProvider() {
        // Looked up from the registry for the current input on every call; this class never uses
        // it itself.
        return DocumentProviderRegistry.getDefault().getDocumentProvider(getEditorInput());
    }

    public void close(boolean save) {
        // The page does the closing; save is passed to it unchanged.
        getSite().getPage().closeEditor(this, save);
    }

    public void doRevertToSaved() {
    }

    public void setAction(String actionID, IAction action) {
    }

    public IAction getAction(String actionId) {
        return null;
    }

    public void setActionActivationCode(String actionId, char activationCharacter, int activationKeyCode,
            int activationStateMask) {
    }

    public void removeActionActivationCode(String actionId) {
    }

    public boolean showsHighlightRangeOnly() {
        return false;
    }

    public void showHighlightRangeOnly(boolean showHighlightRangeOnly) {
    }

    public void setHighlightRange(int offset, int length, boolean moveCursor) {
    }

    public IRegion getHighlightRange() {
        return null;
    }

    public void resetHighlightRange() {
    }

    public void selectAndReveal(int offset, int length) {
    }

    public void setStatusField(IStatusField field, String category) {
    }

    public boolean isEditorInputReadOnly() {
        return !isEditable();
    }

    public void addRulerContextMenuListener(IMenuListener listener) {
    }

    public void removeRulerContextMenuListener(IMenuListener listener) {
    }
}
