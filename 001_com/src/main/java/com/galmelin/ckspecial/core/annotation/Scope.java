/*
 * Bean lifetime choice; Component.scope defaults to Singleton.
 */
package com.galmelin.ckspecial.core.annotation;

/**
 * 作用域
 */
public enum Scope {
	Singleton, Prototype;
}
