package com.elsavo.editor.view.testing.action.document.dimensions;

/**
 * Resource keys and initialisation parameter keys shared by the dimension actions and the
 * dimensions dialog.
 */
public interface ConstDimensionsAction {

    //Ключи, по которым ищется имя и иконка для
    //TEDimensionAction
    String ACTION_DIMENSIONS_NAME   = "DIMENSIONS_RES_TITLE";
    /**
     * TEAutoDimensionAction also uses this icon key, as it has no icon key of its own.
     */
    String ACTION_DIMENSIONS_ICON   = "DIMENSIONS_RES_ICON";
    String ACTION_DIMENSIONS_TIP    = "DIMENSIONS_RES_TIP";

    //Ключ, по которому ищется имя для действия для авто-действия
    //TEAutoDimensionAction
    String ACTION_AUTO_DIMENSIONS_NAME  = "AUTO_DIMENSIONS_RES_TITLE";
    String ACTION_AUTO_DIMENSIONS_TIP   = "AUTO_DIMENSIONS_RES_TIP";

    //Ключи, по которым ищутся строки для диалога размеров
    //для действия TEDimensionAction
    String RESOURCE_KEY_DIMENSIONS_DIALOG_TITLE
                                        = "DIMENSIONS_DIALOG_TITLE";
    /**
     * Labels for the width and height fields of the dimensions dialog.
     */
    String RESOURCE_KEY_DOCUMENT_WIDTH_DIALOG_LABEL
                                        = "DOCUMENT_WIDTH_DIALOG_LABEL";
    String RESOURCE_KEY_DOCUMENT_HEIGHT_DIALOG_LABEL
                                        = "DOCUMENT_HEIGHT_DIALOG_LABEL";

    //Ключи для инициализации параметров исходного документа
    String INIT_PARAM_CURRENT_DOCUMENT_WIDTH
                                        = "Init.Current.Document.Width";
    String INIT_PARAM_CURRENT_DOCUMENT_HEIGHT
                                        = "Init.Current.Document.Height";
}
