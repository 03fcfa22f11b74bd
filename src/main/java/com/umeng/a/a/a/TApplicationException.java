/*
 * An exception carrying an int type code and an optional message that round-trips through a Thrift
 * TProtocol. write emits a struct with the message as field 1, a string, and the type as field 2,
 * an i32; readFrom parses such a struct back and skips anything else. The constants name the type
 * codes 0 to 7.
 */
package com.umeng.a.a.a;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 应用程序异常异常，能够被序列化和反序列化。
 */
public class TApplicationException extends TException {
	private static final long serialVersionUID = 1L;

	private static final TStruct TAPPLICATION_EXCEPTION_STRUCT = new TStruct("TApplicationException");
	/**
	 * The ids 1 and 2 given here must match the case labels in readFrom, or written entries are
	 * skipped when read back.
	 */
	private static final TField MESSAGE_FIELD = new TField("message",
			TType.STRING, (short) 1);
	private static final TField TYPE_FIELD = new TField("type",
			TType.I32, (short) 2);
	public static final int UNKNOWN = 0;
	public static final int UNKNOWN_METHOD = 1;
	public static final int INVALID_MESSAGE_TYPE = 2;
	public static final int WRONG_METHOD_NAME = 3;
	public static final int BAD_SEQUENCE_ID = 4;
	public static final int MISSING_RESULT = 5;
	public static final int INTERNAL_ERROR = 6;
	public static final int PROTOCOL_ERROR = 7;

	// 异常类型
	protected int type_ = UNKNOWN;

	/**
	 * 创建没有参数的异常。
	 */
	public TApplicationException() {
		super();
	}

	/**
	 * 使用类型创建异常。
	 * 
	 * @param type
	 */
	public TApplicationException(int type) {
		super();
		// Any int is stored as given; nothing checks that it is one of the codes 0 to 7.
		this.type_ = type;
	}

	/**
	 * 使用类型和消息创建异常。
	 * 
	 * @param type
	 * @param message
	 */
	public TApplicationException(int type, String message) {
		super(message);
		this.type_ = type;
	}

	/**
	 * 使用消息创建异常。
	 * 
	 * @param message
	 */
	public TApplicationException(String message) {
		super(message);
	}

	public int getType() {
		return type_;
	}

	/**
	 * 从输入协议读取。
	 * 
	 * @param iprot
	 * @return - 接收到的应用异常。
	 */
	public static TApplicationException readFrom(TProtocol iprot) throws TException {

		// The protocol must be at the start of a struct; fields are then read until the STOP
		// marker.
		iprot.readStructBegin();

		String message = null;
		// With no type entry the result keeps type UNKNOWN (0); with no message entry the message stays
		// null.
		int type = UNKNOWN;

		while (true) {
			TField field = iprot.readFieldBegin();
			// STOP ends the field list; readFieldEnd is not called for it.
			if (field.type == TType.STOP) {
				break;
			}
			// An entry with a known id but an unexpected byte code is skipped by TProtocolUtil, not read
			// here, as are unknown ids, so the loop keeps going.
			switch (field.id) {
			case 1:
				// 消息
				if (field.type == TType.STRING) {
					message = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;

			case 2:
				// 类型
				if (field.type == TType.I32) {
					type = iprot.readI32();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;

			default:
				TProtocolUtil.skip(iprot, field.type);
				break;
			}
			// Called after every entry, skipped ones included, so the reader stays in step with
			// the field framing.
			iprot.readFieldEnd();
		}

		iprot.readStructEnd();
		// A struct holding only type 5 yields MISSING_RESULT with a null message.
		return new TApplicationException(type, message);
	}

	/**
	 * 输出协议写入。
	 * 
	 * @param oprot
	 */
	public void write(TProtocol oprot) throws TException {
		oprot.writeStructBegin(TAPPLICATION_EXCEPTION_STRUCT);
		// The message entry is written only when present, and a reader then leaves the message
		// null.
		if (getMessage() != null) {
			oprot.writeFieldBegin(MESSAGE_FIELD);
			oprot.writeString(getMessage());
			oprot.writeFieldEnd();
		}
		// The type entry is always written, even when it is still UNKNOWN (0).
		oprot.writeFieldBegin(TYPE_FIELD);
		oprot.writeI32(type_);
		oprot.writeFieldEnd();
		// The STOP marker written here is what ends the loop in readFrom.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
}
