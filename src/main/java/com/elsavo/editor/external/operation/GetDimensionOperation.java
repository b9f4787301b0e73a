/*
 * Reports the document's declared dimensions and the dimensions its content actually occupies,
 * under the two RETURN_RESULT_KEY constants. In overflow mode, the zoom is forced to 100 and the
 * parent is laid out so the component's pixel height can be measured. That height is converted to
 * points and rounded. The original zoom and layout are then restored. Otherwise the declared
 * dimensions are returned for both keys.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns the document dimensions and the real dimensions of its content.
 */
public class GetDimensionOperation extends AbstractOperation {

    public static final String RETURN_RESULT_KEY_DIMENSION =
            "Return.Result.Key.Dimension";

    public static final String RETURN_RESULT_KEY_REAL_DIMENSION =
            "Return.Result.Key.Real.Dimension";

  

    public Map perform(Map params, Map result) throws OperationPerformingException {

        // Results are added to the caller's map when one is given, otherwise to a new map.
        Map resultMap = (result == null) ? (new HashMap()) : result;

        TEDocument document = (TEDocument) textComponent.getDocument();

        Dimensions documentDimensions = document.getDocumentDimensions();
        Dimensions realDocumentDimensions;

        // textComponent in overflow mode
          if (textComponent.isTextOverflowing()) {
              // to calculate REAL dim we must set 100% zoom
              float documentZoom = textComponent.getZoomFactor();
              textComponent.setZoomFactor(100);

              // Layout must run after the zoom change, or getHeight would still reflect the old
              // zoom.
              textComponent.getParent().doLayout();

              // Only the height is measured; the width stays the declared document width.
              float width = documentDimensions.getWidth();
              // The pixel height is converted at the current zoom and rounded to DIMENSIONS_DIGITS
              // decimal places.
              float height = MathOperations.round(UnitsConverter.screenPixelsToPoints(textComponent.getHeight(),
                                                          textComponent.getZoomFactor()),DigitsValues.DIMENSIONS_DIGITS);

              realDocumentDimensions = new Dimensions(width,height);

              // restore zoom
              textComponent.setZoomFactor(documentZoom);
              // Laying out again after restoring the zoom returns the view to its previous state.
              textComponent.getParent().doLayout();
          }
          // document in normal mode
          else {
              // Both keys then refer to the same Dimensions object.
              realDocumentDimensions = documentDimensions;
          }

        resultMap.put(RETURN_RESULT_KEY_DIMENSION, documentDimensions);

        resultMap.put(RETURN_RESULT_KEY_REAL_DIMENSION, realDocumentDimensions);

        return resultMap;
    }
}
