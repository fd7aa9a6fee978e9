/*
 * Describes one proxied method: its SQL text, parameter types and @SQLParam annotations, the
 * GenericDB for its data source, and the InvokeType picked from its return type. create must be
 * followed by build before use, and MapperController caches the built object per Method. On each
 * call getResult hands the work to the chosen InvokeType, which calls makeSql to rewrite the SQL
 * for the arguments and collect the values to bind.
 */
package com.galmelin.ckspecial.db.mapper;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.commons.lang.StringUtil;
import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.db.DBPlugin;
import com.galmelin.ckspecial.db.GenericDB;
import com.galmelin.ckspecial.db.annotation.DB;
import com.galmelin.ckspecial.db.annotation.SQL;
import com.galmelin.ckspecial.db.annotation.SQLParam;
import com.galmelin.ckspecial.db.pool.DataSourceStrategy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.cglib.proxy.MethodProxy;

/**
 * 方法的数据参数模型.
 *
 */
public class MethodData {

	/**
	 * sql中的占位符,如{userId}
	 */
	static final Pattern PLACEHOLDER = Pattern.compile("\\{[^}]*\\}");

	String sql;
	boolean isModify;
	Class<?> classz;
	Class<?>[] paramsType;
	/**
	 * Declared return type, or the element class for a List of beans; getInvokeType sets it.
	 */
	Class<?> returnType;
	Method method;
	/**
	 * One slot per parameter, read by makeSql at the same index as paramsType; a slot is only
	 * treated as SQLParam when it is not null.
	 */
	Annotation[] paramAnnotations;
	GenericDB gdb;
	InvokeType invokeType;

	private MethodData(Class<?> classz, Method method) {
		this.classz = classz;
		this.method = method;
	}

	public static MethodData create(Class<?> classz, Method method) {
		return new MethodData(classz, method);
	}

	public MethodData build() {
		SQL sqlAnnotation = AnnotationUtil.getAnnotation(method, SQL.class);
		DB dbAnnotation = AnnotationUtil.getAnnotation(classz, DB.class);
		// SQL handling needs both annotations; with either one missing, the real method runs.
		if (ObjectUtil.notNull(sqlAnnotation) && ObjectUtil.notNull(dbAnnotation)) {
			Assert.notEmpty(sqlAnnotation.value(), "Class:%s Method:%s @SQL未指定sql语句.", this.classz.getName(),
					this.method.getName());
			/*参数处理*/
			this.paramsType = method.getParameterTypes();
			this.paramAnnotations = AnnotationUtil.getAnnotation(this.paramsType, method.getParameterAnnotations(),
					SQLParam.class);
			/*sql语句*/
			this.sql = sqlAnnotation.value();
			/*数据源*/
			String source = StringUtil.isEmpty(sqlAnnotation.source()) ? dbAnnotation.value()
					: sqlAnnotation.source();
			// The source name selects a DataSourceStrategy from the plugin pool, and the Assert
			// below rejects a name with no strategy.
			DataSourceStrategy strategy = DBPlugin.getDBPool().getDataSourceStrategy(source);
			Assert.notNull(strategy, "Class:%s Method:%s Source:%s DataSource is Null", this.classz.getName(),
					this.method.getName(), source);
			this.gdb = new GenericDB(strategy);
			/*是否修改*/
			this.isModify = this.sql.toLowerCase().trim().indexOf("select") != 0;
			this.invokeType = getInvokeType();
		} else {
			this.invokeType = InvokeType.INVOKE_SUPER;
		}
		return this;
	}

	/**
	 * 根据不同的方法返回值,获取不同的处理方式.
	 */
	@SuppressWarnings("unchecked")
	public InvokeType getInvokeType() {
		// returnType starts as the declared type; only the List-of-bean branch narrows it.
		this.returnType = this.method.getReturnType();
		// Any SQL that does not begin with select, such as insert or update, goes to
		// EXECUTE_REUTRN_INT whatever the return type.
		if (this.sql.toLowerCase().trim().indexOf("select") != 0) {
			/*非查询返回int*/
			return InvokeType.EXECUTE_REUTRN_INT;
		}
		/*如果是列表*/
		if (List.class.isAssignableFrom(this.returnType)) {
			// A raw List has no type argument, falls through, and ends as QUERY_REUTRN_BEAN
			// because List is not a Map, an array or a long.
			Type gType = this.method.getGenericReturnType();
			if (gType instanceof ParameterizedType) {
				// The first type argument decides: String[] gives LIST_ARRAY, User gives LIST_BEAN
				// with returnType User, and Map<String,Object> gives LIST_MAP; other parameterized
				// types fall through.
				Type pType = ((ParameterizedType) gType).getActualTypeArguments()[0];
				/*如果不是泛型*/
				if (!(pType instanceof ParameterizedType)) {
					/*如果是数组*/
					if (((Class<?>) pType).isArray()) {
						/*列表数组模式*/
						return InvokeType.QUERY_REUTRN_LIST_ARRAY;
					} else {
						this.returnType = (Class<?>) pType;
						/*列表对象模式*/
						return InvokeType.QUERY_REUTRN_LIST_BEAN;
					}
				} else if (Map.class.getTypeName().equals(((ParameterizedType) pType).getRawType().getTypeName())) {
					/*列表Map模式*/
					return InvokeType.QUERY_REUTRN_LIST_MAP;
				}
			}
		}
		/*如果是Map*/
		if (Map.class.isAssignableFrom(this.returnType)) {
			// Remaining cases read a single result: a Map return gives one row as a map, an array
			// gives one row as Object[], long or Long gives a count, and anything else maps one
			// row to returnType.
			return InvokeType.QUERY_REUTRN_MAP;
		} else if (this.returnType.isArray()) {
			return InvokeType.QUERY_REUTRN_ARRAY;
		} else if (this.returnType == long.class || this.returnType == Long.class) {
			/*如果是long类型*/
			return InvokeType.COUNT_REUTRN_LONG;
		} else {
			/*其他*/
			return InvokeType.QUERY_REUTRN_BEAN;
		}
	}

	/**
	 * 替换生成最终sql;字符串与列表的值以?绑定,按在sql中出现的顺序放入values.
	 */
	public String makeSql(Object[] arguments, List<Object> values) {
		// Works in two passes: first each annotated argument that is not a String or List is
		// spliced into the text, then each {name} bound to a String or List becomes ? marks, with
		// values appended in the order the placeholders appear.
		String nsql = this.sql;
		Map<String, Object> binds = new HashMap<>();
		for (int i = 0; i < this.paramsType.length; i++) {
			Class<?> parameterType = this.paramsType[i];
			if (ObjectUtil.notNull(this.paramAnnotations[i])) {
				SQLParam param = TypeUtil.parseType(this.paramAnnotations[i]);
				String replstr = "";
				// Only these exact types are bound; an ArrayList-typed or Integer parameter is
				// written into the text instead.
				if (List.class.equals(parameterType) || String.class.equals(parameterType)) {
					/*以参数绑定,防止注入*/
					binds.put("{".concat(param.value()).concat("}"), arguments[i]);
					continue;
				} else {
					replstr = String.valueOf(arguments[i]);
				}
				// Every {name} is replaced; quoteReplacement keeps any $ or \ literal, so id=42
				// turns "where id={id}" into "where id=42", and a null argument becomes "null".
				nsql = nsql.replaceAll("\\{".concat(param.value()).concat("\\}"), Matcher.quoteReplacement(replstr));
			}
		}
		Matcher matcher = PLACEHOLDER.matcher(nsql);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Placeholders with no bound argument are left as written, because no replacement is
			// appended for them.
			if (binds.containsKey(matcher.group())) {
				Object value = binds.get(matcher.group());
				// A three-item list becomes ?,?,? and adds three values, a String becomes one ?,
				// and an empty list yields no marks and no values.
				List<?> list = value instanceof List ? (List<?>) value : Collections.singletonList(value);
				values.addAll(list);
				matcher.appendReplacement(sb, String.join(",", Collections.nCopies(list.size(), "?")));
			}
		}
		// Copies the text after the last match; it is needed even when nothing matched.
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Relies on build having set invokeType.
	 */
	public Object getResult(MethodProxy methodProxy, Object object, Object[] arguments) throws Throwable {
		return this.invokeType.convert(this, methodProxy, object, arguments);
	}

}
