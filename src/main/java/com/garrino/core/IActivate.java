package com.garrino.core;

/**
 * A part that knows whether it is showing.
 */
public interface IActivate {

    public boolean isActive();
}
