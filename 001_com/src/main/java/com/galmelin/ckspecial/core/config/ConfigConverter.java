/*
 * Turns a loaded Resource into a parsed value of type R.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.core.resource.Resource;

public interface ConfigConverter<R> {

	R convert(Resource resource);
}
