// Stand-in for the umeng protocol library's checked exception (com.umeng.a.a.a.j), which no
// registry serves; only what c_2 uses.
package com.umeng.a.a.a;

public class j extends Exception {
	public j() {
		super();
	}

	public j(String message) {
		super(message);
	}
}
