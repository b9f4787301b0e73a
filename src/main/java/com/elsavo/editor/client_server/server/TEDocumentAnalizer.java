/*
 * Measures a laid-out document by running a fixed list of editor operations against it and
 * collecting their results into one map. Each operation is looked up by class name through the
 * text-component bean. All operations receive the same empty input map, and all write into one
 * shared result map. A failure to create or run an operation is logged and that operation is
 * skipped.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TEDocumentAnalizer {

	/**
	 * Operations run in this list order. Each one adds its results to the shared map that analize
	 * returns.
	 */
	private static List operations = Arrays.asList(new String[] {
		"com.elsavo.editor.external.operation.externalapi.GetWordsCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetBoldedWordsCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetItalicWordsCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetUnderlinedWordsCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetBoldLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetItalicLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetUnderlinedLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetCenteredLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetBlankLinesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetFrameOperation",
		"com.elsavo.editor.external.operation.GetDimensionOperation",
		"com.elsavo.editor.external.operation.externalapi.GetDocumentBackgroundOperation",
		"com.elsavo.editor.external.operation.externalapi.GetUsedColorsOperation",
		"com.elsavo.editor.external.operation.externalapi.GetPicturesCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetPicturesDepthOperation",
		"com.elsavo.editor.external.operation.externalapi.GetEmailsCountOperation",
		"com.elsavo.editor.external.operation.externalapi.GetURLCountOperation",
		"com.elsavo.editor.external.operation.externalapi.IsReversedOperation",
	});

	/**
	 * The same "init" map, left empty, is passed to every operation. An operation that fails adds
	 * nothing, and the rest still run, so the returned map may lack those entries.
	 */
	public static Map analize(TETextComponentBean textComponentBean) {
		Map res = new HashMap();
		Map init = new HashMap();
		for (Iterator iterator = operations.iterator(); iterator.hasNext();) {
			try {
				ExternalOperation operation = textComponentBean.getOperation( (String)iterator.next() );
				operation.perform(init, res);
			} catch(OperationPerformingException oce) {
				oce.printStackTrace();
			} catch(OperationCreationException oce) {
				oce.printStackTrace();
			}
		}
		return res;
	}

}
