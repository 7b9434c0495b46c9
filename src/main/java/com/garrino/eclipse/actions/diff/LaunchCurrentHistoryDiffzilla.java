/*
 * Diffs a revision chosen in a history view against the current workspace file through the
 * engine's eclipse-history-diff command. run checks the selection stored by selectionChanged: one
 * structured item that is a LocalFileRevision with a file state. It then locates the workspace
 * history store and maps the revision's UUID to its stored file. Next it resolves the live file
 * and builds a semicolon-separated argument string. Each failed check shows an information dialog
 * and returns without running anything.
 */
package com.garrino.eclipse.actions.diff;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.VSESystem;

import java.io.File;
import java.util.Date;

import org.eclipse.core.internal.resources.FileState;
import org.eclipse.core.internal.resources.LocalMetaArea;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.UniversalUniqueIdentifier;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.internal.core.history.LocalFileRevision;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

public class LaunchCurrentHistoryDiffzilla implements IViewActionDelegate
{
   
   private ISelection selection = null;
   
   public LaunchCurrentHistoryDiffzilla (){}

   public void init(IViewPart vp)
   {
   }
   
   public void setActivePart(IAction action, IWorkbenchPart targetPart)
   {
   }
   
   public void run(IAction action)
   {
      
      // The workbench's active shell is the parent for the failure dialogs.
      Shell shell = VSESystem.activeShell();
      // Rejects an empty selection or one that is not structured before the cast below.
      if (selection.isEmpty() || !(selection instanceof IStructuredSelection ))
      {
         MessageDialog.openInformation(
               shell,
               "Failure",
               "No Selection or not Structured Selection.");
         
         return;
      }

      // Retrieve the selected objects
      Object[] objArray = ((StructuredSelection)selection).toArray();
      
      // Exactly one selected item is required.
      if (objArray.length != 1)
      {
         MessageDialog.openInformation(
               shell,
               "Failure",
               "No Selection or too Many Items Selected.");
         
         return;
      }
      
      // Casts to the internal Workspace class to reach the metadata area that holds the history
      // store.
      Workspace wspaceResource = (Workspace)ResourcesPlugin.getWorkspace();
      LocalMetaArea metaDir = wspaceResource.getMetaArea();
      IPath historyPath = metaDir.getHistoryStoreLocation();
      File historyFile = historyPath.toFile();
      String fs = System.getProperty("file.separator");

      if ( (historyFile == null) || (historyFile.exists() == false) )
      {
         MessageDialog.openInformation(
               shell,
               "Failure", 
               "Cannot Locate .history Directory for Workspace.");
         
         return;
      }
      
      if (objArray[0] instanceof LocalFileRevision )
      {
         LocalFileRevision file = (LocalFileRevision)objArray[0] ;       
         
         FileState revState = (FileState)file.getState();
         File f1 = null;
         File f2 = null;
         String filePath1 = "";
         String filePath2 = "";
         
         // A revision without a file state is treated as the current version, so there is nothing
         // to compare.
         if (revState == null)
         {
            MessageDialog.openInformation(
                  shell,
                  "Failure",
                  "Cannot Diff Current Version With Itself.");
            
            return;
         }
         
         IWorkspaceRoot wspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
         IResource fileResource = wspaceRoot.findMember(revState.getFullPath());
         
         // getLocation is null for a resource that has no local file system location.
         if (fileResource == null || fileResource.getLocation() == null)
         {
            MessageDialog.openInformation(shell, "Failure", "Cannot Find " + revState.getFullPath() + " Under Workspace.");
            return;
         }
         
         filePath2 = fileResource.getLocation().toOSString();
         f2 = new File(filePath2);
         
         UniversalUniqueIdentifier uuid1 = revState.getUUID();
         IPath subdir1 = GarriNoDiffUtils.getFolderFor(uuid1);
         // The stored revision lives at historyStore/subfolder/uuid, with the subfolder derived
         // from the UUID by GarriNoDiffUtils.getFolderFor.
         filePath1 = (historyPath.toOSString() + fs + subdir1 + fs + uuid1.toString());
         f1 = new File(filePath1);         
         
         String diff_args = " ";
         java.util.Date revDate = new java.util.Date(revState.getModificationTime());
         diff_args = " -r1 -file1title \"" + revState.getFullPath() + " " + revDate.toString() +"\"" + ";";
         // Each field ends in a semicolon and paths are quoted, for example: -r1 -file1title
         // "/P/a.txt <date>";"<history file>";"<current file>";1;0;"<current file>";.
         diff_args = diff_args + "\"" + filePath1 + "\"" + ";"
                               + "\"" + filePath2 + "\"" + ";"
                               + "1;"+ "0;"
                               + "\"" + filePath2 + "\";"; 
         
         // Only the exists checks can fail here, since both File objects were just constructed.
         if ( (f1 == null) || (f2 == null) || 
              (f1.exists() == false) || (f2.exists() == false) )
         {            
            MessageDialog.openInformation(shell, "Failure", "Cannot Locate Revision Element.");
            return;
         }
         
         // Calls vsexecute directly, bypassing VSESystem's instance check and UI-thread routing.
         GarriNoSystem.getInstance().vsexecute(0, 
                                                 "eclipse-history-diff" + diff_args,
                                                 "");
      }
      else
      {
         MessageDialog.openInformation(
               shell,
               "Failure",
               "Selected Items of Unexpected Type." );
      }      
   }
     
   public void selectionChanged(IAction action, ISelection selection) {
      
      this.selection = selection;    
   }

   public ISelection getSelection(){
   
      return selection;
   }
}
