/*
 * Holds one mutable int field that package code reads and writes directly.
 */
package unnamed;

final class IntHolder {
	int value;
}
