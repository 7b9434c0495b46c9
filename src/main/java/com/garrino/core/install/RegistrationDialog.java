/*
 * Shows one check box per FileEditorMapInfo, ticked when that type already defaults to the core's
 * editor; on OK it rewrites and saves the registry's file-type mappings. createDialogArea fills
 * m_buttons in the same order as m_infos, so index i of one matches index i of the other.
 * okPressed depends on that pairing and on createDialogArea having run first.
 */
package com.garrino.core.install;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.FileEditorMapInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.registry.EditorDescriptor;
import org.eclipse.ui.internal.registry.EditorRegistry;
import org.eclipse.ui.internal.registry.FileEditorMapping;

/**
 * Lets the user choose the file types whose default editor is GarriNo: one check box per type.
 */
@SuppressWarnings("restriction")
public class RegistrationDialog extends Dialog {

    private List m_infos;
    private List<Button> m_buttons = new ArrayList<Button>();

    public RegistrationDialog(Shell parentShell, List infos) {
        super(parentShell);
        m_infos = infos;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Editor Registration");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite _area = (Composite) super.createDialogArea(parent);
        // Four equal columns, so the boxes wrap every four types; for example, 10 types give three
        // rows.
        _area.setLayout(new GridLayout(4, true));
        for (Object _o : m_infos) {
            FileEditorMapInfo _info = (FileEditorMapInfo) _o;
            Button _check = new Button(_area, SWT.CHECK);
            _check.setText(_info._fileEditorMapping.getLabel());
            _check.setSelection(_info._alreadyHasMapping);
            m_buttons.add(_check);
        }
        return _area;
    }

    /**
     * Makes GarriNo the default editor of each checked type, takes it away from each unchecked
     * type that had it, and saves the associations.
     */
    @Override
    protected void okPressed() {
        EditorRegistry _registry = (EditorRegistry) PlatformUI.getWorkbench().getEditorRegistry();
        EditorDescriptor _editor = (EditorDescriptor) _registry.findEditor(VSECorePlugin.getDefault().getEditorId());
        FileEditorMapping _mappings[] = new FileEditorMapping[m_infos.size()];
        for (int i = 0; i < _mappings.length; i++) {
            FileEditorMapInfo _info = (FileEditorMapInfo) m_infos.get(i);
            _mappings[i] = _info._fileEditorMapping;
            // A checked box makes the editor the default for that type, whether or not the type
            // had it before.
            if (m_buttons.get(i).getSelection()) {
                _mappings[i].setDefaultEditor(_editor);
            }
            else if (_info._alreadyHasMapping) {
                // An unchecked box removes the editor only from types that had it when the list
                // was built; other types are left untouched.
                _mappings[i].removeEditor(_editor);
            }
        }
        // Every mapping is passed back, including untouched ones, since this call replaces the
        // registry's whole set.
        _registry.setFileEditorMappings(_mappings);
        _registry.saveAssociations();
        // Called last, after the mappings are saved; it closes the dialog with the OK code.
        super.okPressed();
    }
}
