// Stand-in for the umeng protocol library's field descriptor (com.umeng.a.a.a.b.c), which no
// registry serves; only what c_2 uses.
package com.umeng.a.a.a.b;

public class c {
	public final String a;
	public final byte b;
	public final short c;

	public c(String name, byte type, short id) {
		this.a = name;
		this.b = type;
		this.c = id;
	}
}
