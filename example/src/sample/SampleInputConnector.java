package sample;

import com.ibm.connectors.AbstractPollingInputConnector;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Each poll delivers every line of the file named by the connector property "file", with its line
 * number in the property "line".
 */
public class SampleInputConnector extends AbstractPollingInputConnector
{
  private volatile boolean started;

  @Override
  public void start()
  {
    started = true;
  }

  @Override
  public boolean isStarted()
  {
    return started;
  }

  @Override
  public void stop()
  {
    started = false;
  }

  /**
   * Reading a file is not cut short, so stopAt is not used and the poll runs to the end.
   */
  @Override
  public void poll(long stopAt)
  {
    try (BufferedReader reader = Files.newBufferedReader(Paths.get(getProperty("file")), StandardCharsets.UTF_8))
    {
      int number = 0;
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        Properties properties = new Properties();
        properties.setProperty("line", Integer.toString(++number));
        getCallback().processInboundData(line.getBytes(StandardCharsets.UTF_8), properties);
      }
    }
    catch (IOException e)
    {
      getLogger().log(Level.WARNING, "Cannot read " + getProperty("file"), e);
    }
  }
}
