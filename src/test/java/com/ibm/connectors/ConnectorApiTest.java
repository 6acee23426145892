/*
 * Checks the connector API base classes against the sample code. An exception thrown from the
 * onInitialise hook of a factory, a request connector or an output interaction must reach the
 * caller of initialise as a ConnectorException wrapping that same exception. An input connector
 * filter must pass inbound data from the wrapped connector to the previous callback after
 * transforming it, while forwarding start, stop and terminate to the wrapped connector.
 */
package com.ibm.connectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.connectors.container.InputDelegate;
import com.ibm.connectors.container.SimpleConnectorLogger;
import com.ibm.connectors.container.SimpleContainerServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import sample.SampleConnectorFactory;
import sample.SampleInputConnector;

public class ConnectorApiTest
{
  private final ConnectorServices services = new SimpleContainerServices(null, null, new SimpleConnectorLogger());

  /**
   * One shared instance lets assertWrapsFailure compare the cause by identity with assertSame.
   */
  private static final IllegalStateException FAILURE = new IllegalStateException("hook failed");

  /**
   * Passes only if the call throws a ConnectorException whose direct cause is FAILURE. A normal
   * return fails through fail, and any other exception escapes and fails the test.
   */
  private static void assertWrapsFailure(ThrowingCall call)
  {
    try
    {
      call.run();
      fail("expected ConnectorException");
    }
    catch (ConnectorException e)
    {
      assertSame(FAILURE, e.getCause());
    }
  }

  /**
   * Needed because Runnable cannot throw the checked ConnectorException.
   */
  private interface ThrowingCall
  {
    void run() throws ConnectorException;
  }

  @Test
  public void failingInitialiseHooksSurfaceAsConnectorException()
  {
    assertWrapsFailure(() -> new SampleConnectorFactory()
    {
      @Override
      protected void onInitialise()
      {
        throw FAILURE;
      }
    }.initialise("sample", new Properties(), services));

    assertWrapsFailure(() -> new AbstractRequestConnector()
    {
      @Override
      protected void onInitialise()
      {
        throw FAILURE;
      }

      @Override
      public RequestInteraction createRequestInteraction()
      {
        return null;
      }
    }.initialise("request", new Properties(), null, services));

    assertWrapsFailure(() -> new AbstractOutputInteraction()
    {
      @Override
      protected void onInitialise()
      {
        throw FAILURE;
      }

      @Override
      public Properties send(Properties properties, Object data)
      {
        return null;
      }

      @Override
      public long asyncSend(Properties properties, Object data, ConnectorCallback callback)
      {
        return 0;
      }
    }.initialise(null));
  }

  @Test
  public void filterTransformsInboundDataForPreviousAndForwardsLifecycleToNext() throws ConnectorException
  {
    final List<Object> delivered = new ArrayList<Object>();
    // Records the filtered data and then the "line" property, so the final assertion sees both, in
    // order, in one list.
    final ConnectorCallback previous = new InputDelegate(null)
    {
      @Override
      public void processInboundData(Object o, Properties properties)
      {
        delivered.add(o);
        delivered.add(properties.getProperty("line"));
      }
    };
    final List<String> terminated = new ArrayList<String>();
    // Overriding terminate records the connector's own name. The result "[filtered]" shows that
    // the filter handed its name to the wrapped connector.
    SampleInputConnector next = new SampleInputConnector()
    {
      @Override
      public void terminate()
      {
        terminated.add(getName());
      }
    };
    AbstractInputConnectorFilter filter = new AbstractInputConnectorFilter(next, previous)
    {
      @Override
      protected Object filterInboundData(Object data, Properties properties)
      {
        return ((String) data).toUpperCase();
      }

      @Override
      public void asyncSendSuccess(long id)
      {
      }

      @Override
      public void asyncRequestSuccess(long id, Object response)
      {
      }

      @Override
      public void asyncFailure(long id, Exception e)
      {
      }
    };
    filter.initialise("filtered", new Properties(), null, services);

    filter.start();
    assertTrue(next.isStarted());
    assertTrue(filter.isStarted());
    Properties properties = new Properties();
    properties.setProperty("line", "1");
    // Data enters through the wrapped connector's callback and reaches previous transformed: "abc"
    // arrives as "ABC", with line "1" unchanged.
    next.getCallback().processInboundData("abc", properties);
    filter.stop();
    assertFalse(next.isStarted());
    assertFalse(filter.isStarted());
    filter.terminate();

    assertArrayEquals(new Object[] {"ABC", "1"}, delivered.toArray());
    assertEquals("[filtered]", terminated.toString());
  }
}
