package com.garrino.eclipse.actions.tools;

import com.garrino.core.install.EditorRegistration;
import com.garrino.core.install.RegistrationDialog;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * This class pops up the eclipse editor
 * registration dialog, that allows the user
 * to bind specific file extensions to the
 * GarriNo editor.
 *
 */
public class RegisterAction implements IWorkbenchWindowActionDelegate {

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		
		 // This should run the registration dialog box
		EditorRegistration _reg = new EditorRegistration();
		// The extension list is read again on every run, not cached.
		List _lst = _reg.getExtension();
		// Parented on the active workbench window's shell, so a workbench window must be active
		// when this runs.
		RegistrationDialog _dlg = new RegistrationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), _lst);
		_dlg.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
