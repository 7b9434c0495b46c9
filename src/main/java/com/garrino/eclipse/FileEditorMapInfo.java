package com.garrino.eclipse;

import org.eclipse.ui.internal.registry.FileEditorMapping;

/**
 * A FileEditorMapInfo object stores info about whether a certain file is already mapped to GarriNo.
 * 
 */
public class FileEditorMapInfo {

    /**
     * Callers set both fields directly; until then the flag is false and the mapping null.
     */
    public boolean          _alreadyHasMapping   = false;
    public FileEditorMapping _fileEditorMapping  = null;

}
