package com.garrino.eclipse.actions.diff;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.VSESystem;

import java.io.File;
import java.util.Date;

import org.eclipse.core.internal.resources.FileState;
import org.eclipse.core.internal.resources.LocalMetaArea;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.UniversalUniqueIdentifier;
import org.eclipse.core.resources.IFile;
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

/**
 * Encapsulates functionality for launching a Diff Zilla in response to
 * the selection of two entries in the Local History associated with a 
 * file under Eclipse.
 * 
 * Launching the Diff Zilla is accomplished by calling the 'eclipse-history-diff'
 * VSE callback. The elements appended to the command buffer are delimited by a  
 * semi-colon: the diff options, the two file paths, one flag per file that is 1
 * when the file is an entry of the hidden Eclipse local history store and 0 when
 * it is the file in the Eclipse sandbox, and finally the workspace location of
 * the file the history belongs to.
 */
public class LaunchHistoryDiffzilla implements IViewActionDelegate 
{
	/**
	 * Set only by selectionChanged and starts null; run reads it without a check, so a selection
	 * must have been delivered before the action runs.
	 */
	private ISelection selection = null;

	@Override
	public void init(IViewPart vp) {}

	public void setActivePart (IAction ac, IWorkbenchPart wp) {};

	@Override
	public void run( IAction action )
	{
		// Parent shell for the message dialogs.
		
		Shell shell = VSESystem.activeShell();

		// Check to see that the selection is not empty, and makes sense.
		
		if ( !selection.isEmpty() && selection instanceof IStructuredSelection )
		{
			// Try to get the selected objects
			
			StructuredSelection contents = (StructuredSelection) selection;
			// Array order follows the selection, so element 0 becomes the first file (-r1) and
			// element 1 the second (-r2).
			Object[] objArray = contents.toArray();
			
			// Verify that exactly two items are selected.
			
			if ( objArray.length == 2 ) 
			{
				// Get the handle to the local history directory, from the workspace.
				
				Workspace wspaceResource = (Workspace) ResourcesPlugin.getWorkspace();
				LocalMetaArea metaDir    = wspaceResource.getMetaArea();
				// The local history store sits in the workspace metadata area; its entries are
				// files named by UUID.
				IPath historyPath        = metaDir.getHistoryStoreLocation();
				File historyFile         = historyPath.toFile();
				// Joins the store path, the subfolder and the UUID into one platform path.
				String fs                = System.getProperty("file.separator");
				
				if (( historyFile != null ) && historyFile.exists())
				{
					if ( objArray[0] instanceof LocalFileRevision && objArray[1] instanceof LocalFileRevision )
					{
						LocalFileRevision file1 = (LocalFileRevision) objArray[0];
						LocalFileRevision file2 = (LocalFileRevision) objArray[1];
						
						FileState fs1 = (FileState)file1.getState(); 
						FileState fs2 = (FileState)file2.getState();
						// Both sides start as history entries; a null state below switches that
						// side to the live workspace file.
						boolean useRevision1 = true;
						boolean useRevision2 = true;
						File f1 = null;
						File f2 = null;
						String filePath1 = "";
						String filePath2 = "";
						// Starts as a single space so the command name stays separated from the
						// first field whatever options follow.
						String diff_opts = " ";
						
						// Both null means neither side is a history entry, so there is nothing to
						// compare.
						if (( fs1 == null ) && ( fs2 == null ))
						{
							// Cannot Access Revision States for Local History Elements.
							
							MessageDialog.openInformation( shell, "Failure", 
									"Cannot Access Revision States for Local History Elements." );
							return;
						}
						
						// If the first item is really the current file, the state is null.
						// For differences between a revision and the current file, use the
						// current file, rather than the Local History version of the file.
						
						else if ( fs1 == null )
						{
							IFile fileObj = file1.getFile();
							
							// The timestamp match confirms the file on disk is still the listed
							// revision; a file changed since then is rejected, not diffed.
							if ( ( fileObj != null ) && 
								 ( fileObj.getRawLocation() != null ) &&
								 ( fileObj.getLocalTimeStamp() == file1.getTimestamp() ) )
							{
								filePath1 = fileObj.getRawLocation().toOSString();
								f1 = new File( filePath1 );
								useRevision1 = false;
							}
							else
							{
								// Cannot Access Revision States for Local History Elements.

								MessageDialog.openInformation( shell, "Failure", 
										"Cannot Access Revision States for Local History Elements." );
								return;
							}
						}
						
						// Similarly for the second item.
						
						else if ( fs2 == null )
						{
							IFile fileObj = file2.getFile();
							if ( ( fileObj != null ) && 
								 ( fileObj.getRawLocation() != null ) &&
								 ( fileObj.getLocalTimeStamp() == file2.getTimestamp() ) )
							{
								filePath2 = fileObj.getRawLocation().toOSString();
								f2 = new File( filePath2 );
								useRevision2 = false;
							}
							else
							{
								// Cannot Access Revision States for Local History Elements.

								MessageDialog.openInformation( shell, "Failure", 
										"Cannot Access Revision States for Local History Elements." );
								return;
							}
						}

						// Since the items to be differenced have been appropriately identified,
						// and for each the Boolean flag saying whether to use the Local History
						// entry is set, or to use the real file, the command for Diff needs 
						// to be crafted. Start with the titles.
						
						if ( useRevision1 )
						{
							// Get the unique ID for this particular history entry.

							UniversalUniqueIdentifier uuid = fs1.getUUID();
							// Each entry sits in a subfolder derived from its UUID, giving
							// <history>/<subdir>/<uuid>.
							IPath subdir   = GarriNoDiffUtils.getFolderFor(uuid);

							// Create the historical file element for this particular version.
							
							filePath1 = historyPath.toOSString() + fs + subdir + fs + uuid.toString();
							f1        = new File( filePath1 );
							Date revDate = new Date( fs1.getModificationTime() );
							
							// Store an option for the diff command.
							
							diff_opts = " -r1 -file1title \"" + fs1.getFullPath() + " " +
									revDate.toString() + "\"";
						}
						
						// Appends rather than assigns, so with two history entries both the -r1
						// and -r2 options are kept.
						if ( useRevision2 )
						{
							// Get the unique ID for this particular history entry.
							
							UniversalUniqueIdentifier uuid = fs2.getUUID();
							IPath subdir   = GarriNoDiffUtils.getFolderFor(uuid);

							// Create the historical file element for this particular version.
							
							filePath2 = historyPath.toOSString() + fs + subdir + fs + uuid.toString();
							f2        = new File( filePath2 );
							Date revDate = new Date( fs2.getModificationTime() );
							
							// Store an option for the diff command.
							
							diff_opts = diff_opts + " -r2 -file2title \"" + fs2.getFullPath() + " " +
									revDate.toString() + "\"";
						}
						
						// Checks both sides at once, however each path was obtained.
						if ( ( f1 == null ) || ( f2 == null ) || !f1.exists() || !f2.exists() )
						{
							// Cannot Locate Revision Element.
							
							MessageDialog.openInformation( shell, "Failure", 
									"Cannot Locate Revision Element." );
							return;
						}
						
						// Append one flag per file: '1' for a Local History entry, '0' for
						// the file in the Eclipse sandbox.
						
						IWorkspaceRoot wspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
						String diff_args = diff_opts + ";" +
								"\"" + filePath1 + "\"" + ";" +
								"\"" + filePath2 + "\"" + ";" +
								(useRevision1  ? "1" : "0" ) + ";" +
								(useRevision2  ? "1" : "0" ) + ";";
						
						// The file path for the name of the file.
						
						String file_location = ";";
						// At least one side is always a history entry here, so file_location is
						// replaced by a location or the method returns; the ";" default never reaches
						// the command.
						IResource fileResource;
						
						// The first history entry, when there is one, decides which workspace
						// location is sent.
						if ( useRevision1 )
						{
							fileResource = wspaceRoot.findMember(fs1.getFullPath());
							// findMember gives null when no resource exists at that path, and
							// getLocation gives null when no local location can be determined.
							if ( fileResource == null || fileResource.getLocation() == null )
							{
								// Cannot Find <path_name> Under Workspace.

								MessageDialog.openInformation( shell, "Failure", 
										"Cannot Find " + fs1.getFullPath() + " Under Workspace." );
								return;
							}
							else
							{
								file_location = fileResource.getLocation().toOSString();
							}
						}
						else if ( useRevision2 )
						{
							fileResource = wspaceRoot.findMember(fs2.getFullPath());
							if ( fileResource == null || fileResource.getLocation() == null )
							{
								// Cannot Find <path_name> Under Workspace.

								MessageDialog.openInformation( shell, "Failure", 
										"Cannot Find " + fs2.getFullPath() + " Under Workspace." );
								return;
							}
							else
							{
								file_location = fileResource.getLocation().toOSString();
							}
						}
						
						// Now construct the command to be sent to GarriNo. Call 'eclipse-history-diff'
						// and pass the options cited above as arguments for that call.
						
						GarriNoSystem.getInstance().vsexecute(0, "eclipse-history-diff" + diff_args + file_location, "");

					}
					else
					{
						// Selected Items of Unexpected Type.

						MessageDialog.openInformation( shell, "Failure", 
								"Selected Items of Unexpected Type." );
					}
				}
				else
				{
					// Cannot Locate .history Directory for Workspace.

					MessageDialog.openInformation( shell, "Failure", 
							"Cannot Locate .history Directory for Workspace." );
				}
			}
			else
			{
				// No Selection or too Many Items Selected.

				MessageDialog.openInformation( shell, "Failure", 
						"No Selection or too Many Items Selected." );				
			}
		}
		else
		{
			// No Selection or not Structured Selection.

			MessageDialog.openInformation( shell, "Failure", 
					"No Selection or not Structured Selection." );
		}						
	}

	/**
	 * Caches what was selected in the workbench so that 'run'
	 * can process it.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// run uses only this cached value, so the last selection delivered here is the one
		// compared.
		this.selection = selection;
	}
	
	/**
	 * This public method returns what was selected from the
	 * graphical user interface.
	 * 
	 * @return the cached selection.
	 */

	public ISelection getSelection () {
		return selection;
	}
}
