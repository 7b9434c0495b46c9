/*
 * Builds one FileEditorMapInfo per file-type mapping of the workbench editor registry, in the
 * registry's order. Each entry records the mapping and whether its current default editor has the
 * core's editor id. RegistrationDialog shows this list as check boxes.
 */
package com.garrino.core.install;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.FileEditorMapInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorMapping;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.registry.FileEditorMapping;

/**
 * Reads the file types of the workbench editor registry and whether GarriNo is their default
 * editor.
 */
@SuppressWarnings("restriction")
public class EditorRegistration {

    /**
     * @return one FileEditorMapInfo per file type
     */
    public List getExtension() {
        List<FileEditorMapInfo> _list = new ArrayList<FileEditorMapInfo>();
        for (IFileEditorMapping _mapping : PlatformUI.getWorkbench().getEditorRegistry().getFileEditorMappings()) {
            FileEditorMapInfo _info = new FileEditorMapInfo();
            IEditorDescriptor _default = _mapping.getDefaultEditor();
            // The cast to the internal FileEditorMapping type is needed because the dialog later
            // calls its mutating methods.
            _info._fileEditorMapping = (FileEditorMapping) _mapping;
            // A type with no default editor counts as unmapped. If the core's editor id is still
            // null, equals returns false.
            _info._alreadyHasMapping = (_default != null)
                    && _default.getId().equals(VSECorePlugin.getDefault().getEditorId());
            _list.add(_info);
        }
        return _list;
    }
}
