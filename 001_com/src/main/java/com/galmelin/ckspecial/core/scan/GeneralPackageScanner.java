/*
 * For each pattern, cuts the pattern down to its literal package prefix and lists every class file
 * under that prefix in each classpath directory and jar. It keeps names that match the pattern or
 * sit in a matching package, loads them without initialisation, and accepts those that at least
 * one filter passes. The constructor's @Component filter stays in place, so added filters widen
 * the result rather than narrow it. Results keep discovery order without duplicates.
 */
package com.galmelin.ckspecial.core.scan;

import com.galmelin.ckspecial.core.annotation.Component;
import com.galmelin.ckspecial.core.exception.BaseRunTimeException;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ClassUtil;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 包扫描组件,从class目录和jar中找出匹配包名或模式的类,由任一过滤器接受即可
 */
public class GeneralPackageScanner implements PackageScanner {

	/**
	 * Dot separator makes package names match segment by segment.
	 */
	private final PathMatcher pathMatcher = new DefaultPathMatcher(".");

	private final Set<String> patterns = new LinkedHashSet<>();

	private final List<PackageScannerFilter> filters = new ArrayList<>();

	public GeneralPackageScanner() {
		// 默认接受@Component注解的类
		filters.add(clazz -> AnnotationUtil.hasAnnotation(clazz, Component.class));
	}

	@Override
	public PackageScanner addPattern(String pattern) {
		patterns.add(pattern);
		return this;
	}

	@Override
	public PackageScanner addPattern(List<String> patterns) {
		this.patterns.addAll(patterns);
		return this;
	}

	@Override
	public void addFilter(PackageScannerFilter filter) {
		filters.add(filter);
	}

	@Override
	public Set<Class<?>> scan() {
		Set<Class<?>> result = new LinkedHashSet<>();
		ClassLoader classLoader = ClassUtil.getDefaultClassLoader();
		for (String pattern : patterns) {
			String root = getRootPackage(pattern);
			try {
				// getResources yields one URL per classpath entry holding the root, so a package
				// split across directories and jars is scanned in each.
				Enumeration<URL> urls = classLoader.getResources(root.replace('.', '/'));
				while (urls.hasMoreElements()) {
					for (String className : getClassNames(urls.nextElement(), root)) {
						if (isMatch(pattern, className)) {
							Class<?> clazz = loadClass(className, classLoader);
							// Null means the class could not be loaded and is skipped.
							if (clazz != null && filters.stream().anyMatch(f -> f.doFilter(clazz))) {
								result.add(clazz);
							}
						}
					}
				}
			} catch (IOException | URISyntaxException e) {
				throw new BaseRunTimeException(String.format("包扫描异常[%s]", pattern), e);
			}
		}
		return result;
	}

	/**
	 * 类名或其所在的包、上级包与模式相符,因此包名包含其子包;模式为Ant风格,如 com.a.*.bean
	 */
	boolean isMatch(String pattern, String className) {
		// Walks up from the full class name, dropping one segment at a time, so com.a.x.bean.Foo
		// matches com.a.*.bean through its package com.a.x.bean.
		String name = className;
		while (!pathMatcher.match(pattern, name)) {
			int index = name.lastIndexOf('.');
			if (index < 0) {
				return false;
			}
			name = name.substring(0, index);
		}
		return true;
	}

	/**
	 * 模式中第一个通配段之前的包名
	 */
	String getRootPackage(String pattern) {
		List<String> root = new ArrayList<>();
		// Example: com.a.*.bean gives com.a; a pattern that starts with a wildcard gives an empty
		// root.
		for (String segment : pattern.split("\\.")) {
			if (pathMatcher.isPattern(segment)) {
				break;
			}
			root.add(segment);
		}
		return String.join(".", root);
	}

	List<String> getClassNames(URL url, String root) throws IOException, URISyntaxException {
		// Directory walks produce names relative to the root, so the root prefix is added back;
		// jar entry names already hold the full path.
		String prefix = root.isEmpty() ? "" : root.concat(".");
		if ("jar".equals(url.getProtocol())) {
			// The trailing slash keeps root com/a from also taking com/ab entries; cutting 6
			// characters drops ".class".
			String path = root.replace('.', '/').concat("/");
			return ((JarURLConnection) url.openConnection()).getJarFile().stream()
					.map(entry -> entry.getName())
					.filter(name -> name.startsWith(path) && name.endsWith(".class"))
					.map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
					.collect(Collectors.toList());
		}
		// Other URLs are treated as file-system directories and walked recursively, so subpackages
		// are listed too and isMatch filters them later.
		Path dir = Paths.get(url.toURI());
		// The platform separator, such as a backslash on Windows, is turned into dots.
		String separator = dir.getFileSystem().getSeparator();
		try (Stream<Path> files = Files.walk(dir)) {
			return files.map(file -> dir.relativize(file).toString())
					.filter(name -> name.endsWith(".class"))
					.map(name -> prefix.concat(name.substring(0, name.length() - 6).replace(separator, ".")))
					.collect(Collectors.toList());
		}
	}

	private static Class<?> loadClass(String className, ClassLoader classLoader) {
		try {
			// initialize=false skips static initialisers of classes that the filters may later
			// reject.
			return Class.forName(className, false, classLoader);
		} catch (ClassNotFoundException | LinkageError e) {
			// 依赖缺失等无法加载的类跳过
			return null;
		}
	}
}
