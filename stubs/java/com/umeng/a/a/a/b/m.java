// Stand-in for the umeng protocol library's struct descriptor (com.umeng.a.a.a.b.m), which no
// registry serves; only what c_2 uses.
package com.umeng.a.a.a.b;

public class m {
	public final String a;

	public m(String name) {
		this.a = name;
	}
}
