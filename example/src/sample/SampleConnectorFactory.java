/*
 * Hands out a fresh sample connector of each kind on every call, whatever data source is named, so
 * connectors never share instances. getInfo returns the factory property "info", or null when that
 * property is not set.
 */
package sample;

import com.ibm.connectors.AbstractConnectorFactory;
import com.ibm.connectors.InputConnector;
import com.ibm.connectors.OutputConnector;
import com.ibm.connectors.RequestConnector;

/**
 * Creates the sample connectors. Its manifest is example/connectors/sample/connector.xml.
 */
public class SampleConnectorFactory extends AbstractConnectorFactory
{
  @Override
  public String getInfo()
  {
    return getProperties().getProperty("info");
  }

  @Override
  public InputConnector createInputConnector(String forDataSource)
  {
    return new SampleInputConnector();
  }

  @Override
  public OutputConnector createOutputConnector(String forDataSource)
  {
    return new SampleOutputConnector();
  }

  @Override
  public RequestConnector createRequestConnector(String forDataSource)
  {
    return new SampleRequestConnector();
  }
}
