// Stand-in for the umeng protocol library's skip helper (com.umeng.a.a.a.b.k), which no
// registry serves; hands the work on to libthrift.
package com.umeng.a.a.a.b;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

import com.umeng.a.a.a.j;

public class k {
	/**
	 * 跳过一个给定类型的值。
	 */
	public static void a(h prot, byte type) throws j {
		try {
			TProtocolUtil.skip(prot.a, type);
		} catch (TException e) {
			throw h.e(e);
		}
	}
}
