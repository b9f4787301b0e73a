/*
 * Adds to BufferedOutputStream a write(String) that writes the string's bytes in the platform
 * default charset.
 */
package com.elsavo.editor.client_server.client.util;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class MyBufferedStream extends BufferedOutputStream {

	public MyBufferedStream(OutputStream out) {
		super(out);
	}

	public MyBufferedStream(OutputStream out,int size){
		super(out,size);
	}

	public void write(String s)throws IOException{
		super.write(s.getBytes());
	}
}
