/*
 * Declares no fields, so any JSON parsed into it keeps no values.
 */
package com.lanremex.mtwear.network.bean;

public class SomnusHistoryBean {
}
