/*
 * Resource context-menu action that starts a find-in-files search. selectionChanged stores the
 * workbench selection. run takes its first element as an IResource, converts the location to an OS
 * path, and sends "eclipse-find-in-files " plus that path through GarriNoSystem with window id 0.
 */
package com.garrino.eclipse.actions.search;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.VSESystem;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class LaunchFileSearch implements IObjectActionDelegate {

	/** 
	 * Current selection
	 */
	private ISelection selection = null;
	
	public LaunchFileSearch() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

  /**
    * @see IActionDelegate#run(IAction)
    */
  public void run(IAction action) {
 	
	Shell shell = VSESystem.activeShell();

    // An empty or non-structured selection shows an information dialog in the active shell, and
    // run returns.
    if (selection.isEmpty() || 
        ! (selection instanceof IStructuredSelection)) 
    {
      MessageDialog.openInformation(
          shell,
          "Failure",
          "No Selection or not Structured Selection.");
      return;
    }
    StructuredSelection sselection = (StructuredSelection) selection;

    List myList = sselection.toList();
    // Only the first selected element is searched.
    IResource resource = (IResource) myList.get(0);

    IPath p = resource.getLocation();
    // A resource without a local file-system location yields null here, and no command is sent.
    if (p != null) {
      String resourcePath = p.toOSString();

      // The path travels inside the command string; for example, /home/u/proj gives
      // "eclipse-find-in-files /home/u/proj", and the argument stays empty.
      GarriNoSystem.getInstance().vsexecute(0,
          "eclipse-find-in-files " + resourcePath,"");
    }
  }

    

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Keeps the latest selection for run and getSelection.
		this.selection = selection;
	}

	public ISelection getSelection() {
	    return selection;
	}

}
