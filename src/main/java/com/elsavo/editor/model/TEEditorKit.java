package com.elsavo.editor.model;

import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.views.TEIconView;
import com.elsavo.editor.model.views.TELabelView;
import com.elsavo.editor.model.views.TEParagraphView;
import com.elsavo.editor.model.views.TESectionView;
import com.elsavo.editor.view.testing.action.TEDummyAction;
import com.elsavo.editor.view.testing.action.appletspecial.GetCurrentDocumentAction;
import com.elsavo.editor.view.testing.action.appletspecial.GetDocumentAction;
import com.elsavo.editor.view.testing.action.appletspecial.GetImageAction;
import com.elsavo.editor.view.testing.action.appletspecial.SendDimensionAction;
import com.elsavo.editor.view.testing.action.appletspecial.SendTEDocumentAction;
import com.elsavo.editor.view.testing.action.appletspecial.temp.GetStyleAction;
import com.elsavo.editor.view.testing.action.appletspecial.temp.TEOpenActionUseServer;
import com.elsavo.editor.view.testing.action.component.TEZoomAction;
import com.elsavo.editor.view.testing.action.component.selection.TESelectAllAction;
import com.elsavo.editor.view.testing.action.document.TEGetNewDocumentAction;
import com.elsavo.editor.view.testing.action.document.dimensions.TEAutoDimensionAction;
import com.elsavo.editor.view.testing.action.document.dimensions.TEDimensionsAction;
import com.elsavo.editor.view.testing.action.document.hyphenation.TEHyphenationAction;
import com.elsavo.editor.view.testing.action.external.TEExternalOpenAction;
import com.elsavo.editor.view.testing.action.external.TEExternalSaveAction;
import com.elsavo.editor.view.testing.action.external.TEGetBlankLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetBoldLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetBoldWordCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetCenteredLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetColoredWordCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetColorsCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetDimensionAction;
import com.elsavo.editor.view.testing.action.external.TEGetDocumentBackgroundAction;
import com.elsavo.editor.view.testing.action.external.TEGetEmailCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetFrameAction;
import com.elsavo.editor.view.testing.action.external.TEGetItalicLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetItalicWordCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetPicturesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetPicturesDepthAction;
import com.elsavo.editor.view.testing.action.external.TEGetURLCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetUnderlinedLinesCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetUnderlinedWordCountAction;
import com.elsavo.editor.view.testing.action.external.TEGetWordCountAction;
import com.elsavo.editor.view.testing.action.external.TEIsInversedAction;
import com.elsavo.editor.view.testing.action.external.TEIsReversedAction;
import com.elsavo.editor.view.testing.action.format.TEOpenAction;
import com.elsavo.editor.view.testing.action.format.TESaveAction;
import com.elsavo.editor.view.testing.action.insert.image.TEInsertImageAction;
import com.elsavo.editor.view.testing.action.insert.symbol.TEInsertSymbolAction;
import com.elsavo.editor.view.testing.action.text.border.TEBorderAction;
import com.elsavo.editor.view.testing.action.text.columns.TEColumnsAction;
import com.elsavo.editor.view.testing.action.text.edit.TECopyAction;
import com.elsavo.editor.view.testing.action.text.edit.TECutAction;
import com.elsavo.editor.view.testing.action.text.edit.TEDeleteAction;
import com.elsavo.editor.view.testing.action.text.edit.TEInsertTextAction;
import com.elsavo.editor.view.testing.action.text.edit.TEPasteAction;
import com.elsavo.editor.view.testing.action.text.style.TEBoldAction;
import com.elsavo.editor.view.testing.action.text.style.TEInverseAction;
import com.elsavo.editor.view.testing.action.text.style.TEItalicAction;
import com.elsavo.editor.view.testing.action.text.style.TEStylesAction;
import com.elsavo.editor.view.testing.action.text.style.TESubscriptAction;
import com.elsavo.editor.view.testing.action.text.style.TESuperscriptAction;
import com.elsavo.editor.view.testing.action.text.style.TEUnderlineAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TECenterAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TEFullAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TELeftAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TERightAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEBackgroundAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEDocumentBackgroundAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEExchangeAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEForegroundAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEReverseAction;
import com.elsavo.editor.view.testing.action.text.style.firstline.TEFirstLineIndentAction;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamilyAction;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontSizeAction;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontWidthAction;
import com.elsavo.editor.view.testing.action.text.style.linespacing.TELineSpacingAction;
import com.elsavo.editor.view.testing.action.text.style.margins.TEMarginsAction;
import com.elsavo.editor.view.testing.action.text.style.margins.TEParagraphIndentsAction;
import com.elsavo.editor.view.testing.action.text.style.tabulation.TETabulationAction;

import java.applet.Applet;

import javax.swing.Action;
import javax.swing.text.AbstractDocument;
import javax.swing.text.ComponentView;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A component which can be used to edit a displayed model.
 * It can provide a set of actions and the appropriate views
 * for presentation of the model.
 *
 */
public class TEEditorKit extends StyledEditorKit {
  /**
   * Each kit instance gets its own StyledViewFactory, and getViewFactory returns that same object
   * on every call.
   */
  private ViewFactory defaultFactory;

  {
    defaultFactory = new StyledViewFactory();
  }

  /*
   * Actions
   */
  
  /**
   * File actions.
   */
  private static Action[] FILE_ACTIONS;
  /**
   * Local file actions.
   */
  private static Action[] LOCAL_FILE_ACTIONS;
  /**
   * Edit actions.
   */
  private static Action[] EDIT_ACTIONS;
  /**
   * View actions.
   */
  private static Action[] VIEW_ACTIONS;
  /**
   * Insert actions.
   */
  private static Action[] INSERT_ACTIONS;
  /**
   * Local insert actions.
   */
  private static Action[] LOCAL_INSERT_ACTIONS;
  /**
   * Format actions.
   */
  private static Action[] FORMAT_ACTIONS;
  /**
   * Tool actions.
   */
  private static Action[] TOOL_ACTIONS;
  /**
   * External actions.
   */
  private static Action[] EXTERNAL_ACTIONS;
  /**
   * Server actions.
   */
  private static Action[] SERVER_ACTIONS;  
  
  /**
   * Toolbar main actions.
   */
  private static Action[] TOOLBAR_MAIN_ACTIONS;
  /**
   * Local toolbar main actions.
   */
  private static Action[] LOCAL_TOOLBAR_MAIN_ACTIONS;
  /**
   * Toolbar font actions.
   */
  private static Action[] TOOLBAR_FONT_ACTIONS;
  /**
   * Toolbar style actions.
   */
  private static Action[] TOOLBAR_STYLE_ACTIONS; 
  /**
   * Toolbar format actions.
   */
  private static Action[] TOOLBAR_FORMAT_ACTIONS;

  /**
   * Returns array of file actions.
   * @param applet Applet {@link Applet}.
   * @return Array of actions.
   */
  public Action[] getFileActions(Applet applet) {
    // FILE_ACTIONS is shared across every kit instance; the applet passed on the first call is kept.
    if(FILE_ACTIONS == null) {
      FILE_ACTIONS = new Action[] {
        new TEGetNewDocumentAction(),
        new TEDummyAction(),
        new GetCurrentDocumentAction(),
        new SendTEDocumentAction(applet)
      };
    }
    // Callers receive the cached array itself, so replacing an entry changes what every later
    // caller sees.
    return FILE_ACTIONS;
  }
  
  /**
   * Returns array of file actions.
   * @return Array of actions.
   */
  public Action[] getLocalFileActions() {
    // Kept apart from the applet-bound set of getFileActions.
    if(LOCAL_FILE_ACTIONS == null) {
      LOCAL_FILE_ACTIONS = new Action[] {
        new TEGetNewDocumentAction(),
        new TEDummyAction(),
        new TESaveAction(),
        new TEOpenAction(),
        new TEDummyAction(),
        new TEExternalSaveAction(),
        new TEExternalOpenAction()
      };
    }
    return LOCAL_FILE_ACTIONS;
  }

  /**
   * Returns array of edit actions.
   * @return Array of actions.
   */
  public Action[] getEditActions() {
    // Built on the first call and reused by every kit instance. The TEDummyAction entries sit
    // between groups of actions, and their positions are part of the order callers receive.
    if(EDIT_ACTIONS == null) {
      EDIT_ACTIONS = new Action[] {
        new TECutAction(),
        new TECopyAction(),
        new TEPasteAction(),
        new TEDummyAction(),
        new TEDeleteAction(),
        new TESelectAllAction()
      };
    }
    return EDIT_ACTIONS;
  }

  /**
   * Returns array of view actions.
   * @return Array of actions.
   */
  public static Action[] getViewActions() {
    // Static, so this works without a kit instance; the single TEZoomAction is created once and
    // shared.
    if(VIEW_ACTIONS == null) {
      VIEW_ACTIONS = new Action[] {
        new TEZoomAction()  
      };
    }
    return VIEW_ACTIONS;
  }

  /**
   * Returns array of insert actions.
   * @return Array of actions.
   */
  public static Action[] getInsertActions() {
    // Built once and shared; getLocalInsertActions keeps its own set.
    if(INSERT_ACTIONS == null) {
      INSERT_ACTIONS = new Action[] {
        new TEInsertSymbolAction(),
        new TEDummyAction(),
        new TEBorderAction(),
        new TEColumnsAction()
      };
    }
    return INSERT_ACTIONS;
  }  
  
  /**
   * Returns array of insert actions.
   * @return Array of actions.
   */
  public static Action[] getLocalInsertActions() {
    // Kept apart from the applet set of getInsertActions.
    if(LOCAL_INSERT_ACTIONS == null) {
      LOCAL_INSERT_ACTIONS = new Action[] {
        new TEBorderAction(),
        new TEColumnsAction(),
        new TEDummyAction(),
        new TEInsertImageAction(),
        new TEInsertSymbolAction(),
        new TEInsertTextAction()
      };
    }
    return LOCAL_INSERT_ACTIONS;
  }  

  /**
   * Returns array of format actions.
   * @return Array of actions.
   */
  public Action[] getFormatActions() {
    // Built once and shared across all kits. The same action classes appear again in the toolbar
    // arrays as separate instances, so state held by one instance is not seen through the other.
    if(FORMAT_ACTIONS == null) {
      FORMAT_ACTIONS = new Action[] {
        new TEFontFamilyAction(),
        new TEFontSizeAction(),
        new TEFontWidthAction(),
        new TEBoldAction(),
        new TEItalicAction(),
        new TEUnderlineAction(),
        new TESubscriptAction(),
        new TESuperscriptAction(),
        new TEDummyAction(),
        new TEForegroundAction(),
        new TEBackgroundAction(),
        new TEDocumentBackgroundAction(),
        new TEDummyAction(),
        new TEExchangeAction(),
        new TEInverseAction(),
        new TEReverseAction(),
        new TEDummyAction(),
        new TELeftAlignmentAction(),
        new TECenterAlignmentAction(),
        new TERightAlignmentAction(),
        new TEFullAlignmentAction(),
        new TEDummyAction(),
        new TEHyphenationAction(),
        new TEDummyAction(),
        new TETabulationAction(),
        new TEParagraphIndentsAction(),
        new TEFirstLineIndentAction(),
        new TELineSpacingAction(),
        new TEDummyAction(),
        new TEDimensionsAction(),
        new TEMarginsAction(),
        new TEDummyAction(),
        new TEStylesAction()
      };
    }
    return FORMAT_ACTIONS;
  }

  /**
   * Returns array of tool actions.
   * @return Array of actions.
   */
  public Action[] getToolActions() {
    // Built once. TEDummyAction entries split word counts, line counts, color, e-mail and URL
    // counts, picture and dimension queries, and background and inversion queries into groups.
    if(TOOL_ACTIONS == null) {
      TOOL_ACTIONS = new Action[] {
        new TEGetWordCountAction(),
        new TEGetBoldWordCountAction(),
        new TEGetItalicWordCountAction(),
        new TEGetUnderlinedWordCountAction(),
        new TEGetColoredWordCountAction(),
        new TEDummyAction(),
        new TEGetLinesCountAction(),
        new TEGetBoldLinesCountAction(),
        new TEGetItalicLinesCountAction(),
        new TEGetUnderlinedLinesCountAction(),
        new TEGetCenteredLinesCountAction(),
        new TEGetBlankLinesCountAction(),
        new TEDummyAction(),
        new TEGetColorsCountAction(),
        new TEGetEmailCountAction(),
        new TEGetURLCountAction(),
        new TEDummyAction(),
        new TEGetPicturesCountAction(),
        new TEGetPicturesDepthAction(),
        new TEGetDimensionAction(),
        new TEGetFrameAction(),
        new TEDummyAction(),
        new TEGetDocumentBackgroundAction(),
        new TEIsInversedAction(),
        new TEIsReversedAction()
      };
    }
      
    return TOOL_ACTIONS;
  }

  /**
   * Returns array of server actions: they reach the server through the client calls.
   * @param client client calls the open action reads the document pictures through.
   * @return Array of actions.
   */
  public Action[] getServerActions(JTEClientCalls client) {
    if(SERVER_ACTIONS == null) {
      SERVER_ACTIONS = new Action[] {
        new GetDocumentAction(),
        new TEOpenActionUseServer(client),
        new TEDummyAction(),
        new GetImageAction(),
        new GetStyleAction(),
        new SendDimensionAction()
      };
    }
    return SERVER_ACTIONS;
  }

   
  /**
   * Returns array of main toolbar actions.
   * @param applet Applet {@link Applet}.
   * @return Array of actions.
   */
  public Action[] getToolbarMainActions(Applet applet) {
    // The applet passed on the first call is bound into SendTEDocumentAction and kept; applets
    // passed on later calls are ignored. These instances are separate from those in FILE_ACTIONS
    // even where the classes repeat.
    if(TOOLBAR_MAIN_ACTIONS == null) {
      TOOLBAR_MAIN_ACTIONS = new Action[] {
        new TEGetNewDocumentAction(),
        new GetCurrentDocumentAction(),
        new SendTEDocumentAction(applet),
        new TEDummyAction(),
        new TECutAction(),
        new TECopyAction(),
        new TEPasteAction(),
        new TEDummyAction(),
        new TEAutoDimensionAction(),
        new TEDimensionsAction(),
        new TEMarginsAction(),
        new TEDummyAction(),
        new TEBorderAction(),
        new TEColumnsAction(),
        new TEDummyAction(),
        new TEZoomAction()
      };
    }
    return TOOLBAR_MAIN_ACTIONS;
  }

  /**
   * Returns array of main toolbar actions for a program without a server: save and open
   * take the place of the applet's get and send actions.
   * @return Array of actions.
   */
  public Action[] getLocalToolbarMainActions() {
    if(LOCAL_TOOLBAR_MAIN_ACTIONS == null) {
      LOCAL_TOOLBAR_MAIN_ACTIONS = new Action[] {
        new TEGetNewDocumentAction(),
        new TESaveAction(),
        new TEOpenAction(),
        new TEDummyAction(),
        new TECutAction(),
        new TECopyAction(),
        new TEPasteAction(),
        new TEDummyAction(),
        new TEAutoDimensionAction(),
        new TEDimensionsAction(),
        new TEMarginsAction(),
        new TEDummyAction(),
        new TEBorderAction(),
        new TEColumnsAction(),
        new TEDummyAction(),
        new TEZoomAction()
      };
    }
    return LOCAL_TOOLBAR_MAIN_ACTIONS;
  }

  /**
   * Returns array of toolbar actions for font settings. 
   * @return Array of actions.
   */
  public Action[] getToolbarFontActions() {
    // Built once and shared; the TEDummyAction entry separates the font settings from the bold,
    // italic and underline toggles.
    if(TOOLBAR_FONT_ACTIONS == null) {
      TOOLBAR_FONT_ACTIONS = new Action[] {
        new TEFontFamilyAction(),
        new TEFontSizeAction(),
        new TEFontWidthAction(),
        new TEDummyAction(),
        new TEBoldAction(),
        new TEItalicAction(),
        new TEUnderlineAction()
      };
    }
    return TOOLBAR_FONT_ACTIONS;
  }

  /**
   * Returns array of toolbar actions for format settings.
   * @return Array of actions.
   */
  public Action[] getToolbarFormatActions() {
    // Built once and shared; this array has its own instances, apart from the matching entries in
    // FORMAT_ACTIONS.
    if(TOOLBAR_FORMAT_ACTIONS == null) {
      TOOLBAR_FORMAT_ACTIONS = new Action[] {
        new TEForegroundAction(),
        new TEBackgroundAction(),
        new TEDummyAction(),
        new TELeftAlignmentAction(),
        new TECenterAlignmentAction(),
        new TERightAlignmentAction(),
        new TEFullAlignmentAction(),
        new TEDummyAction(),
        new TEHyphenationAction()
      };
    }
    return TOOLBAR_FORMAT_ACTIONS;
  }

  /*
   * Model code
   */

  /**
   * Create a default implementation of the document model for
   * this kind of editor. This is method defined in <code>EditorKit</code>.
   * @return Document model.
   */
  public Document createDefaultDocument() {
    // Every document this kit creates is a TEDocument, which is the type the line and word
    // elements in this package take.
    return new TEDocument();
  }

  /**
   * Fetch a ViewFactory that is appropriate for the given document.
   * This is method defined in <code>EditorKit</code>.
   * @return ViewFactory appropriate for the document.
   */
  public ViewFactory getViewFactory() {
    return defaultFactory;
  }

  /**
   * Default factory for <code>Element</code> to <code>View</code> mappings.
   *
   */
  static class StyledViewFactory implements ViewFactory {
    /**
     * Creates a new view that represents the given element.
     * @param elem The element to represent.
     * @return The new view.
     */
    public View create(Element elem) {
      // A null name skips every check and yields a plain LabelView, as does any name not listed
      // below.
      String kind = elem.getName();
      if (kind != null) {
        if (kind.equals(AbstractDocument.ContentElementName)) {
          // Content leaves are drawn by TELabelView rather than the standard LabelView used as the
          // fallback.
          return new TELabelView(elem);
        } else if (kind.equals(AbstractDocument.ParagraphElementName)) {
          return new TEParagraphView(elem);
        } else if (kind.equals(AbstractDocument.SectionElementName)) {
          return new TESectionView(elem);
        } else if (kind.equals(TEStyleAttributeKeys.COMPONENT_ELEMENT_NAME)) {
          // Component elements use the standard Swing ComponentView; only the other named kinds
          // get TE views.
          return new ComponentView(elem);
        } else if (kind.equals(StyleConstants.IconElementName)) {
          return new TEIconView(elem);
        }
        
      }
      // default to text display
      return new LabelView(elem);
    }
  }

}
