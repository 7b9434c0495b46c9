/*
 * Window-level action whose run only asks the shared VSESystem instance to execute
 * "template-manager"; the other hooks do nothing, so it holds no state and never changes its
 * enabled state.
 */
package com.garrino.eclipse.actions.templates;

import com.garrino.eclipse.VSESystem;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class TemplateManager implements IWorkbenchWindowActionDelegate {


    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }

    public void run(IAction action) {
       VSESystem.getInstance().execute("template-manager");

    }

    public void selectionChanged(IAction action, ISelection selection) {
    }

}
