/*
 * Spring's AntPathMatcher behind the local PathMatcher interface, with a segment separator chosen
 * by the caller.
 */
package com.galmelin.ckspecial.core.scan;

import org.springframework.util.AntPathMatcher;

/**
 * Ant风格的路径匹配,分隔符可指定,如包名用"."
 */
public class DefaultPathMatcher extends AntPathMatcher implements PathMatcher {

	public DefaultPathMatcher(String pathSeparator) {
		super(pathSeparator);
	}
}
