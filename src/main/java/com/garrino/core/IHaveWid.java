package com.garrino.core;

/**
 * A part that hosts an engine window.
 */
public interface IHaveWid {

    /**
     * @return the engine window id
     */
    public int getwid();
}
