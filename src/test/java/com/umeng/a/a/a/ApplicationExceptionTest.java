/*
 * Exercises TApplicationException and TBaseHelper from package com.umeng.a.a.a against Apache
 * Thrift's binary protocol over an in-memory transport. The exception is written and read back,
 * and the reader must cope with fields out of order or unknown. The helper tests pin the ordering
 * of lists, maps and byte arrays, the hex formatting of a byte, and how binary values are copied.
 */
package com.umeng.a.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class ApplicationExceptionTest {

	@Test
	public void roundTripKeepsTypeAndMessage() throws Exception {
		// One memory transport is both sink and source, so the two structs written next are read
		// back in the same order.
		TBinaryProtocol prot = new TBinaryProtocol(new TMemoryBuffer(64));
		new TApplicationException(TApplicationException.MISSING_RESULT, "boom").write(prot);
		// Written without a message, this one reads back with a null message.
		new TApplicationException(TApplicationException.WRONG_METHOD_NAME).write(prot);

		TApplicationException withMessage = TApplicationException.readFrom(prot);
		assertEquals(TApplicationException.MISSING_RESULT, withMessage.getType());
		assertEquals("boom", withMessage.getMessage());
		TApplicationException withoutMessage = TApplicationException.readFrom(prot);
		assertEquals(TApplicationException.WRONG_METHOD_NAME, withoutMessage.getType());
		assertNull(withoutMessage.getMessage());
	}

	@Test
	public void unknownFieldIsSkipped() throws Exception {
		TBinaryProtocol prot = new TBinaryProtocol(new TMemoryBuffer(64));
		// This hand-built struct puts an unknown list field with id 9 first and the known fields
		// in reverse order. readFrom must skip the list by its declared type and match fields by
		// id rather than position.
		prot.writeStructBegin(new TStruct("TApplicationException"));
		prot.writeFieldBegin(new TField("extra", TType.LIST, (short) 9));
		prot.writeListBegin(new TList(TType.STRING, 2));
		prot.writeString("x");
		prot.writeString("yz");
		prot.writeListEnd();
		prot.writeFieldEnd();
		prot.writeFieldBegin(new TField("message", TType.STRING, (short) 1));
		prot.writeString("late");
		prot.writeFieldEnd();
		prot.writeFieldBegin(new TField("type", TType.I32, (short) 2));
		prot.writeI32(TApplicationException.INTERNAL_ERROR);
		prot.writeFieldEnd();
		prot.writeFieldStop();
		prot.writeStructEnd();

		TApplicationException read = TApplicationException.readFrom(prot);
		assertEquals(TApplicationException.INTERNAL_ERROR, read.getType());
		assertEquals("late", read.getMessage());
	}

	@Test
	public void helpersCompareAndCopyValues() {
		// Lists of equal length are compared element by element: 2 is less than 3.
		assertTrue(TBaseHelper.compareTo(Arrays.asList(1, 2), Arrays.asList(1, 3)) < 0);
		// Length decides first: the one-element list sorts before the two-element one, although 9
		// is greater than 1.
		assertTrue(TBaseHelper.compareTo(Arrays.asList(9), Arrays.asList(1, 2)) < 0);
		// A null element sorts before 1, so the list is smaller despite 5 being greater than 0.
		assertTrue(TBaseHelper.compareTo(Arrays.asList(null, 5), Arrays.asList(1, 0)) < 0);
		// Maps are decided here by key, "a" before "b", even though value 2 is greater than 1.
		assertTrue(TBaseHelper.compareTo(Collections.singletonMap("a", 2), Collections.singletonMap("b", 1)) < 0);
		// Bytes compare as signed values, so 0x80, which is -128, sorts before 0.
		assertTrue(TBaseHelper.compareTo(new byte[] { (byte) 0x80 }, new byte[] { 0 }) < 0);
		// Always two uppercase hex digits: 10 gives "0A" and -1 gives "FF".
		assertEquals("0A", TBaseHelper.paddedByteString((byte) 10));
		assertEquals("FF", TBaseHelper.paddedByteString((byte) -1));

		ByteBuffer buffer = ByteBuffer.wrap(new byte[] { 1, 2, 3, 4 });
		buffer.position(1);
		// Only the bytes from the position to the limit are copied, and the buffer's position
		// stays at 1.
		assertArrayEquals(new byte[] { 2, 3, 4 }, TBaseHelper.byteBufferToByteArray(buffer));
		assertEquals(1, buffer.position());
		ByteBuffer copy = TBaseHelper.copyBinary(buffer);
		// Writing into the copy leaves the source buffer's byte at index 1 as 2, so the copy does
		// not share its storage.
		copy.put(0, (byte) 9);
		assertEquals(2, buffer.get(1));
		byte[] bytes = { 7, 8 };
		// An array copy is a new array with the same contents.
		assertNotSame(bytes, TBaseHelper.copyBinary(bytes));
		assertArrayEquals(bytes, TBaseHelper.copyBinary(bytes));
	}
}
