/*
 * Describes the bean properties of TETextComponentBean to JavaBeans introspection and builder
 * tools, and supplies its icon. getPropertyDescriptors binds each property name to accessor
 * methods that are looked up by name on the bean class. It also attaches custom property editor
 * classes to the reader and writer list properties. Classes are resolved by name through loadClass
 * and cached in static fields, so later instances and calls reuse the same Class objects.
 */
package com.elsavo.editor;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TETextComponentBeanBeanInfo extends SimpleBeanInfo {

	/**
	 * Resolved when an instance is created. The first instance loads the class by name and stores
	 * it in the static cache, and later instances reuse it. A missing class surfaces as
	 * NoClassDefFoundError from loadClass.
	 */
	Class beanClass = (textComponentBeanClass == null)
	? (textComponentBeanClass = loadClass("com.elsavo.editor.TETextComponentBean"))
: textComponentBeanClass;
  static Class textComponentBeanClass;
  static Class writersEditorClass;
  static Class readersEditorClass;
  
  
  /**
   * Each PropertyDescriptor constructor looks up the named methods on beanClass and throws
   * IntrospectionException if one is missing or mismatched. So one bad accessor name makes the
   * whole call fail rather than dropping just that property.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      
      // A null write method name makes the property read-only; actions and textOverflowing are the
      // two properties built this way.
      PropertyDescriptor _actions = new PropertyDescriptor ( "actions", beanClass, "getActions", null );
      PropertyDescriptor _attributesKeyToObserve = new PropertyDescriptor ( "attributesKeyToObserve", beanClass, "getAttributesKeyToObserve", "setAttributesKeyToObserve" );
      PropertyDescriptor _alignmentX = new PropertyDescriptor ( "alignmentX", beanClass, "getAlignmentX", "setAlignmentX" );
      PropertyDescriptor _alignmentY = new PropertyDescriptor ( "alignmentY", beanClass, "getAlignmentY", "setAlignmentY" );
      PropertyDescriptor _background = new PropertyDescriptor ( "background", beanClass, "getBackground", "setBackground" );
      PropertyDescriptor _border = new PropertyDescriptor ( "border", beanClass, "getBorder", "setBorder" );
      PropertyDescriptor _caret = new PropertyDescriptor ( "caret", beanClass, "getCaret", "setCaret" );
      PropertyDescriptor _caretColor = new PropertyDescriptor ( "caretColor", beanClass, "getCaretColor", "setCaretColor" );
      PropertyDescriptor _columnHeader = new PropertyDescriptor ( "columnHeader", beanClass, "getColumnHeader", "setColumnHeader" );
      PropertyDescriptor _doubleBuffered = new PropertyDescriptor ( "doubleBuffered", beanClass, "isDoubleBuffered", "setDoubleBuffered" );
      PropertyDescriptor _editable = new PropertyDescriptor ( "editable", beanClass, "isEditable", "setEditable" );
      PropertyDescriptor _enabled = new PropertyDescriptor ( "enabled", beanClass, "isEnabled", "setEnabled" );
      PropertyDescriptor _highlighter = new PropertyDescriptor ( "highlighter", beanClass, "getHighlighter", "setHighlighter" );
      PropertyDescriptor _horizontalScrollBar = new PropertyDescriptor ( "horizontalScrollBar", beanClass, "getHorizontalScrollBar", "setHorizontalScrollBar" );
      PropertyDescriptor _keymap = new PropertyDescriptor ( "keymap", beanClass, "getKeymap", "setKeymap" );
      PropertyDescriptor _markOverflow = new PropertyDescriptor ( "markOverflow", beanClass, "isMarkOverflow", "setMarkOverflow" );
      PropertyDescriptor _textOverflowing = new PropertyDescriptor ( "textOverflowing", beanClass, "isTextOverflowing", null );
      PropertyDescriptor _zoomFactor = new PropertyDescriptor ( "zoomFactor", beanClass, "getZoomFactor", "setZoomFactor" );
      PropertyDescriptor _maximumSize = new PropertyDescriptor ( "maximumSize", beanClass, "getMaximumSize", "setMaximumSize" );
      PropertyDescriptor _minimumSize = new PropertyDescriptor ( "minimumSize", beanClass, "getMinimumSize", "setMinimumSize" );
      PropertyDescriptor _nextFocusableComponent = new PropertyDescriptor ( "nextFocusableComponent", beanClass, "getNextFocusableComponent", "setNextFocusableComponent" );
      PropertyDescriptor _opaque = new PropertyDescriptor ( "opaque", beanClass, "isOpaque", "setOpaque" );
      PropertyDescriptor _preferredSize = new PropertyDescriptor ( "preferredSize", beanClass, "getPreferredSize", "setPreferredSize" );
      PropertyDescriptor _requestFocusEnabled = new PropertyDescriptor ( "requestFocusEnabled", beanClass, "isRequestFocusEnabled", "setRequestFocusEnabled" );
      PropertyDescriptor _rowHeader = new PropertyDescriptor ( "rowHeader", beanClass, "getRowHeader", "setRowHeader" );
      PropertyDescriptor _selectedTextColor = new PropertyDescriptor ( "selectedTextColor", beanClass, "getSelectedTextColor", "setSelectedTextColor" );
      PropertyDescriptor _selectionColor = new PropertyDescriptor ( "selectionColor", beanClass, "getSelectionColor", "setSelectionColor" );
      PropertyDescriptor _toolTipText = new PropertyDescriptor ( "toolTipText", beanClass, "getToolTipText", "setToolTipText" );
      PropertyDescriptor _verifyInputWhenFocusTarget = new PropertyDescriptor ( "verifyInputWhenFocusTarget", beanClass, "getVerifyInputWhenFocusTarget", "setVerifyInputWhenFocusTarget" );
      PropertyDescriptor _verticalScrollBar = new PropertyDescriptor ( "verticalScrollBar", beanClass, "getVerticalScrollBar", "setVerticalScrollBar" );
      PropertyDescriptor _viewportBorder = new PropertyDescriptor ( "viewportBorder", beanClass, "getViewportBorder", "setViewportBorder" );
      PropertyDescriptor _visible = new PropertyDescriptor ( "visible", beanClass, "isVisible", "setVisible" );
      PropertyDescriptor _wheelScrollingEnabled = new PropertyDescriptor ( "wheelScrollingEnabled", beanClass, "isWheelScrollingEnabled", "setWheelScrollingEnabled" );

      // The property name need not match the accessor names: outputFormatsWriters is read and
      // written through getTEDocumentWriters and setTEDocumentWriters, and inputFormatsReaders
      // below works the same way.
      PropertyDescriptor _TEWriters = new PropertyDescriptor ( "outputFormatsWriters", beanClass, "getTEDocumentWriters", "setTEDocumentWriters" );
      // Tools edit this property with WritersEditor instead of a default editor. The editor class
      // is loaded once and cached in the static field, and the readers property uses the same
      // pattern with ReadersEditor.
      _TEWriters.setPropertyEditorClass(writersEditorClass == null
                                           ? (writersEditorClass = loadClass("com.elsavo.editor.view.beaneditors.WritersEditor"))
                                           : writersEditorClass);
      PropertyDescriptor _TEReaders = new PropertyDescriptor ( "inputFormatsReaders", beanClass, "getTEDocumentReaders", "setTEDocumentReaders" );
      _TEReaders.setPropertyEditorClass(readersEditorClass == null
                                           ? (readersEditorClass = loadClass("com.elsavo.editor.view.beaneditors.ReadersEditor"))
                                           : readersEditorClass);
      
      // These four descriptors take their capitalized names exactly as given here, not names
      // derived from the getDefault... accessor names.
      PropertyDescriptor _TEDefaultWriterFormat = new PropertyDescriptor ( "DefaultOutputFormat", beanClass, "getDefaultWriterFormat", "setDefaultWriterFormat" );
      PropertyDescriptor _TEDefaultReaderFormat = new PropertyDescriptor ( "DefaultInputFormat", beanClass, "getDefaultReaderFormat", "setDefaultReaderFormat" );
      PropertyDescriptor _TEDefaultSectionProperties = new PropertyDescriptor ( "DefaultSectionAttributes", beanClass, "getDefaultSectionValues", "setDefaultSectionValues" );
      PropertyDescriptor _TEDefaultParagraphProperties = new PropertyDescriptor ( "DefaultParagraphAttributes", beanClass, "getDefaultParagraphStyleValues", "setDefaultParagraphStyleValues" );
      
      

      // Holds all 39 descriptors built above. The order here differs from the declaration order;
      // for example, attributesKeyToObserve comes after alignmentY.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
        _actions,
        _alignmentX,
        _alignmentY,
        _attributesKeyToObserve,
        _background,
        _border,
        _caret,
        _caretColor,
        _columnHeader,
        _doubleBuffered,
        _editable,
        _enabled,
        _highlighter,
        _horizontalScrollBar,
        _keymap,
        _markOverflow,
        _textOverflowing,
        _zoomFactor,
        _maximumSize,
        _minimumSize,
        _nextFocusableComponent,
        _opaque,
        _preferredSize,
        _requestFocusEnabled,
        _rowHeader,
        _selectedTextColor,
        _selectionColor,
        _toolTipText,
        _verifyInputWhenFocusTarget,
        _verticalScrollBar,
        _viewportBorder,
        _visible,
        _wheelScrollingEnabled,
        _TEReaders, _TEWriters,
        _TEDefaultReaderFormat, _TEDefaultWriterFormat,
        _TEDefaultSectionProperties, _TEDefaultParagraphProperties
      };
      return pds;
      
    } catch (IntrospectionException ex) {
      // The failure is printed and then rethrown as an unchecked NullPointerException carrying the
      // exception text, because the overridden method cannot declare IntrospectionException.
      ex.printStackTrace(System.err);
      throw new NullPointerException(ex.toString());
    }
  }
  /**
   * Returns the same image for every iconKind. loadImage resolves the name as a resource relative
   * to this class and gives null if the resource is not found.
   */
  public java.awt.Image getIcon(int iconKind) {
	  return loadImage("beanIcon.GIF");
  }


  /**
   * Turns ClassNotFoundException into NoClassDefFoundError so the cache expressions can call this
   * without a try block; only the original message is kept.
   */
  static Class loadClass(String className) {
	  try {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
}

}
