/*
 * Diffs two resources chosen in a viewer through the engine's diff command. When both are projects
 * or both are folders, it runs a recursive diff of their locations with "*" appended. Otherwise it
 * runs a file diff on their raw locations.
 */
package com.garrino.eclipse.actions.diff;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.VSESystem;

import java.io.File;
import java.util.List;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IProject;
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

public class LaunchDiffzilla implements IObjectActionDelegate
{
   
   private ISelection selection = null;
   
   public LaunchDiffzilla (){}

   public void setActivePart(IAction action, IWorkbenchPart targetPart)
   {    
   }
   
   public void run(IAction action)
   {
     
      Shell shell = VSESystem.activeShell();
      if (selection.isEmpty() || !(selection instanceof IStructuredSelection ))
      {
         MessageDialog.openInformation(
               shell,
               "Failure",
               "No Selection or not Structured Selection.");
         
         return;
      }

      StructuredSelection sselection = (StructuredSelection)selection;
      List myList = sselection.toList();
      // Only the first two selected entries are used, and each must be an IResource.
      IResource firstResource = (IResource)myList.get(0);
      IResource secondResource = (IResource)myList.get(1);

      IPath path1 = null;
      IPath path2 = null;
      
      boolean directories = true;
      
      if (firstResource instanceof IProject && secondResource instanceof IProject)
      {
         path1 = firstResource.getLocation();
         path2 = secondResource.getLocation(); 
      }     
      else
         if (firstResource instanceof Folder && secondResource instanceof Folder)
         {
            path1 = firstResource.getLocation();
            path2 = secondResource.getLocation();           
         }
         else
         {
            // A mixed pair or a pair of files uses raw locations and switches to a plain two-file
            // diff.
            path1 = firstResource.getRawLocation();
            path2 = secondResource.getRawLocation();
            directories = false;
         }
      
      // Returns silently, with no dialog, when either location cannot be resolved.
      if (path1 == null || path2 == null)
         return;

      String diffCmdLine = "diff ";
      
      if (directories)
         diffCmdLine += ("-recursive \"" + path1.toOSString() + File.separator + "*" +
                         "\" \"" + path2.toOSString() + File.separator + "*" + "\"");
      else
         diffCmdLine += ("\"" + path1.toOSString() + "\" " +
                         "\"" + path2.toOSString() + "\"");
      
      // Runs directly through GarriNoSystem, skipping VSESystem's instance check and thread
      // routing.
      GarriNoSystem.getInstance().vsexecute(0, diffCmdLine, "");
   }
     
   public void selectionChanged(IAction action, ISelection selection) {
      
      this.selection = selection;    
   }

   public ISelection getSelection()
   {
      return selection;
   }
}
