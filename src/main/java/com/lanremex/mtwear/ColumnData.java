package com.lanremex.mtwear;

/**
 * One column of ScrollChoiceView's chart. The view takes a list of them in setData but reads no
 * value from them, so the class carries none.
 */
public class ColumnData {
}
