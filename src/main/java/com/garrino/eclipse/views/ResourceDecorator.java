package com.garrino.eclipse.views;

import com.garrino.eclipse.PluginTrace;
import com.garrino.eclipse.GarriNoPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;

/**
 * Replaces the icon of files whose default editor is the GarriNo editor with a normal, warning
 * or error image taken from problem markers. Every other resource keeps the image it was given.
 */
public class ResourceDecorator implements ILabelDecorator {

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image, java.lang.Object)
     */
    public Image decorateImage(Image image, Object element) {
        // Precondition: element is an IResource. Only files are decorated; folders and projects
        // return unchanged.
        IResource _res = (IResource)element;
        if(_res.getType() != IResource.FILE){
            return image;
        }
        IFile f = (IFile)_res;
        // get the resource's file extension
        String ext = f.getFileExtension();
        // get the default editor for this filename
        IEditorDescriptor _desc = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(f.getName());
        // A file with no registered default editor cannot be ours, so its icon is left alone.
        if(_desc == null){
            return image;
        }
        /*
         * We are only looking for the absence / presence of compiler errors/warnings
         */
        if(_desc.getId().equals("com.garrino.eclipse.plugin.editor")){ //$NON-NLS-1$
            // Without an extension no marker type can be chosen, so no marker lookup is done.
            if (ext == null){
                // files without an extension
                return GarriNoPlugin.getDefault().getImage("garriNo.normal"); //$NON-NLS-1$
            }
            IMarker _errs[] = null;
            // "java" matches in any case and "class" only in lower case. These use JDT problem
            // markers; every other extension uses CDT ones.
            if("java".compareToIgnoreCase(ext) != 0 && !"class".equals(ext)){ //$NON-NLS-1$ //$NON-NLS-2$
                try {
                    _errs = f.findMarkers("org.eclipse.cdt.core.problem", true, IResource.DEPTH_ONE); //$NON-NLS-1$
                } catch (CoreException e) {
                    // If the lookup fails, _errs stays null and the normal image is returned.
                    PluginTrace.trace(e);
                }
            }
            else{
                try {
                    _errs = f.findMarkers("org.eclipse.jdt.core.problem", true, IResource.DEPTH_ONE); //$NON-NLS-1$
                } catch (CoreException e) {
                    PluginTrace.trace(e);
                }
            }
            if(_errs != null){
                // An error outranks warnings, so the loop stops at the first error. A warning only
                // sets a flag, and scanning goes on in case an error follows.
                boolean hasWarning = false;
                boolean hasErr = false;
                for(int i=0;i<_errs.length;i++){
                    Object sev=null;
                    try {
                        sev = _errs[i].getAttribute("severity"); //$NON-NLS-1$
                        // Markers without a severity are skipped. A present severity is expected
                        // to be an Integer.
                        if(sev != null){
                            int iSev = ((Integer)sev).intValue();
                            if(iSev == IMarker.SEVERITY_ERROR){
                                hasErr = true;
                                break;
                            }
                            else if(iSev == IMarker.SEVERITY_WARNING){
                                hasWarning = true;                                
                            }
                        }
                    } catch (CoreException e) {
                        PluginTrace.trace(e);
                    }
                }
                if(hasErr){
                    return GarriNoPlugin.getDefault().getImage("garriNo.error"); //$NON-NLS-1$                    
                }
                if(hasWarning){
                    return GarriNoPlugin.getDefault().getImage("garriNo.warning"); //$NON-NLS-1$                    
                }
            }
            // Also reached when there are no markers, or only info-level ones.
            return GarriNoPlugin.getDefault().getImage("garriNo.normal"); //$NON-NLS-1$                    
        }
        return image;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelDecorator#decorateText(java.lang.String, java.lang.Object)
     */
    public String decorateText(String text, Object element) {
        return text;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void addListener(ILabelProviderListener listener) {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
     */
    public boolean isLabelProperty(Object element, String property) {
        // No property change ever triggers a redecoration.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void removeListener(ILabelProviderListener listener) {
    }

}
