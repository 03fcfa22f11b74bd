package com.umeng.a.a.a;

import com.umeng.a.a.a.b.c;

/**
 * 应用程序异常异常，能够被序列化和反序列化。
 */
public class c_2 extends j {
	private static final long m = 1L;

	private static final com.umeng.a.a.a.b.m j = new com.umeng.a.a.a.b.m("TApplicationException");
	private static final c k_2 = new c("message",
			(byte) 11, (short) 1);
	private static final c l = new c("type",
			(byte) 8, (short) 2);
	public static final int a = 0;
	public static final int b = 1;
	public static final int c = 2;
	public static final int d = 3;
	public static final int e = 4;
	public static final int f = 5;
	public static final int g = 6;
	public static final int h = 7;

	// 异常类型
	protected int i = a;

	/**
	 * 创建没有参数的异常。
	 */
	public c_2() {
		super();
	}

	/**
	 * 使用类型创建异常。
	 * 
	 * @param type
	 */
	public c_2(int type) {
		super();
		this.i = type;
	}

	/**
	 * 使用类型和消息创建异常。
	 * 
	 * @param type
	 * @param message
	 */
	public c_2(int type, String message) {
		super(message);
		this.i = type;
	}

	/**
	 * 使用消息创建异常。
	 * 
	 * @param message
	 */
	public c_2(String message) {
		super(message);
	}

	public int a() {
		return i;
	}

	/**
	 * 从输入协议读取。
	 * 
	 * @param iprot
	 * @return - 接收到的应用异常。
	 */
	public static c_2 a(com.umeng.a.a.a.b.h iprot) throws j {

		iprot.j();

		String message = null;
		// With no type entry the result keeps type a (0); with no message entry the message stays
		// null.
		int type = a;

		while (true) {
			c field = iprot.l();
			if (field.b == 0) {
				break;
			}
			// An entry with a known id but an unexpected byte code is handed to k.a and not read
			// here, as are unknown ids, so the loop keeps going.
			switch (field.c) {
			case 1:
				// 消息
				if (field.b == 11) {
					message = iprot.z();
				} else {
					com.umeng.a.a.a.b.k.a(iprot, field.b);
				}
				break;

			case 2:
				// 类型
				if (field.b == 8) {
					type = iprot.w();
				} else {
					com.umeng.a.a.a.b.k.a(iprot, field.b);
				}
				break;

			default:
				com.umeng.a.a.a.b.k.a(iprot, field.b);
				break;
			}
			iprot.m();
		}

		iprot.k();
		return new c_2(type, message);
	}

	/**
	 * 输出协议写入。
	 * 
	 * @param oprot
	 */
	public void b(com.umeng.a.a.a.b.h oprot) {
		oprot.a(j);
		// The message entry is written only when present, and a reader then leaves the message
		// null.
		if (getMessage() != null) {
			oprot.a(k_2);
			oprot.a(getMessage());
			oprot.c();
		}
		// The type entry is always written, even when it is still a (0).
		oprot.a(l);
		oprot.a(i);
		oprot.c();
		oprot.d();
		oprot.b();
	}
}
