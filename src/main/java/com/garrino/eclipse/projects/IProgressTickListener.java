package com.garrino.eclipse.projects;

/**
 * Listener notified on each progress tick of a project job.
 * 
 */
public interface IProgressTickListener {
	/**
	 * Called on each progress tick
	 */
	public void progressTick();
}
