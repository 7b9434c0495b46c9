/*
 * Binds eighteen editor commands to named editor macros and then sorts them into two enabling
 * groups. In the constructor, every command id declared at the bottom is first passed to
 * addMacroAction along with a macro name and the shared option string. Each id is then passed to
 * exactly one of setAlwaysEnabled or setRequiresSelection. Enabling is driven entirely by those
 * base-class calls, because this class overrides nothing.
 */
package com.garrino.eclipse.plugin.actiondelegate;

public class OtherActionDelegate extends BaseActionDelegate {
	// refresh option passed with each macro action
    private static final String	OPT_REFRESH = "D";
	
	/**
	 * OtherActionDelegate constructor
	 */
	public OtherActionDelegate() {
        // The second argument is the macro name that runs for the id. Every entry passes the same
        // third argument, so giving one action a different option means changing only that entry.
        addMacroAction(LCASE,         "lowcase-selection",        OPT_REFRESH);
        addMacroAction(UCASE,         "upcase-selection",         OPT_REFRESH);
        addMacroAction(FILTER,        "filter-command",           OPT_REFRESH);
        addMacroAction(ENUM,          "gui-enumerate",            OPT_REFRESH);
        addMacroAction(ADBLOCK,       "adjust-block-selection",   OPT_REFRESH);
        addMacroAction(OVERBLOCK,     "overlay-block-selection",  OPT_REFRESH);
        addMacroAction(SRIGHT,        "shift-selection-right",    OPT_REFRESH);
        addMacroAction(SLEFT,         "shift-selection-left",     OPT_REFRESH);
        addMacroAction(CPYUCN,        "copy-ucn-as-unicode",      OPT_REFRESH);
        addMacroAction(SGMLDEC,       "copy-unicode-as-xmldec",   OPT_REFRESH);
        addMacroAction(SGMLHEX,       "copy-unicode-as-xml",      OPT_REFRESH);
        addMacroAction(UNIASUCN,      "copy-unicode-as-ucn",      OPT_REFRESH);
        addMacroAction(UNIASJAVA,     "copy-unicode-as-java",     OPT_REFRESH);
        addMacroAction(UNIREGEX,      "copy-unicode-as-regex",    OPT_REFRESH);
        addMacroAction(UNIASCPP,      "copy-unicode-as-c",        OPT_REFRESH);
        addMacroAction(BLOCKINSERT,   "block-insert-mode",		  OPT_REFRESH);
        addMacroAction(SPTOTABS,      "convert_spaces2tabs",      OPT_REFRESH);
        addMacroAction(TABSTOSP,      "convert-tabs2spaces",      OPT_REFRESH);
        
        // Four ids (the two case conversions and the two tab/space conversions) go to
        // setAlwaysEnabled. Together with the fourteen below, this covers all eighteen registered
        // ids once each. A new action added above but left out of both lists gets neither call.
        setAlwaysEnabled(LCASE);
        setAlwaysEnabled(UCASE);
        setAlwaysEnabled(SPTOTABS);
        setAlwaysEnabled(TABSTOSP);
        // The other fourteen ids go to setRequiresSelection. This includes block insert mode, the
        // filter, the enumerate and block commands, the shifts, and all of the Unicode copy
        // conversions.
        setRequiresSelection(FILTER);
        setRequiresSelection(ENUM);
        setRequiresSelection(ADBLOCK);
        setRequiresSelection(OVERBLOCK);
        setRequiresSelection(SRIGHT);
        setRequiresSelection(SLEFT);
        setRequiresSelection(CPYUCN);
        setRequiresSelection(SGMLDEC);
        setRequiresSelection(SGMLHEX);
        setRequiresSelection(UNIASUCN);
        setRequiresSelection(UNIASJAVA);
        setRequiresSelection(UNIREGEX);
        setRequiresSelection(UNIASCPP);
        setRequiresSelection(BLOCKINSERT);
	}

	/**
	 * These constants have no access modifier, so other classes in this package can use them. The
	 * constructor reads them before they are declared, which Java allows for static final String
	 * constants.
	 */
	static final String LCASE        = "com.garrino.eclipse.plugin.lCase";
	static final String UCASE        = "com.garrino.eclipse.plugin.uCase";
	static final String FILTER       = "com.garrino.eclipse.plugin.filterSel";
	static final String ENUM         = "com.garrino.eclipse.plugin.enumerate";
	static final String ADBLOCK      = "com.garrino.eclipse.plugin.adjustBlock";
	static final String OVERBLOCK    = "com.garrino.eclipse.plugin.overlayBlock";
	static final String SRIGHT       = "com.garrino.eclipse.plugin.shiftRight";
	static final String SLEFT        = "com.garrino.eclipse.plugin.shiftLeft";
	static final String CPYUCN       = "com.garrino.eclipse.plugin.copyUCNAsUnicode";
	static final String SGMLDEC      = "com.garrino.eclipse.plugin.sgmlXmlDecimal";
	static final String SGMLHEX      = "com.garrino.eclipse.plugin.sgmlXmlHex";
	static final String UNIASUCN     = "com.garrino.eclipse.plugin.cpyUniAsUCN";
	static final String UNIASJAVA    = "com.garrino.eclipse.plugin.cpyUniAsJava";
	static final String UNIREGEX     = "com.garrino.eclipse.plugin.cpyUniRegex";
	static final String UNIASCPP     = "com.garrino.eclipse.plugin.cpyUniCpp";
	static final String BLOCKINSERT  = "com.garrino.eclipse.plugin.blockInsertMode";
	static final String SPTOTABS     = "com.garrino.eclipse.plugin.spacesToTabs";
	static final String TABSTOSP     = "com.garrino.eclipse.plugin.tabsToSpaces";
			 		
}
