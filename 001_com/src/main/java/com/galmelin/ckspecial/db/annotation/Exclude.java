/*
 * Two-valued switch read through Column.exclude, whose default is Disable.
 */
package com.galmelin.ckspecial.db.annotation;

public enum Exclude {

	Enable, Disable;

}
