/*
 * The writer version of the class-list panel, which accepts only subtypes of TEWriter. TEWriter is
 * loaded once and kept in a static field, and if it is missing the result is a
 * NoClassDefFoundError.
 */
package com.elsavo.editor.view.beaneditors;

import java.util.ArrayList;
import java.util.List;

public class WriterEditorComponent extends AbstractReaderWriterEditorComponent
{
    static Class teWriterClass;

    public WriterEditorComponent(List values)
    {
        super(values);
    }

    public WriterEditorComponent()
    {
        this(new ArrayList());
    }

    public Class getParentClassToCheck()
    {
        return (teWriterClass == null) ? teWriterClass = loadClass("com.elsavo.editor.model.format.TEWriter") : teWriterClass;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
				}
				catch(ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
		}
	}
