package com.garrino.tagging;

import com.garrino.eclipse.VSESystem;
import com.garrino.eclipse.projects.IProgressTickListener;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Has the engine build the tag files of the workspace projects, once per project.
 */
public class WorkSpaceTagManager {

    /**
     * Persistent project property set once the engine has tagged the project.
     */
    public static final QualifiedName TAGGED = new QualifiedName("com.garrino.eclipse.plugin", "tagged");

    private static WorkSpaceTagManager m_instance;
    private Job m_job;

    public static WorkSpaceTagManager getInstance() {
        if (m_instance == null) {
            m_instance = new WorkSpaceTagManager();
        }
        return m_instance;
    }

    /**
     * Schedules a job that asks the engine to tag each open project not yet tagged. The engine's
     * progress ticks advance the job's monitor while it runs.
     */
    public void checkForUntaggedProjects() {
        m_job = new Job("Tagging workspace projects") {
            protected IStatus run(final IProgressMonitor monitor) {
                IProgressTickListener _listener = new IProgressTickListener() {
                    public void progressTick() {
                        monitor.worked(1);
                    }
                };
                monitor.beginTask(getName(), IProgressMonitor.UNKNOWN);
                VSESystem.addProgressTickListener(_listener);
                try {
                    for (IProject _project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
                        if (monitor.isCanceled()) {
                            return Status.CANCEL_STATUS;
                        }
                        if (!_project.isOpen() || _project.getPersistentProperty(TAGGED) != null) {
                            continue;
                        }
                        VSESystem.getInstance().execute("eclipse_tag_project \"" + _project.getLocation().toOSString() + "\"");
                        _project.setPersistentProperty(TAGGED, "true");
                    }
                    return Status.OK_STATUS;
                }
                catch (CoreException e) {
                    return e.getStatus();
                }
                finally {
                    VSESystem.removeProgressTickListener(_listener);
                    monitor.done();
                }
            }
        };
        m_job.schedule();
    }

    /**
     * Cancels the tagging job.
     */
    public void cleanup() {
        if (m_job != null) {
            m_job.cancel();
        }
    }
}
