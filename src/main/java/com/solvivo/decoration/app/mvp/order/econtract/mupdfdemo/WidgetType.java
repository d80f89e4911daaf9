/*
 * Four widget kinds: none, text, list box and combo box.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

public enum WidgetType {
	NONE,
	TEXT,
	LISTBOX,
	COMBOBOX,
}
