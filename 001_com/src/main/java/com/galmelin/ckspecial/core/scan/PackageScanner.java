package com.galmelin.ckspecial.core.scan;

import java.util.List;
import java.util.Set;

/**
 * Class-scanning contract: addPattern chains, addFilter registers filters, and scan() returns the
 * matching classes as a set.
 */
public interface PackageScanner {

	PackageScanner addPattern(String pattern);

	PackageScanner addPattern(List<String> patterns);

	void addFilter(PackageScannerFilter filter);

	Set<Class<?>> scan();

}
