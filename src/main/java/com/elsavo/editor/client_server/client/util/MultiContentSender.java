/*
 * Builds and sends one multipart/form-data POST body over a URLConnection. Callers first queue
 * named entries with addFormData, addFile and addObject, each stored as an ObjectPair in its own
 * list. post then writes every form entry, then every file, then every serialized object as
 * separate parts, in that order whatever the order of adding. It ends with the closing delimiter
 * and closes the stream. The lists are never cleared, so a second post would resend them.
 */
package com.elsavo.editor.client_server.client.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Sends POST message with different content paired with uniq name.
 * Every parameter is written as a multipart/form-data part.
 */
public class MultiContentSender {

	/**
	 * addFile stores File values here, addFormData stores String values in mFormList, and
	 * addObject stores Serializable values in mObjectList, each list in insertion order.
	 */
	private List mFileList =new LinkedList();
	private List mFormList = new LinkedList();
	private List mObjectList = new LinkedList();
	/**
	 * The part delimiter literals written below must equal this boundary prefixed by two hyphens,
	 * so changing it means changing those literals too.
	 */
	private static final String BND = "---------------------------7d021a37605f0";

	public MultiContentSender() throws MalformedURLException {
	}


	/**
	 * Returns the list itself, not a copy, so entries a caller adds or removes here change what
	 * post sends.
	 */
	public List getmFileList() {
		return mFileList;
	}


	public List getmFormList() {
		return mFormList;
	}
	
	public List getmObjectList(){
		return mObjectList;
	}

	/**
	 * Adds to form contents single string parameter
	 * @param	name		name of the form parameter
	 * @param	formData	data of the form parameter
	 */
	public void addFormData(String name, String formData) throws IllegalArgumentException {
		// Rejecting nulls here matters because writeParameter later casts and concatenates both
		// values without checks.
		if (name == null || formData == null) throw new IllegalArgumentException("null form data");
		ObjectPair data = new ObjectPair(name, formData);
		mFormList.add(data);
	}

	/**
	 * Adds to file list new parameter to name it
	 * @param	name		name of the parameter
	 * @param	filePath	path to the file
	 */
	public void addFile(String name, String filePath) throws IllegalArgumentException{
		if (name == null || filePath == null) throw new IllegalArgumentException("null file data");
		File file = new File(filePath);
		// The file is only checked here and is read later in post, so if it is deleted in between,
		// opening it there throws FileNotFoundException.
		if (!file.exists() || !file.isFile() || !file.canRead()) throw new IllegalArgumentException("invalid file path");
		ObjectPair data = new ObjectPair(name, file);
		mFileList.add(data);
	}

	/**
	 * This method is use for Object Serialized!
	 *
	 */
	public void addObject(String name , Serializable o) throws IllegalArgumentException{
		if(name == null || o== null) throw new IllegalArgumentException("null data");
		ObjectPair data = new ObjectPair(name,o);
		mObjectList.add(data);
	}
	/**
	 * Sends the provided collections with the name values to server side.
	 */
	public void post(URLConnection conn) throws IOException {
		ObjectPair data = null;
		Iterator iter = null;
		String request="";

		// Set the request connection properties
		conn.setRequestProperty("Content-Type",
								"multipart/form-data; boundary=" + BND);

		// The Content-Type property is set first because a URLConnection refuses new request
		// properties once getOutputStream has connected it.
		MyBufferedStream os = new MyBufferedStream(conn.getOutputStream());
        // Form entries
		iter = mFormList.iterator();

		while (iter.hasNext()) {
			data = (ObjectPair) iter.next();
			writeParameter(os, data);
			// Builds a space-separated name=value summary for the log line, using the value's
			// toString, which for a file entry is its path.
			request+=data.getName() + "=" + data.getValue() + " ";
		}

		// File entries
		iter = mFileList.iterator();
		while (iter.hasNext()) {
			data = (ObjectPair) iter.next();
			writeFileParameter(data,os);
			request+=data.getName() + "=" + data.getValue() + " ";
		}
		// Object entries
		iter = mObjectList.iterator();
		while (iter.hasNext()) {
			data = (ObjectPair) iter.next();
			writeObjectParameter(data,os);
			request+=data.getName() + "=" + data.getValue() + " ";
		}

		System.err.println("REQ: "+request);
		// Final boundary
		os.write("-----------------------------7d021a37605f0--");
		// Closing the buffered stream also closes the connection's output stream, so each
		// connection can be posted only once.
		os.flush();
		os.close();
	}

	/**
	 * The filename header carries the file's absolute path, and the body is the raw file bytes.
	 */
	private void writeFileParameter(ObjectPair data, MyBufferedStream out) throws IOException{
			BufferedInputStream in = null;
			String name = (String) data.getName();
			String filePath = ((File) data.getValue()).getAbsolutePath();
			in = new BufferedInputStream(new FileInputStream(filePath));
			try {
			out.write("-----------------------------7d021a37605f0\r\n");
			out.write("Content-Disposition: form-data; ");
			out.write("name=\"" + name + "\"; ");
			out.write("filename=\"" + filePath + "\"\r\n");
			out.write("Content-Type: text/plain;");
			out.write("\r\n");
			out.write("\r\n");
			int fileInt = 0;

			// Copies one byte at a time; both streams are buffered, so this does not mean one
			// system call per byte.
			while ((fileInt = in.read()) != -1) {
				out.write(fileInt);
			}
			} finally {
				in.close();
			}
			// The CRLF after the content ends the part so the next delimiter starts on its own
			// line.
			out.write("\r\n");
		}

	private void writeObjectParameter(ObjectPair data, MyBufferedStream out) throws IOException{
		String name = (String) data.getName();
		// The part's filename is the value's fully qualified class name, giving the receiver the
		// serialized type.
		String fileName = (data.getValue()).getClass().getName();

		out.write("-----------------------------7d021a37605f0\r\n");
		out.write("Content-Disposition: form-data; ");
		out.write("name=\"" + name + "\"; ");
		out.write("filename=\"" + fileName + "\"\r\n");
		out.write("Content-Type: application/octet-stream\r\n");
		out.write("\r\n");
		// The ObjectOutputStream is left open because closing it would close out and the
		// connection stream beneath it.
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(data.getValue());
		out.write("\r\n");
	}

	private void writeParameter(MyBufferedStream out, ObjectPair data)throws IOException {
			out.write("-----------------------------7d021a37605f0\r\n");
			out.write("Content-Disposition: form-data; ");
			out.write("name=\"" + (String) data.getName() + "\"\r\n");
			out.write("\r\n");
			// The value is encoded with the platform default charset by
			// MyBufferedStream.write(String).
			out.write((String) data.getValue() + "\r\n");
	}


}
