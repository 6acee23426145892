/*
 * Writes payloads to a file through interactions. createOutputInteraction makes a new Interaction,
 * whose send opens the file to append (creating it if absent), writes the bytes and a newline, and
 * replies with the payload length. asyncSend runs send on a new thread for each call and reports
 * the outcome to the callback under an id from a counter shared by the class.
 */
package sample;

import com.ibm.connectors.AbstractOutputConnector;
import com.ibm.connectors.AbstractOutputInteraction;
import com.ibm.connectors.ConnectorCallback;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.OutputInteraction;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

/**
 * Appends each payload and a newline to the file named by the connector property "file".
 */
public class SampleOutputConnector extends AbstractOutputConnector
{
  /**
   * Static, so ids from asyncSend are unique across all interactions and connectors in the JVM:
   * the first call gets 1, the next gets 2.
   */
  private static final AtomicLong ids = new AtomicLong();

  @Override
  public OutputInteraction createOutputInteraction()
  {
    return new Interaction();
  }

  static class Interaction extends AbstractOutputInteraction
  {
    /**
     * The reply holds "bytes", the number of payload bytes written.
     */
    @Override
    public Properties send(Properties properties, Object data) throws ConnectorException
    {
      String file = getConnector().getProperties().getProperty("file");
      if (file == null)
        throw new ConnectorException("The connector property 'file' is not set");
      // The payload must be a byte array. Any other object makes this cast throw
      // ClassCastException, which is not turned into a ConnectorException.
      byte[] payload = (byte[]) data;
      try (OutputStream out = Files.newOutputStream(Paths.get(file), StandardOpenOption.CREATE,
          StandardOpenOption.APPEND))
      {
        out.write(payload);
        out.write('\n');
      }
      catch (IOException e)
      {
        throw new ConnectorException(e);
      }
      Properties reply = new Properties();
      // Counts the payload bytes only, not the added newline: "hello" gives "5".
      reply.setProperty("bytes", Integer.toString(payload.length));
      return reply;
    }

    @Override
    public long asyncSend(final Properties properties, final Object data, final ConnectorCallback callback)
    {
      // The id is returned before the thread may have finished, so the callback can arrive before
      // the caller sees the id.
      final long id = ids.incrementAndGet();
      new Thread(() -> {
        try
        {
          try
          {
            send(properties, data);
          }
          catch (ConnectorException e)
          {
            // A failed send is reported once through asyncFailure and then returns, so
            // asyncSendSuccess is not called for it.
            callback.asyncFailure(id, e);
            return;
          }
          callback.asyncSendSuccess(id);
        }
        catch (ConnectorException e)
        {
          // Only exceptions thrown by the callback itself land here. No caller on this thread can
          // receive them, so they are logged.
          getConnector().getLogger().log(Level.WARNING, "Callback failed for send " + id, e);
        }
      }).start();
      return id;
    }
  }
}
