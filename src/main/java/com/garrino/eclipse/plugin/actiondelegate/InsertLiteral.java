/*
 * Maps the insert-literal action id to the "insert-literal" macro with option "D" and keeps it
 * enabled whatever the selection.
 */
package com.garrino.eclipse.plugin.actiondelegate;

/**
 * This action calls the insert-literal macro.
 *
 */
public class InsertLiteral extends BaseActionDelegate {
	
public static final String INSERT_LITERAL = "com.garrino.eclipse.plugin.insertLiteral";
	
	public InsertLiteral(){
		super();		
		addMacroAction(INSERT_LITERAL,	"insert-literal",	"D");
		setAlwaysEnabled(INSERT_LITERAL);
	}
	
}
