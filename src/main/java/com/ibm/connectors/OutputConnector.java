package com.ibm.connectors;

/**
 * Outbound integration interface to initiate outbound interactions.
 */
public interface OutputConnector extends Connector
{
  /**
   * Create a new outbound interaction for this connector.
   * 
   * @return an instance of an output interaction.
   * @throws ConnectorException thrown if there is an error creating the interaction.
   */
  public OutputInteraction createOutputInteraction() throws ConnectorException;
}
