// Stand-in for the umeng protocol library's protocol (com.umeng.a.a.a.b.h), which no registry
// serves; a thin layer over a libthrift TProtocol with only the members c_2 uses.
package com.umeng.a.a.a.b;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

import com.umeng.a.a.a.j;

public class h {
	final TProtocol a;

	public h(TProtocol prot) {
		this.a = prot;
	}

	static j e(TException t) {
		j r = new j(t.getMessage());
		r.initCause(t);
		return r;
	}

	public m j() throws j {
		try {
			return new m(a.readStructBegin().name);
		} catch (TException t) {
			throw e(t);
		}
	}

	public void k() throws j {
		try {
			a.readStructEnd();
		} catch (TException t) {
			throw e(t);
		}
	}

	public c l() throws j {
		try {
			TField f = a.readFieldBegin();
			return new c(f.name, f.type, f.id);
		} catch (TException t) {
			throw e(t);
		}
	}

	public void m() throws j {
		try {
			a.readFieldEnd();
		} catch (TException t) {
			throw e(t);
		}
	}

	public int w() throws j {
		try {
			return a.readI32();
		} catch (TException t) {
			throw e(t);
		}
	}

	public String z() throws j {
		try {
			return a.readString();
		} catch (TException t) {
			throw e(t);
		}
	}

	// 写入的方法不声明异常，TException 包装为 RuntimeException。

	public void a(m struct) {
		try {
			a.writeStructBegin(new TStruct(struct.a));
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void b() {
		try {
			a.writeStructEnd();
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void a(c field) {
		try {
			a.writeFieldBegin(new TField(field.a, field.b, field.c));
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void c() {
		try {
			a.writeFieldEnd();
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void d() {
		try {
			a.writeFieldStop();
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void a(String s) {
		try {
			a.writeString(s);
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}

	public void a(int i) {
		try {
			a.writeI32(i);
		} catch (TException t) {
			throw new RuntimeException(t);
		}
	}
}
