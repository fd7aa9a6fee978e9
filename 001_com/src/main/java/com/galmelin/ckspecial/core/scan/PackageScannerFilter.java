package com.galmelin.ckspecial.core.scan;

/**
 * 包扫描过滤组件
 */
public interface PackageScannerFilter {

	/**
	 * Decides whether a scanned class is accepted into the scan result.
	 */
	boolean doFilter(Class<?> clazz);

}
