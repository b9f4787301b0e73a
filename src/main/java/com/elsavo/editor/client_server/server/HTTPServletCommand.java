/*
 * Base servlet that runs one command per request: analizeRequest copies inputs into subclass
 * fields, perform computes the result, and makeResponse writes it out.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.JTECommand;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class HTTPServletCommand extends HttpServlet implements JTECommand {

    protected abstract void analizeRequest ( HttpServletRequest request ) throws TEWrongParametersException;
    protected abstract void makeResponse ( OutputStream out ) throws IOException;

    /**
     * Synchronized because subclasses keep per-request state in instance fields between the three
     * steps; without the lock, concurrent requests could mix each other's inputs and results. The
     * value perform returns is ignored here.
     */
    protected synchronized void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
      
        OutputStream out = response.getOutputStream();
        try {
            analizeRequest ( request );// same behaviour for all the commands.
            perform ( );// each command will reimplement this method.
            makeResponse ( out );// each command will have its response
            out.flush();
        } catch ( TECommandException e ) {
            // Command failures are sent through the facade, and I/O failures are wrapped first;
            // the stream is closed in either case.
            JTEServerFacadeServlet.sendException ( response, e );
        } catch ( IOException e ) {
            e.printStackTrace(System.err);
            JTEServerFacadeServlet.sendException ( response, new TECommandException(e.getMessage()));
        } finally {
            try {
                out.close();
            } catch ( IOException e ) {}
        }

    }  
    
    /**
     * Reads a request attribute, not a form parameter.
     */
    public static String getParameter ( HttpServletRequest request, String name ) {
        return (String)request.getAttribute ( name );
    }
    
}
