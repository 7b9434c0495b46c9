package com.garrino.eclipse.actions.diff;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.internal.localstore.BlobStore;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.UniversalUniqueIdentifier;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Finds local history entries the way the workspace's history store files them.
 */
@SuppressWarnings("restriction")
public class GarriNoDiffUtils {

    /**
     * @return the sub-folder of the history store that holds the entry
     */
    public static IPath getFolderFor(UniversalUniqueIdentifier uuid) {
        IPath _history = ((Workspace) ResourcesPlugin.getWorkspace()).getMetaArea().getHistoryStoreLocation();
        BlobStore _store = new BlobStore(EFS.getLocalFileSystem().getStore(_history), 256);
        return new Path(_store.folderFor(uuid).getName());
    }
}
