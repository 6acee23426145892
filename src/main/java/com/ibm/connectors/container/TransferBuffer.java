/*
 * Wraps a byte buffer, direct when built from a capacity, for exchanging NUL-terminated UTF-8
 * strings, and offers stream adapters over any ByteBuffer. Strings are appended at the current
 * position and read back from it, with the position left after the terminator, so a sequence of
 * appends followed by rewind lets the same strings be read in order.
 */
package com.ibm.connectors.container;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

class TransferBuffer {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
					+ "GSA ADP Schedule Contract with IBM Corp.";

	private final ByteBuffer buffer;
	private final CharsetEncoder encoder;
	private final CharsetDecoder decoder;


	public static InputStream wrapForReading(ByteBuffer buffer) {
		return new BBInputStream(buffer);
	}

	public static OutputStream wrapForWriting(ByteBuffer buffer) {
		return new BBOutputStream(buffer);
	}

	public TransferBuffer(int capacity) {
		this(ByteBuffer.allocateDirect(capacity));
	}

	public TransferBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
		this.encoder = StandardCharsets.UTF_8.newEncoder();
		this.decoder = StandardCharsets.UTF_8.newDecoder();
	}

	public ByteBuffer getBuffer() {
		return buffer;
	}

	public void clear() {
		buffer.clear();
	}

	public void rewind() {
		buffer.rewind();
	}

	public int appendCString(String s) {
		int start = buffer.position();
		// The encoder is shared across calls, so it is reset before each one.
		encoder.reset();
		boolean overflow = encoder.encode(CharBuffer.wrap(s), buffer, true).isOverflow();
		// A terminator must still fit: with 10 bytes free, a 10-byte string fills the buffer
		// without overflow, so the position is restored and -1 returned, while a 9-byte string
		// gets its NUL and the start offset.
		if (overflow || !buffer.hasRemaining()) {
			buffer.position(start);
			return -1;
		} else {
			buffer.put((byte) 0);
			return start;
		}
	}

	public void getCString(CharBuffer output) {
		int pos = buffer.position();
		int end = pos;
		// Find the terminating NUL byte
		while (end < buffer.capacity() && buffer.get(end) != 0)
			end++;
		// Limiting at the NUL keeps the decoder from consuming it; if none is found the rest of
		// the capacity is decoded and the position stays at capacity.
		buffer.limit(end);
		decoder.decode(buffer, output, true);
		buffer.limit(buffer.capacity());
		if (buffer.position() < buffer.capacity())
			buffer.position(end + 1);
	}

	public String getCString() {
		int pos = buffer.position();
		int end = pos;
		// Find the terminating NUL byte
		while (end < buffer.capacity() && buffer.get(end) != 0)
			end++;
		buffer.limit(end);
		try {
			CharBuffer chars = decoder.decode(buffer);
			buffer.limit(buffer.capacity());
			if (buffer.position() < buffer.capacity())
				buffer.position(end + 1);
			return chars.toString();

		} catch (CharacterCodingException e) {
			buffer.limit(buffer.capacity());
			e.printStackTrace();
			return null;
		}
	}

	public static class BBInputStream extends InputStream {
		private final ByteBuffer buffer;

		public BBInputStream(ByteBuffer buffer) {
			this.buffer = buffer;
		}

		@Override
		public int read() throws IOException {
			try {
				// Masking to 0-255 keeps a 0xFF byte from reading as -1, which signals end of
				// stream.
				return buffer.get() & 0xFF;
			} catch (BufferUnderflowException bufferUnderflowException) {
				return -1;
			}
		}
	}

	public static class BBOutputStream extends OutputStream {
		private final ByteBuffer buffer;

		public BBOutputStream(ByteBuffer buffer) {
			this.buffer = buffer;
		}

		@Override
		public void write(int b) throws IOException {
			buffer.put((byte) b);
		}
	}
}
