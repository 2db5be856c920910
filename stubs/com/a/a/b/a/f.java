// Stand-in for the expand/collapse listener of an obfuscated expandable-list library that no registry serves under this name: told when a row opens or closes.
package com.a.a.b.a;

public interface f {
	/** The row at this position was expanded. */
	void a(int position);

	/** The row at this position was collapsed. */
	void b(int position);
}
