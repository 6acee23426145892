/*
 * Answers requests by decoding the byte array as UTF-8, upper-casing it with root-locale rules and
 * encoding it back. asyncRequest does the same on a new thread and reports through the callback,
 * under an id from a class-wide counter.
 */
package sample;

import com.ibm.connectors.AbstractRequestConnector;
import com.ibm.connectors.AbstractRequestInteraction;
import com.ibm.connectors.ConnectorCallback;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.RequestInteraction;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

/**
 * Answers each request, UTF-8 text, in upper case.
 */
public class SampleRequestConnector extends AbstractRequestConnector
{
  private static final AtomicLong ids = new AtomicLong();

  @Override
  public RequestInteraction createRequestInteraction()
  {
    return new Interaction();
  }

  static class Interaction extends AbstractRequestInteraction
  {
    @Override
    public Object request(Properties properties, Object request)
    {
      // Locale.ROOT keeps the result independent of the default locale: "hello" becomes "HELLO".
      return new String((byte[]) request, StandardCharsets.UTF_8).toUpperCase(Locale.ROOT)
          .getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public long asyncRequest(final Properties properties, final Object request, final ConnectorCallback callback)
    {
      final long id = ids.incrementAndGet();
      // With a null callback no thread starts and the request is never performed. An id is still
      // used up and returned.
      if (callback != null)
      {
        new Thread(() -> {
          try
          {
            Object reply;
            try
            {
              reply = request(properties, request);
            }
            catch (RuntimeException e)
            {
              callback.asyncFailure(id, e);
              return;
            }
            callback.asyncRequestSuccess(id, reply);
          }
          catch (ConnectorException e)
          {
            getConnector().getLogger().log(Level.WARNING, "Callback failed for request " + id, e);
          }
        }).start();
      }
      return id;
    }
  }
}
