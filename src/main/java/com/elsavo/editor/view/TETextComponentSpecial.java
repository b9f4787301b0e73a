/*
 * Declares what the editor's view expects from its text component: selection listeners, reading
 * attributes at the selection, writing character, paragraph and section attributes over a range or
 * the selection, overflow marking, swapping the Swing or TE document, named reader and writer
 * registries with a default for each side, default section and paragraph values, and a zoom
 * factor. Only signatures are given here, so every behaviour comes from the implementing class.
 */
package com.elsavo.editor.view;

import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;

import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

public interface TETextComponentSpecial {
	void addTESelectionListener(TESelectionListener tesll);

	void removeTESelectionListener(TESelectionListener tesll);

	AttributeSet getSelectionParAttributes();

	AttributeSet getSelectionSecAttributes();

	AttributeSet getSelectionTextAttributes();

	void setParagraphAttributes(AttributeSet as, int offset, int length,
			boolean replace, boolean fire);

	void setCharacterAttributes(AttributeSet attr, int offset, int length,
			boolean replace, boolean fire, boolean notifyModel, boolean translate);

	void setSelectionCharacterAttributes(AttributeSet as, boolean replace,
			boolean fireChangeNotify);

	void setSelectionParagraphAttributes(AttributeSet as, boolean replace,
			boolean fireChangeNotify, boolean notifyModel);

	void setSelectionSectionAttribute(AttributeSet as);

	void setSelectionStyle(String styleKey);

	boolean isMarkOverflow();

	void setMarkOverflow(boolean b);

	boolean isTextOverflowing();

	TEDocument createTEDocument();

	void setTEDocument(TEDocument doc);

	void setDocument(Document doc);

	Document getDocument();

	/**
	 * Raw ArrayList, so the element type is not fixed by the contract and callers must cast what
	 * they read.
	 */
	ArrayList getAttributesKeyToObserve();

	void setAttributesKeyToObserve(ArrayList values);

	EditorKit getEditorKit();

	/**
	 * The only members that declare checked exceptions are this one, the reader and writer lookups
	 * by type string, and the two default-format setters. Callers must handle
	 * OperationCreationException or UnknownFormatException there.
	 */
	ExternalOperation getOperation(String operationName)
			throws OperationCreationException;

	/**
	 * Readers and writers are listed and set as String arrays, but added and removed as TEReader
	 * and TEWriter objects.
	 */
	String[] getTEDocumentReaders();

	void setTEDocumentReaders(String[] initReaders);

	void addTEDocumentReader(TEReader reader);

	void removeTEDocumentReader(TEReader reader);

	TEReader getReader(String type) throws UnknownFormatException;

	String[] getReadersFormats();

	TEReader getFormatReader(String type) throws UnknownFormatException;

	String[] getTEDocumentWriters();

	void setTEDocumentWriters(String[] initWriters);

	void addTEDocumentWriter(TEWriter writer);

	void removeTEDocumentWriter(TEWriter writer);

	TEWriter getWriter(String type) throws UnknownFormatException;

	String[] getWritersFormats();

	TEWriter getFormatWriter(String type) throws UnknownFormatException;

	void setDefaultWriterFormat(String type) throws UnknownFormatException;

	String getDefaultWriterFormat();

	void setDefaultReaderFormat(String type) throws UnknownFormatException;

	String getDefaultReaderFormat();

	void setDefaultSectionValues(AttributeSet values);

	AttributeSet getDefaultSectionValues();

	void setDefaultParagraphStyleValues(AttributeSet values);

	AttributeSet getDefaultParagraphStyleValues();

	float getZoomFactor();

	void setZoomFactor(float factor);
}
