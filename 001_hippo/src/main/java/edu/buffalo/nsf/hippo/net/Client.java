package edu.buffalo.nsf.hippo.net;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

/**
 * This class implements a very (!) simple client side application demonstrating
 * the usage of Hippo through a TCP/IP connection to the Hippo server. It is
 * too simple to be used in any serious application.
 * 
 * @see edu.buffalo.nsf.hippo.net.Server
 */
public final class Client {
	
	/**
	 * This application accepts two arguments: the port number on which to connect
	 * and a query to be consistently answered. They are given in the following order:
	 * <blockquote>
	 * java edu.buffalo.nsf.hippo.net.Client port query
	 * </blockquote>
	 */
	public static void main(String[] args) throws Throwable {
		try {
			int port = Integer.parseInt(args[0]);
			Socket s = new Socket("localhost", port);
			String query = args[1];
			Reader in = new InputStreamReader(s.getInputStream());
			Writer out = new OutputStreamWriter(s.getOutputStream());
			out.write(query);
			out.flush();
			s.shutdownOutput();
			int ch;
			while ((ch = in.read()) != -1)
				System.out.print((char) ch);
		} catch (Exception exc) {
			System.err.println("Error [" + exc.getClass().getName() + "]: " + exc.getMessage());
		}
	}
}
