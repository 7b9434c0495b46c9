/*
 * Editor part that leaves control creation to VisualSlickEditorPart. It supplies text selection
 * locations so the workbench navigation history can record positions in this editor.
 */
package com.garrino.swt;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.TextSelectionNavigationLocation;

public class PluginEditorPart extends VisualSlickEditorPart
                              implements INavigationLocationProvider, ITextEditorExtension {

   public static final String EDITOR_ID = "com.garrino.eclipse.plugin.editor";

   /** 
    * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
    */
   @Override
   public void createPartControl( Composite parent )
   {
      super.createPartControl( parent );
   }                                    // end createPartControl

   public INavigationLocation createEmptyNavigationLocation() {
      // Passing false yields a location that does not read the current selection.
      return new TextSelectionNavigationLocation( this, false );
   }

   public INavigationLocation createNavigationLocation() {
      // Passing true captures the editor's current text selection as the location.
      return new TextSelectionNavigationLocation( this, true );
   }

}
