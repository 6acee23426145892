package com.ibm.connectors;

/**
 * Exception related to a connector.
 */
public class ConnectorException extends Exception
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
  
  /**
   * Fixed serialization id. Changing it breaks deserialising instances written with the current
   * value.
   */
  private static final long serialVersionUID = -7121358797288941869L;

  /**
   * Constructs a <code>ConnectorException</code> with no detail message.
   */
  public ConnectorException()
  {
    // Message and cause are both null.
    super();
  }

  /**
   * Constructs a <code>ConnectorException</code> with the specified detail message, cause,
   * suppression enabled or disabled, and writable stack trace enabled or disabled.
   * 
   * @param message the detail message.
   * @param cause the cause. (A <tt>null</tt> value is permitted, and indicates that the cause is
   *          nonexistent or unknown.)
   * @param enableSuppression whether or not suppression is enabled or disabled
   * @param writableStackTrace whether or not the stack trace should be writable
   */
  public ConnectorException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace)
  {
    // False for writableStackTrace skips stack capture, and false for enableSuppression makes
    // addSuppressed a no-op.
    super(message, cause, enableSuppression, writableStackTrace);
  }

  /**
   * Constructs a <code>ConnectorException</code> with the specified detail message and cause.
   * <p>
   * Note that the detail message associated with <code>cause</code> is <i>not</i> automatically
   * incorporated into this exception's detail message.
   * 
   * @param message the detail message. The detail message is saved for later retrieval by the
   *          {@link #getMessage()} method.
   * @param cause the cause. (A <tt>null</tt> value is permitted, and indicates that the cause is
   *          nonexistent or unknown.)
   */
  public ConnectorException(String message, Throwable cause)
  {
    // Unlike the cause-only form, the message here is exactly as given.
    super(message, cause);
  }

  /**
   * Constructs a <code>ConnectorException</code> with the specified detail message.
   * 
   * @param message the detail message.
   */
  public ConnectorException(String message)
  {
    super(message);
  }

  /**
   * Constructs a <code>ConnectorException</code> with the specified cause and a detail message of
   * (cause==null ? null : cause.toString()) (which typically contains the class and detail message
   * of cause)
   * 
   * @param cause the cause. (A <tt>null</tt> value is permitted, and indicates that the cause is
   *          nonexistent or unknown.)
   */
  public ConnectorException(Throwable cause)
  {
    // The base classes use this form to wrap hook failures. The message becomes cause.toString(),
    // or null for a null cause.
    super(cause);
  }
}
