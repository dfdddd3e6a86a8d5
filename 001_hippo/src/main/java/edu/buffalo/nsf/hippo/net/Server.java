/*
 * Serves consistent-answer queries over TCP, one connection at a time, on a thread placed in the
 * ServerManager's thread group. The constructor takes an engine from the manager's shared
 * environment and binds a listening socket. run then loops on listen, which accepts a connection,
 * passes it to process and closes it in a finally block. process reads one query, asks the engine
 * for the consistent answer and replies with the tuple count, or with a stack trace if it fails.
 * interrupt stops the loop; shutdown releases the engine and the socket.
 */
package edu.buffalo.nsf.hippo.net;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Engine;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.data.tuple.TupleStream;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class Server extends Thread {

	protected Logger logger;
	
	protected ServerManager parent;
	
	protected Environment env;
	
	protected Engine engine;
	
	protected ServerSocket listener;
	
	/**
	 * Volatile so that the write made by interrupt, usually from another thread, is seen by the
	 * run loop.
	 */
	protected volatile boolean active = true;
	
	public Server(ServerManager parent, int port, Configuration config) throws IOException {
		super(parent, buildName(port, config));
		logger = Logger.getLogger(getName());
		logger.info("Starting server: " + getName());
		this.env = parent.getEnvironment();
		engine = env.getEngine(config);
		listener = new ServerSocket(port);
		// The 10 ms timeout makes accept return often with an InterruptedIOException, so run gets
		// to re-check active between connections.
		listener.setSoTimeout(10);
		logger.info("Server running: " + getName());
	}
	
	protected static String buildName(int port, Configuration config) {
		String dbName = config.getDBName();
		String fullEngineName = config.getEngineName();
		// When there is no dot, lastIndexOf gives -1 and +1 keeps the whole name; for example,
		// engine "a.b.CoreProverEngine" on port 5000 with no prover gives "Server [db :
		// CoreProverEngine : 5000]".
		String engineName = fullEngineName.substring(fullEngineName.lastIndexOf('.') + 1);
		String fullProverName = config.getProverFactoryName();
		String proverName = null;
		if (fullProverName != null)
			proverName = fullProverName.substring(fullProverName.lastIndexOf('.') + 1);
		return "Server [" + dbName + " : " + engineName 
			+ (proverName != null? "(" + proverName + ")" : "") + " : " + port + "]";
	}
	
	public ServerManager getParent() {
		// This cast holds because the constructor passes the manager to Thread as this thread's
		// group.
		return (ServerManager) getThreadGroup();
	}
	
	public void run() {
		while (active)
			try {
				listen();
			} catch (InterruptedIOException exc) {
				// accept timed out; check the active flag again
			} catch (Throwable t) {
				logger.error("Caught exception.", t);
			}
	}
	
	public void interrupt() {
		logger.debug("interrupting the thread.");
		active = false;
		try { 
			// Closing the listener makes a blocked accept fail at once instead of waiting out the
			// timeout.
			listener.close();
		} catch (Throwable t) {
			logger.debug("Exception caught while closing the socket.", t);
		}
		super.interrupt();
	}
	
	public void listen() throws Exception {
		Socket receiver = listener.accept();
		logger.debug("Receiving transmition...: " + receiver);
		try {
			process(receiver);
		} finally {
			receiver.close();
		}
	}
	
	public void process(Socket receiver) throws Exception {
		Reader in = new InputStreamReader(receiver.getInputStream());
		Writer out = new OutputStreamWriter(receiver.getOutputStream());
		// The query is read one character at a time up to and including the first ';'. If the
		// client closes its output first, everything it sent is the query.
		String query = "";
		int ch = 0;
		while ((ch = in.read()) != -1) {
			query += (char) ch;
			if (ch == ';')
				break;
		}
		logger.debug("received the query:" + query);
		String result = "";
		try {
			TupleStream ts = engine.getConsistentAnswer(query);
			int i = 0;
			while (ts.hasNext()) {
				i++;
				Tuple t = ts.getNext();
				StringBuffer row = new StringBuffer();
				for (int j = 0; j < t.getFieldCount(); j++)
					row.append(t.getObject(j));
			}
			// The reply is only the number of answer tuples in decimal, for example "3" for three
			// tuples.
			result = i + "";
		} catch (Throwable t) {
			// On any failure the reply is this message followed by the full stack trace, so the
			// client sees the error text instead of a count.
			result = "Exception caught while processiong the query.\n";
			StringWriter s = new StringWriter();
			t.printStackTrace(new PrintWriter(s, true));
			result += s.toString();
		}
		out.write(result);
		out.flush();
		// Closing the writer also closes the socket, so the client's read loop reaches end of
		// stream.
		out.close();
		Runtime.getRuntime().gc();
	}
	
	public void shutdown() {
		try {
			logger.debug("shutting down");
			env.dispose(engine);
			listener.close();
		} catch (Exception exc) {
			logger.error("Caught exception while shutdown.", exc);
		}
	}
}
